package com.huawei.game.dev.gdp.android.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.huawei.game.dev.gdp.android.sdk.video.api.VideoBaseInfo;

/**
 * The overlay of a video player. The player reports its state through setPlayState (-1 error, 0 idle,
 * 1 preparing, 2 prepared, 3 started, 4 playing, 5 released, 6 buffering, 7 completed) and hands in its
 * playback position through a PlaybackController; the overlay asks the player for actions through its
 * ControllerCallback. While the video plays, updateRunnable ticks once a second and saves the progress.
 */
public abstract class BaseVideoController extends FrameLayout {
    public static final int STATE_ERROR = -1;

    public static final int STATE_IDLE = 0;

    public static final int STATE_STARTED = 3;

    public static final int STATE_PLAYING = 4;

    public static final int STATE_RELEASED = 5;

    public static final int STATE_BUFFERING = 6;

    public static final int STATE_COMPLETED = 7;

    public static final int MODE_NORMAL = 1;

    public static final int MODE_FULL_SCREEN = 4;

    private static final long UPDATE_INTERVAL_MS = 1000L;

    protected View rootView;

    protected Context context;

    protected Context audioContext;

    protected ControllerCallback callback;

    protected PlaybackController playbackController;

    protected String centerImageUrl;

    protected String title;

    protected String videoId;

    /** Progress ticks since playback started. */
    protected int loadCount;

    private int playState = STATE_IDLE;

    private int playerMode = MODE_NORMAL;

    protected final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            loadCount++;
            getSavedPosition();
            if (playState == STATE_STARTED || playState == STATE_PLAYING || playState == STATE_BUFFERING) {
                postDelayed(this, UPDATE_INTERVAL_MS);
            }
        }
    };

    public BaseVideoController(@NonNull Context context) {
        super(context);
        this.context = context;
        this.audioContext = context.getApplicationContext();
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindViews();
        initViews();
    }

    /**
     * Asks the player to change its sound or to play.
     */
    public interface ControllerCallback {
        boolean mute();

        boolean unmute();

        void onPlayClick();
    }

    /**
     * The player's playback position and duration in milliseconds.
     */
    public interface PlaybackController {
        long getCurrentPosition();

        long getDuration();
    }

    protected abstract int getLayoutId();

    public void bindViews() {
    }

    public void initViews() {
    }

    public void setControllerCallback(ControllerCallback callback) {
        this.callback = callback;
    }

    public void setPlaybackController(PlaybackController playbackController) {
        this.playbackController = playbackController;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setBaseInfo(VideoBaseInfo videoBaseInfo) {
        centerImageUrl = videoBaseInfo.getCenterImageUrl();
        title = videoBaseInfo.getTitle();
        videoId = videoBaseInfo.getVideoId();
    }

    /**
     * @return whether the back press was consumed
     */
    public boolean onBackPressed() {
        return false;
    }

    public ImageView getBackImage() {
        return null;
    }

    /**
     * @return the playback position to resume from
     */
    protected int getSavedPosition() {
        return 0;
    }

    /** Shows the controls over the video. */
    public void initOverlayView() {
    }

    /**
     * Hides the controls if they show.
     *
     * @return whether they showed
     */
    protected boolean hideOverlayView() {
        return false;
    }

    public boolean canShowControls() {
        return !isIdle() && !isError() && !isReleased();
    }

    /** Hides the controls while they show; else shows them where they can show. */
    public void toggleControls() {
        if (!hideOverlayView() && canShowControls()) {
            initOverlayView();
        }
    }

    /** Called once the video starts: progress ticks count from here. */
    protected void onPlaybackStarted() {
        loadCount = 0;
    }

    /**
     * @param mode MODE_NORMAL or MODE_FULL_SCREEN
     * @param source who asks for the change
     */
    public void setPlayerMode(int mode, int source) {
        playerMode = mode;
        if (context instanceof Activity) {
            if (mode == MODE_FULL_SCREEN) {
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public boolean isFullScreen() {
        return playerMode == MODE_FULL_SCREEN;
    }

    public void exitFullScreen() {
        setPlayerMode(MODE_NORMAL, 0);
    }

    public boolean isCompleted() {
        return playState == STATE_COMPLETED;
    }

    public boolean isIdle() {
        return playState == STATE_IDLE;
    }

    public boolean isError() {
        return playState == STATE_ERROR;
    }

    public boolean isReleased() {
        return playState == STATE_RELEASED;
    }
}
