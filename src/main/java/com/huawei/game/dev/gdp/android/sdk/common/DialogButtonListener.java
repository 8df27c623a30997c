package com.huawei.game.dev.gdp.android.sdk.common;

/**
 * 对话框按钮的点击监听
 */
public interface DialogButtonListener {
    /**
     * 按钮被点击
     *
     * @param button 被点击的按钮，取值同 DialogBuilder.setButton 的 button
     */
    void onClick(int button);
}
