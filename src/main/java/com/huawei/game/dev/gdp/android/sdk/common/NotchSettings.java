/*
 * Process-wide singleton that the host screen writes through set and that views read through the
 * three getters.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

/**
 * 刘海屏设置：是否避让刘海，以及起止两侧的避让宽度（px），由宿主屏幕设置
 */
public final class NotchSettings {
    private static final NotchSettings INSTANCE = new NotchSettings();

    /**
     * Volatile, so values written by set on one thread are seen by readers on other threads.
     */
    private volatile boolean notchEnabled;
    private volatile int startInset;
    private volatile int endInset;

    public static NotchSettings getInstance() {
        return INSTANCE;
    }

    public boolean isNotchEnabled() {
        return notchEnabled;
    }

    public int getStartInset() {
        return startInset;
    }

    public int getEndInset() {
        return endInset;
    }

    /**
     * 设置刘海避让
     *
     * @param enabled 是否避让
     * @param start 起始侧宽度
     * @param end 结束侧宽度
     */
    public void set(boolean enabled, int start, int end) {
        // Insets are stored as given, with no check for negative values.
        notchEnabled = enabled;
        startInset = start;
        endInset = end;
    }
}
