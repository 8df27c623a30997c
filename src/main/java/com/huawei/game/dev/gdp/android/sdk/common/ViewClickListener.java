package com.huawei.game.dev.gdp.android.sdk.common;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 论坛的View的点击监听
 *
 */
public interface ViewClickListener {
    /**
     * 当View被点击时
     *
     * @param view 被点击的View对象
     */
    void onViewClicked(@NonNull View view);
}
