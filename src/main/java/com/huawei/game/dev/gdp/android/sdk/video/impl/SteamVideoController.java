/*
 * Controller overlay for an inline video that shows a cover image, a centre start button and a
 * delayed loading indicator, and reacts to integer play states passed through the base class. A
 * tap on the root view asks the callback to start playback when idle or in error, and otherwise
 * toggles the controls. setBaseInfo stores the cover URL that decides whether the cover is shown.
 * setPlayState then moves these views and the progress update runnable through each state.
 */
package com.huawei.game.dev.gdp.android.sdk.video.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.common.BaseVideoController;
import com.huawei.game.dev.gdp.android.sdk.common.ContextChecker;
import com.huawei.game.dev.gdp.android.sdk.common.Logger;
import com.huawei.game.dev.gdp.android.sdk.video.api.VideoBaseInfo;
import com.huawei.game.dev.gdp.android.sdk.video.api.VideoProgressCache;
import com.huawei.game.dev.gdp.android.sdk.video.impl.view.VideoControlsView;

/**
 * SteamVideoController 视频上层控制条
 *
 */
public class SteamVideoController extends BaseVideoController implements View.OnClickListener {

    private LinearLayout loadingLayout;

    /**
     * Created lazily by showLoadingDelayed and cleared by hideLoading, so a non-null handler means
     * a delayed show may still be pending.
     */
    private Handler loadingHandler;

    private ImageView centerStartButton;

    private ImageView bgImage;

    private String coverUrl;

    private ViewStub videoStub;

    private View stubView;

    /**
     * Posted by showLoadingDelayed and removed by hideLoading, so it shows the loading layout only
     * if no later state has hidden it within the delay.
     */
    private final Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    private VideoControlsView overlayView;

    public SteamVideoController(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when the context is an Activity and the player is full screen; in
        // that case it leaves full screen instead of passing back to the base class.
        if (context instanceof Activity) {
            if (isFullScreen()) {
                exitFullScreen();
                return true;
            }
        }
        return super.onBackPressed();
    }

    /**
     * 绑定view对象
     */
    @Override
    public void bindViews() {
        super.bindViews();
        if (rootView != null) {
            centerStartButton = (ImageView) rootView.findViewById(R.id.center_start);
            bgImage = (ImageView) rootView.findViewById(R.id.image);
        }
    }

    @Override
    public void initViews() {
        // The early return and the null checks keep the ViewStub from being inflated twice, since
        // a ViewStub can only be inflated once. Later calls keep the views found the first time.
        if (stubView != null) {
            return;
        }
        if (videoStub == null) {
            videoStub = (ViewStub) rootView.findViewById(R.id.video_stub);
        }
        if (stubView == null) {
            stubView = videoStub.inflate();
        }
        loadingLayout = (LinearLayout) stubView.findViewById(R.id.loading);
        loadingLayout.setClickable(false);
        rootView.setOnClickListener(this);
    }

    @Override
    public ImageView getBackImage() {
        return bgImage;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gdp_wisevideo_steam_controller;
    }

