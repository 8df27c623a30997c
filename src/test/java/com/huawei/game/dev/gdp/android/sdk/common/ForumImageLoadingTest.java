/*
 * Loads forum images from a local MockWebServer through ForumImageUtils and ImageLoadUtils and
 * checks what lands in the views and callbacks. setUp encodes a blank 20 by 10 image as PNG and
 * GIF and serves them by exact path, with 404 for anything else; tearDown shuts the server down.
 * Loads finish asynchronously, so each test polls with waitFor, which runs the main looper until a
 * condition holds or ten seconds pass.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;


import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.game.dev.gdp.android.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Forum images from a local image host, loaded into views as the forum's cards and screens load them.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumImageLoadingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new server per test instance, started in setUp.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Kept to compare the downloaded file byte for byte.
     */
    private byte[] png;

    @Before
    public void setUp() throws Exception {
        png = encode("png");
        byte[] gif = encode("gif");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths match exactly, so a path with a query string would fall through to 404.
                switch (request.getPath()) {
                    case "/a.png":
                        return new MockResponse().setBody(new Buffer().write(png));
                    case "/b.gif":
                        return new MockResponse().setBody(new Buffer().write(gif));
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        // Loopback, on any free port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pictureAvatarAndGifLoadIntoTheirViews() {
        ImageView picture = new ImageView(context);
        ForumImageUtils.loadPicture(picture, url("/a.png"));
        // The placeholder is already in place before the load completes.
        assertEquals(R.drawable.gdp_placeholder_base_right_angle, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // The loaded picture keeps the source width of 20 and height of 10.
        waitFor(() -> width(picture.getDrawable()) == 20);
        assertEquals(10, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());

        ImageView avatar = new ImageView(context);
        ForumImageUtils.loadCircleImage(context, avatar, url("/a.png"));
        assertEquals(R.drawable.gdp_placeholder_base_account_header, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // The circle avatar ends up square, 10 by 10, from the 20 by 10 source.
        waitFor(() -> width(avatar.getDrawable()) == 10);
        assertEquals(10, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getHeight());

        // isGifPath matches "GIF" but not "Gif", while isGifUrl accepts mixed case.
        assertTrue(ForumImageUtils.isGifPath("b.GIF"));
        assertFalse(ForumImageUtils.isGifPath("b.Gif"));
        assertTrue(ImageLoadUtils.isGifUrl("b.Gif"));
        ImageView gif = new ImageView(context);
        ForumImageUtils.loadGif(gif, url("/b.gif"));
        waitFor(() -> gif.getDrawable() instanceof GifDrawable);
        // The GIF is playing once it is set.
        assertTrue(((GifDrawable) gif.getDrawable()).isRunning());
    }

    @Test
    public void optionsLoadSizesCallsBackAndKeepsTheLatestUrl() {
        ImageView view = new ImageView(context);
        List<Object> loaded = new ArrayList<>();
        // A size of 4 by 4 makes the PNG arrive 4 pixels wide.
        ImageLoadUtils.load(url("/a.png"), new ImageOptions().setImageView(view).setSize(4, 4)
                .setLoadedCallback(loaded::add));
        // A second load into the same view; the view ends with the GIF, the later request.
        ImageLoadUtils.load(url("/b.gif"), new ImageOptions().setImageView(view).setLoadedCallback(loaded::add));
        waitFor(() -> loaded.size() == 2);
        assertTrue(view.getDrawable() instanceof GifDrawable);
        // The callbacks may arrive in either order, so the PNG is picked out by type.
        Object png = loaded.get(loaded.get(0) instanceof GifDrawable ? 1 : 0);
        assertEquals(4, ((BitmapDrawable) png).getBitmap().getWidth());
    }

    @Test
    public void failingUrlReachesListenerCallbackAndPlaceholder() {
        ImageView view = new ImageView(context);
        List<Object> loaded = new ArrayList<>();
        List<GlideException> failures = new ArrayList<>();
        // Clear-on-failure, the loaded callback and a request listener are combined on a missing
        // path.
        ImageLoadUtils.load(url("/missing.png"), new ImageOptions().setImageView(view).setClearOnFailure(true)
                .setLoadedCallback(loaded::add).setRequestListener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return failures.add(e);
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
                            boolean isFirstResource) {
                        return false;
                    }
                }));
        waitFor(() -> loaded.size() == 1);
        // A failed load reports null to the loaded callback.
        assertNull(loaded.get(0));
        // The cause chain of the 404 failure includes an IOException.
        assertTrue(ForumImageUtils.getCauseMessage(failures.get(0)).contains("java.io.IOException"));
        // After the failure the view shows the default right-angle placeholder.
        assertEquals(R.drawable.gdp_placeholder_base_right_angle, shadowOf(view.getDrawable()).getCreatedFromResId());

        ImageView blank = new ImageView(context);
        // A blank URL sets the given placeholder at once, with no wait.
        ImageLoadUtils.load(" ", new ImageOptions().setImageView(blank).setPlaceholderResId(R.drawable.gdp_game_logo));
        assertEquals(R.drawable.gdp_game_logo, shadowOf(blank.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void imageFileIsDownloaded() throws Exception {
        File file = ImageLoadUtils.loadImageFile(url("/a.png"));
        assertArrayEquals(png, Files.readAllBytes(file.toPath()));
        // A failing download returns null instead of throwing.
        assertNull(ImageLoadUtils.loadImageFile(url("/missing.png")));
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    /**
     * Gives -1 for placeholders and other non-bitmap drawables, so they never match a size.
     */
    private static int width(Drawable drawable) {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs callbacks posted to the main thread, where the loads deliver their results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives background loading threads time to progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Encodes a blank 20 by 10 RGB image with ImageIO; the sizes asserted above come from these
     * dimensions.
     */
    private static byte[] encode(String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }
}
