/*
 * One upload header as a key and value pair, bound to the result keys key and value; it is null
 * until filled and has plain getters and setters.
 */
package com.huawei.game.gmme.audio.domain.model.msg;

import com.huawei.game.common.https.annotation.Result;

/**
 * UploadHeader
 */
public class UploadHeader {
    @Result("key")
    private String key;

    @Result("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
