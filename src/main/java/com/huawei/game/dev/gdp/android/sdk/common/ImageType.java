/*
 * Two image kinds that tell GIF pictures apart from normal ones.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

/**
 * 图片类型
 */
public enum ImageType {
    PIC_TYPE_GIF,
    PIC_TYPE_NORMAL
}
