/*
 * A FrameLayout that, when built, inflates a fixed layout into itself and keeps two layers from
 * it: a background view and a rounded-corner wrapper. Callers add and remove their content only
 * through the wrapper, so that content sits inside the rounded layer rather than directly in this
 * container. Every constructor passes to the four-argument one, which does the inflation.
 */
package com.huawei.game.dev.gdp.android.sdk.video.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.video.impl.view.VideoRoundCornerLayout;

public class VideoFrameContainer extends FrameLayout {

    /**
     * Kept from the constructor because initViews needs it for the LayoutInflater, so it is
     * assigned before initViews runs.
     */
    private final Context context;

    // 背景层级
    private View backgroundView;

    // 圆角层级
    private VideoRoundCornerLayout roundCornerWrapper;

    /**
     * 构造方法
     *
     * @param context context
     */
    public VideoFrameContainer(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs attrs
     */
    public VideoFrameContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public VideoFrameContainer(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes defStyleRes
     */
    public VideoFrameContainer(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    /**
     * 初始化view绑定
     */
    private void initViews() {
        // Inflating with this as the root attaches the layout's children to this container and
        // returns the root itself. The cast therefore yields this view, and the lookups below
        // search this container's own tree.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(
                getLayoutId(), this);

        backgroundView = frameLayout.findViewById(R.id.background);
        roundCornerWrapper = frameLayout.findViewById(R.id.round_corner_wrapper);
    }

    /**
     * 获取到layout id
     *
     * @return layout Id
     */
    private int getLayoutId() {
        return R.layout.gdp_video_frame_container;
    }

    /**
     * 添加显示的内容视图
     *
     * @param contentView contentView
     */
    public void addContentView(View contentView) {
        // A null view is ignored rather than passed to addView.
        if (contentView == null) {
            return;
        }
        roundCornerWrapper.addView(contentView);
    }

    /**
     * This works like addContentView: a null view is a no-op. Removal only looks inside the
     * wrapper, so a view added anywhere else is not removed here.
     */
    public void removeContentView(View view) {
        if (view == null) {
            return;
        }
        roundCornerWrapper.removeView(view);
    }
    /**
     * 获取背景视图
     *
     * @return View
     */
    @NonNull
    public View getBackgroundView() {
        return backgroundView;
    }

    /**
     * 获取外层圆角包裹布局
     *
     * @return VideoRoundCornerLayout
     */
    @NonNull
    public VideoRoundCornerLayout getVideoRoundCornerWrapper() {
        return roundCornerWrapper;
    }
}