    @Override
    public void setBaseInfo(VideoBaseInfo videoBaseInfo) {
        super.setBaseInfo(videoBaseInfo);
        // videoBaseInfo is used without a null check, so callers must pass a non-null info. An
        // empty or null cover URL hides the cover image, and an empty inherited centerImageUrl
        // hides the start button.
        coverUrl = videoBaseInfo.getCoverUrl();
        updateImageVisibility(bgImage, coverUrl);
        updateImageVisibility(centerStartButton, centerImageUrl);
        if (centerStartButton != null) {
            if (isCompleted() || isIdle()) {
                centerStartButton.setVisibility(View.VISIBLE);
            } else {
                centerStartButton.setVisibility(View.GONE);
            }
            if (centerImageUrl == null) {
                centerStartButton.setVisibility(View.GONE);
            } else {
                centerStartButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (isIdle() || isError()) {
            notifyPlayRequested();
        } else {
            toggleControls();
        }
    }

    @Override
    public void setPlayState(int playState) {
        Logger.e("WiseVideoSteamController", "setPlayState :" + playState);
        super.setPlayState(playState);
        // Codes outside -1 to 7 fall to default and change nothing; -1 reuses the idle handling.
        switch (playState) {
            case -1:
                onErrorState();
                break;
            case 0:
                onIdleState();
                break;
            case 1:
                onStartingState();
                break;
            case 2:
                onEmptyState();
                break;
            case 3:
                onPreparedState();
                break;
            case 4:
                onPlayingState();
                break;
            case 5:
                onStoppedState();
                break;
            case 6:
                onPausedState();
                break;
            case 7:
                onCompletedState();
                break;
            default:
                break;
        }
    }

    /**
     * [保存并返回当前播放进度]
     *
     * @return int
     */
    @Override
    protected int getSavedPosition() {
        // Without a playback controller, or while loadCount is below 3, nothing is cached and 0 is
        // returned.
        if (playbackController == null) {
            return 0;
        }
        if (loadCount < 3) {
            return 0;
        }
        // The position is cast to int for the return value, while the cache receives the position
        // as read and the duration, both under videoId.
        int position = (int) playbackController.getCurrentPosition();
        VideoProgressCache.getInstance().savePosition(videoId, playbackController.getCurrentPosition());
        VideoProgressCache.getInstance().saveDuration(videoId, playbackController.getDuration());
        return position;
    }

    @Override
    public void initOverlayView() {
        if (overlayView == null && title != null) {
            overlayView = new VideoControlsView(context, title);
        } else {
            overlayView = new VideoControlsView(context);
        }
        // The overlay's close action switches to player mode 4, 1 only when the player is not
        // released and not already full screen. Its play action hides the centre button and
        // forwards to the callback's onPlayClick.
        overlayView.setOverlayListener(new VideoControlsView.OverlayListener() {
            @Override
            public void onClose() {
                if (!isReleased()) {
                    if (!isFullScreen()) {
                        setPlayerMode(4, 1);
                    }
                }
            }

            @Override
            public void onPlay() {
                if (centerStartButton != null) {
                    centerStartButton.setVisibility(View.GONE);
                }
                if (callback != null) {
                    callback.onPlayClick();
                }
            }
        });
        overlayView.show();
    }

    @Override
    protected boolean hideOverlayView() {
        // Returns false when no overlay exists or it has no parent, so callers know nothing was
        // dismissed.
        if (overlayView == null || overlayView.getParent() == null) {
            return false;
        }
        overlayView.dismiss();
        return true;
    }

    private void notifyPlayRequested() {
        ControllerCallback callback = this.callback;
        if (callback != null) {
            callback.onPlayClick();
        }
    }

    private void onCompletedState() {
        hideLoading();
    }

    private void onPausedState() {
        showLoadingDelayed();
        if (centerStartButton != null) {
            centerStartButton.setVisibility(View.GONE);
        }
    }

    private void onStoppedState() {
        hideLoading();
        removeCallbacks(updateRunnable);
        if (centerStartButton != null) {
            centerStartButton.setVisibility(View.GONE);
        }
    }

    private void onErrorState() {
        onIdleState();
    }

    /**
     * Idle and error show the cover again when a cover URL exists, show the start button only if
     * centerImageUrl is non-empty, and stop progress updates.
     */
    private void onIdleState() {
        hideLoading();
        updateBgImage();
        if (centerStartButton != null) {
            if (TextUtils.isEmpty(centerImageUrl)) {
                centerStartButton.setVisibility(View.GONE);
            } else {
                centerStartButton.setVisibility(View.VISIBLE);
            }
        }
        removeCallbacks(updateRunnable);
    }

    private void onPlayingState() {
        removeCallbacks(updateRunnable);
        hideLoading();
        if (centerStartButton != null) {
            centerStartButton.setVisibility(View.VISIBLE);
        }
    }

    private void onPreparedState() {
        // Prepared starts the progress update runnable and hides the cover so the video frame
        // shows. hideLoading here cancels a loading display that has not yet appeared.
        post(updateRunnable);
        setBgImageVisibility(View.GONE);
        hideLoading();
        if (centerStartButton != null) {
            centerStartButton.setVisibility(View.GONE);
        }
        onPlaybackStarted();
    }

    private void onStartingState() {
        showLoadingDelayed();
        if (centerStartButton != null) {
            centerStartButton.setVisibility(View.GONE);
        }
    }

    /**
     * The pending runnable is removed before the handler is dropped, so a show scheduled on the
     * old handler cannot fire after the layout is hidden.
     */
    private void hideLoading() {
        if (loadingHandler != null) {
            loadingHandler.removeCallbacks(showLoadingRunnable);
        }
        loadingHandler = null;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private void onEmptyState() {
    }

    /**
     * [使用封面图替换上次播放画面]
     */
    private void updateBgImage() {
        if (playbackController == null) {
            return;
        }
        setBgImageVisibility(TextUtils.isEmpty(coverUrl) ? View.GONE : View.VISIBLE);
    }

    /**
     * [超过1秒再显示loadingLayout]
     */
    private void showLoadingDelayed() {
        // Schedules only when the loading layout exists and is not already visible. Removing
        // before posting keeps a single pending show, so repeated starting or paused states
        // restart the one-second wait. Example: paused at 0 s and prepared at 0.6 s means the
        // loader never appears; staying paused past 1 s shows it.
        if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
            if (loadingHandler == null) {
                loadingHandler = new Handler();
            }
            loadingHandler.removeCallbacks(showLoadingRunnable);
            loadingHandler.postDelayed(showLoadingRunnable, 1L * 1000L);
        }
    }

    private void updateImageVisibility(ImageView imageView, String imageUrl) {
        if (imageView == null) {
            return;
        }
        imageView.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
    }

    private void setBgImageVisibility(int visibility) {
        if (bgImage != null) {
            bgImage.setVisibility(visibility);
        }
    }

    /**
     * [判断是否展示整个控制条]
     *
     * @return boolean
     */
    @Override
    public boolean canShowControls() {
        // An invalid context, as judged by ContextChecker, blocks the controls before the base
        // class rules are checked.
        if (!ContextChecker.isContextValid(context)) {
            return false;
        }
        return super.canShowControls();
    }
}
