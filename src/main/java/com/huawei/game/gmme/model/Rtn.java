/*
 * Pairs a return code with a message; toString prints both, for example new Rtn(0, "ok") gives
 * Rtn{code=0, msg=ok}.
 */
package com.huawei.game.gmme.model;

/**
 * 返回码与返回信息.
 *
 */
public class Rtn {
    private int code;

    private String msg;

    public Rtn(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // A null msg prints as the text null.
        return "Rtn{code=" + code + ", msg=" + msg + "}";
    }
}
