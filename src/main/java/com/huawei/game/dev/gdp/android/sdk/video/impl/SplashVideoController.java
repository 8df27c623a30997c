/*
 * Controller for a splash-screen video whose only interaction is a mute button. A click reads the
 * current mute state from the status stored by VolumeHelper and flips it. The change takes effect,
 * and the icon updates, only when the player callback accepts the mute or unmute. When the play
 * state becomes 2, the stored status is applied to the player again so playback matches it.
 */
package com.huawei.game.dev.gdp.android.sdk.video.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.common.BaseVideoController;
import com.huawei.game.dev.gdp.android.sdk.common.Logger;
import com.huawei.game.dev.gdp.android.sdk.common.VolumeHelper;

/**
 * SplashVideoController 设置静音等功能
 *
 */
public class SplashVideoController extends BaseVideoController implements View.OnClickListener {

    private ImageView muteButton;

    public SplashVideoController(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        muteButton = (ImageView) rootView.findViewById(R.id.splashscreen_video_mute);
        muteButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gdp_wisevideo_splashscreen_controller;
    }

    @Override
    public void onClick(View v) {
        toggleMute();
    }

    @Override
    public void setPlayState(int playState) {
        Logger.e("WiseVideoSplashController", "setPlayState :" + playState);
        super.setPlayState(playState);
        // Dispatches on the integer play state after the base class has recorded it. Only state 2
        // does any work here, and codes outside -1 to 7 fall to default and are ignored.
        switch (playState) {
            case -1:
                onPlayStateError();
                break;
            case 0:
                onPlayStateIdle();
                break;
            case 1:
                onPlayStatePlaying();
                break;
            case 2:
                syncMuteState();
                break;
            case 3:
                onPlayState3();
                break;
            case 4:
                onPlayState4();
                break;
            case 5:
                onPlayState5();
                break;
            case 6:
                onPlayState6();
                break;
            case 7:
                onPlayState7();
                break;
            default:
                break;
        }
    }

    private void onPlayStatePlaying() {
    }

    private void onPlayStateIdle() {
    }

    private void onPlayStateError() {
    }

    private void onPlayState3() {
    }

    private void onPlayState4() {
    }

    private void onPlayState5() {
    }

    private void onPlayState6() {
    }

    private void onPlayState7() {
    }

    private void syncMuteState() {
        boolean muted = isMuted();
        setMuted(muted);
    }

    /**
     * Status -1 and 1 both count as muted; any other value, such as 2, counts as sound on.
     */
    private boolean isMuted() {
        int volumeStatus = VolumeHelper.getVolumeStatus(audioContext);
        Logger.e("WiseVideoSplashController", "volumeStatus = " + volumeStatus);
        return (volumeStatus == -1) || ((volumeStatus == 1));
    }

    /**
     * Example: with stored status 2, isMuted is false, so the status is set to 1 and
     * setMuted(true) asks the callback to mute. With status 1 or -1, the other branch unmutes and
     * stores 2.
     */
    private void toggleMute() {
        boolean muted = isMuted();
        if (muted) {
            setMuted(false);
            VolumeHelper.setVolumeStatus(audioContext, 2);
        } else {
            VolumeHelper.setVolumeStatus(audioContext, 1);
            setMuted(true);
        }
    }

    private void showMuteIcon() {
        if (muteButton != null) {
            muteButton.setImageResource(R.drawable.gdp_aguikit_ic_public_sound_off);
        }
    }

    private void showSoundIcon() {
        if (muteButton != null) {
            muteButton.setImageResource(R.drawable.gdp_aguikit_ic_public_sound);
        }
    }

    /**
     * The stored status and the icon change only when a callback exists and its mute or unmute
     * call returns true, so a refused request leaves both as they were.
     */
    private void setMuted(boolean mute) {
        if (mute) {
            if (callback != null && callback.mute()) {
                VolumeHelper.setVolumeStatus(audioContext, 1);
                showMuteIcon();
            }
        } else {
            if (callback != null && callback.unmute()) {
                VolumeHelper.setVolumeStatus(audioContext, 2);
                showSoundIcon();
            }
        }
    }
}
