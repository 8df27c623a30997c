/*
 * Generic speech-to-text reply holding a typed result plus a return code and message, each set and
 * read through plain accessors.
 */
package com.huawei.game.gmme.audio.domain.model.text;

/**
 * 语音转文字结果返回的数据
 *
 * @param <T> 结果类型
 */
public class Response<T> {
    /**
     * 结果
     */
    private transient T result;

    /**
     * 结果码
     */
    private String retCode;

    /**
     * 结果描述
     */
    private String retMsg;

    public T getResult() {
        return result;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    /**
     * The backing field is transient, so serializers that honour that modifier skip the result
     * when reading or writing the object.
     */
    public void setResult(T result) {
        this.result = result;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
