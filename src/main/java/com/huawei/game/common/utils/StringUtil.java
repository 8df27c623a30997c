package com.huawei.game.common.utils;

import java.text.Normalizer;

/**
 * 字符串工具类.
 *
 */
public class StringUtil {
    /**
     * Unicode normalisation (NFKC) of an id; null stays null.
     */
    public static String platformNormalization(String value) {
        return value == null ? null : Normalizer.normalize(value, Normalizer.Form.NFKC);
    }
}
