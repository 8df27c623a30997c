/*
 * Percent-encodes a value as UTF-8 form data, where a space becomes a plus sign.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * URL编码工具
 */
public final class UrlEncodeUtils {
    private UrlEncodeUtils() {
    }

    public static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
