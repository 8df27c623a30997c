package com.huawei.game.gmme.audio;

/**
 * The resource class
 */
public final class R {
    private R() {
    }
}
