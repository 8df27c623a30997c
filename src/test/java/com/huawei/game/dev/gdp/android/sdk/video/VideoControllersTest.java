/*
 * Exercises the video frame container and the splash and stream controllers under Robolectric.
 * attach() gives a controller a callback that records mute, unmute and play requests into calls,
 * plus a playback source fixed at 5 of 60 seconds. It then makes the controller the activity's
 * content. The tests set play states, click views and advance the main looper, then check
 * visibility, the remembered mute choice, saved progress and the full-screen overlay.
 */
package com.huawei.game.dev.gdp.android.sdk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.common.BaseVideoController;
import com.huawei.game.dev.gdp.android.sdk.video.api.VideoBaseInfo;
import com.huawei.game.dev.gdp.android.sdk.video.api.VideoFrameContainer;
import com.huawei.game.dev.gdp.android.sdk.video.api.VideoProgressCache;
import com.huawei.game.dev.gdp.android.sdk.video.impl.SplashVideoController;
import com.huawei.game.dev.gdp.android.sdk.video.impl.SteamVideoController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoControllersTest {
    /**
     * A fresh activity for each test, since JUnit creates a new instance of the class for every
     * test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private final List<String> calls = new ArrayList<>();

    /** The player's side: it accepts every request and plays at 5 s of 60 s. */
    private <T extends BaseVideoController> T attach(T controller) {
        controller.setControllerCallback(new BaseVideoController.ControllerCallback() {
            @Override
            public boolean mute() {
                return calls.add("mute");
            }

            @Override
            public boolean unmute() {
                return calls.add("unmute");
            }

            @Override
            public void onPlayClick() {
                calls.add("play");
            }
        });
        controller.setPlaybackController(new BaseVideoController.PlaybackController() {
            @Override
            public long getCurrentPosition() {
                return 5_000L;
            }

            @Override
            public long getDuration() {
                return 60_000L;
            }
        });
        // The controller becomes the activity's content, whose children the stream test counts to
        // find its overlay.
        activity.setContentView(controller);
        return controller;
    }

    @Test
    public void frameHoldsContentInRoundedWrapper() {
        VideoFrameContainer frame = new VideoFrameContainer(activity);
        View video = new View(activity);
        frame.addContentView(video);
        // Added content goes into the rounded wrapper rather than the frame itself, and the
        // wrapper clips to its outline.
        assertSame(frame.getVideoRoundCornerWrapper(), video.getParent());
        assertTrue(frame.getVideoRoundCornerWrapper().getClipToOutline());
        assertSame(frame, frame.getBackgroundView().getParent());
        frame.removeContentView(video);
        assertEquals(0, frame.getVideoRoundCornerWrapper().getChildCount());
    }

    @Test
    public void splashTogglesAndRemembersMute() {
        SplashVideoController splash = attach(new SplashVideoController(activity));
        ImageView mute = splash.findViewById(R.id.splashscreen_video_mute);
        // Entering state 2 makes the first controller ask for mute.
        splash.setPlayState(2);
        assertEquals(List.of("mute"), calls);
        // A click on the icon asks for unmute and swaps in the sound icon.
        mute.performClick();
        assertEquals("unmute", calls.get(1));
        assertEquals(shadowOf(mute.getDrawable()).getCreatedFromResId(), R.drawable.gdp_aguikit_ic_public_sound);

        SplashVideoController next = attach(new SplashVideoController(activity));
        // A new controller entering state 2 asks for unmute, so the choice made on the earlier
        // controller carries over.
        next.setPlayState(2);
        assertEquals("unmute", calls.get(2));
        next.findViewById(R.id.splashscreen_video_mute).performClick();
        assertEquals("mute", calls.get(3));
    }

    @Test
    public void streamWalksPlayStatesAndSavesProgress() {
        SteamVideoController stream = attach(new SteamVideoController(activity));
        stream.setBaseInfo(new VideoBaseInfo().setVideoId("v1").setTitle("Trailer").setCoverUrl("http://127.0.0.1/c.png")
                .setCenterImageUrl("http://127.0.0.1/p.png"));
        ImageView cover = stream.getBackImage();
        View center = stream.findViewById(R.id.center_start);
        View loading = stream.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(View.VISIBLE, center.getVisibility());

        // A click while idle asks the player to play.
        stream.performClick();
        assertEquals(List.of("play"), calls);
        stream.setPlayState(1);
        assertEquals(View.GONE, center.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        // The loading view is hidden right after state 1 and visible once 1.1 s of main-looper
        // time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100));
        assertEquals(View.VISIBLE, loading.getVisibility());

        stream.setPlayState(3);
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        // Nothing is saved in the first 1.5 s after state 3; by 3.5 s the source's 5 000 of 60 000
        // ms is stored under the video id v1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500));
        assertEquals(0L, VideoProgressCache.getInstance().getPosition("v1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000));
        assertEquals(5_000L, VideoProgressCache.getInstance().getPosition("v1"));
        assertEquals(60_000L, VideoProgressCache.getInstance().getDuration("v1"));

        stream.setPlayState(4);
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // A click in state 4 adds an overlay as the newest child of the content, and its first
        // child shows the title.
        stream.performClick();
        View overlay = content.getChildAt(views);
        assertEquals("Trailer", ((TextView) ((ViewGroup) overlay).getChildAt(0)).getText().toString());
        ((ViewGroup) overlay).getChildAt(1).performClick();
        // The overlay's second child removed it and entered full screen; back then leaves full
        // screen once and returns false afterwards.
        assertEquals(views, content.getChildCount());
        assertTrue(stream.isFullScreen());
        assertTrue(stream.onBackPressed());
        assertFalse(stream.isFullScreen());
        assertFalse(stream.onBackPressed());
        // Further clicks toggle the overlay: added, removed, added.
        stream.performClick();
        assertEquals(views + 1, content.getChildCount());
        stream.performClick();
        assertEquals(views, content.getChildCount());
        stream.performClick();
        assertEquals(views + 1, content.getChildCount());

        // State 0 brings back the cover and the centre start button.
        stream.setPlayState(0);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(View.VISIBLE, center.getVisibility());
    }
}
