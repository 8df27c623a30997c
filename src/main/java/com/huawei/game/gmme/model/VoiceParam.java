/*
 * Holds the speech-to-text language code as a plain string that is null until set and never
 * checked.
 */
package com.huawei.game.gmme.model;

/**
 * 语音转文字参数.
 *
 */
public class VoiceParam {
    private String languageCode;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
