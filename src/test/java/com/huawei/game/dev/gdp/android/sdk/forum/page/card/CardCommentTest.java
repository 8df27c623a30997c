/*
 * Exercises the comment row card against a local stub game server, started once per class with an
 * /avatar.png route that serves an 8x8 blue PNG and counts requests. Before each test a new card
 * is built inside a reply detail screen and its row is attached to a FrameLayout. Tests then
 * rebind that row with setData and read its views. They check the name decorations, the floor and
 * relative-time text, that a reused row keeps neither the last floor's width nor a late avatar,
 * and the delete flow from the overflow menu through the server and the event bus. waitFor polls
 * while pumping the main looper because image loads and server replies arrive from other threads.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.page.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.flexiblelayout.FLContext;
import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.common.EventBus;
import com.huawei.game.dev.gdp.android.sdk.common.EventName;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentReplyDetailActivity;
import com.huawei.game.stub.server.GameServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * NATIVE graphics makes PNG encoding and decoding produce real pixels; the fixed screen qualifier
 * keeps layout widths, on which the name truncation depends, the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CardCommentTest {
    private static GameServer server;

    /**
     * Static and atomic because the server's handler thread increments it while tests read it.
     */
    private static final AtomicInteger avatarsServed = new AtomicInteger();

    private FLContext flContext;

    private PlayerWithFloorCard<PlayerWithFloorCardData> card;

    private View row;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start();
        server.httpServer().createContext("/avatar.png", exchange -> {
            // Width 8 is the marker tests use to tell the served avatar from any placeholder
            // drawable.
            Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            avatar.eraseColor(Color.BLUE);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
            GameServer.send(exchange, 200, png.toByteArray());
            avatarsServed.incrementAndGet();
        });
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void buildCard() {
        Activity activity = Robolectric.buildActivity(PgsMomentReplyDetailActivity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        flContext = new FLContext(activity);
        card = new PlayerWithFloorCard<>();
        // The row is built once and rebound by every setData call, the way a list reuses a
        // recycled row.
        row = card.build(flContext, list);
        list.addView(row);
    }

    /**
     * publishTime is an epoch-millis string ageMillis before now, so age drives the relative time;
     * floor 0 means no floor label.
     */
    private static PlayerWithFloorCardData comment(long id, int floor, long ageMillis) {
        PlayerWithFloorCardData data = new PlayerWithFloorCardData();
        data.commentId = id;
        data.floor = floor;
        data.userName = "Ann";
        data.publishTime = String.valueOf(System.currentTimeMillis() - ageMillis);
        return data;
    }

    private String text(int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsAvatarNameStampsFloorAndTimeAndShowsFloorAgainOnReuse() throws Exception {
        // 5 min plus 5 s old, so the text reads "5 min ago" with slack for the test's own running
        // time.
        PlayerWithFloorCardData data = comment(1, 3, 5 * 60_000L + 5_000L);
        data.avatarUrl = server.baseUrl() + "/avatar.png";
        data.userTag = "Lv5";
        data.moderator = true;
        data.host = true;
        card.setData(flContext, null, data);
        // The name is followed by the tag, then the moderator and author labels, in that order.
        assertEquals("Ann Lv5 Moderator Author", text(R.id.comment_user_name));
        assertEquals("Floor 3", text(R.id.comment_floor));
        assertEquals("5 min ago", text(R.id.comment_time));
        ImageView avatar = row.findViewById(R.id.comment_user_image);
        // Waits until the loaded 8-wide bitmap is on the image view, not merely some drawable.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 8);
        // The comment is not deletable, so the overflow button stays hidden.
        assertEquals(View.GONE, row.findViewById(R.id.comment_more_image).getVisibility());

        data.userName = "N".repeat(300);
        card.setData(flContext, null, data);
        // A 300-character name is cut with an ellipsis while the tag and both labels stay whole.
        assertTrue(text(R.id.comment_user_name).matches("N+… Lv5 Moderator Author"));

        // Rebinding with floor 0 and zero age must drop the previous decorations, hide the floor
        // view and show "Just now".
        card.setData(flContext, null, comment(2, 0, 0));
        assertEquals("Ann", text(R.id.comment_user_name));
        assertEquals(View.GONE, row.findViewById(R.id.comment_floor).getVisibility());
        assertEquals("Just now", text(R.id.comment_time));

        // 2 h plus 5 s gives "2 h ago", and the floor view must become visible again after being
        // hidden.
        card.setData(flContext, null, comment(3, 2, 2 * 3_600_000L + 5_000L));
        assertEquals(View.VISIBLE, row.findViewById(R.id.comment_floor).getVisibility());
        assertEquals("Floor 2", text(R.id.comment_floor));
        assertEquals("2 h ago", text(R.id.comment_time));
    }

    @Test
    public void reusedRowKeepsNeitherThePreviousFloorWidthNorThePreviousAvatar() throws Exception {
        PlayerWithFloorCardData noFloor = comment(4, 0, 0);
        noFloor.userName = "N".repeat(300);
        card.setData(flContext, null, noFloor);
        // Records the name as laid out without a floor label, the widest it gets.
        String fullWidthName = text(R.id.comment_user_name);
        PlayerWithFloorCardData withFloor = comment(5, 3, 0);
        withFloor.userName = noFloor.userName;
        withFloor.avatarUrl = server.baseUrl() + "/avatar.png";
        int served = avatarsServed.get();
        // The floored comment is bound and at once replaced by the unfloored one; the name must
        // get its full width back, so the floor label's width must not stay on the row.
        card.setData(flContext, null, withFloor);
        card.setData(flContext, null, noFloor);
        assertEquals(fullWidthName, text(R.id.comment_user_name));

        // Waits until the server has answered the avatar request of the floored comment, then
        // allows the loader time to deliver it.
        waitFor(() -> avatarsServed.get() > served);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView avatar = row.findViewById(R.id.comment_user_image);
        // That late response must not land on a row now showing a comment without an avatar.
        assertFalse(avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 8);
    }

    @Test
    public void menuDeletesCommentAtServerThenReloadsAndASecondDeleteFails() throws Exception {
        PlayerWithFloorCardData data = comment(21, 1, 0);
        // deletable makes the overflow button visible.
        data.deletable = true;
        card.setData(flContext, null, data);
        List<Object> reloaded = new CopyOnWriteArrayList<>();
        // The card publishes the deleted comment's id on this event; the copy-on-write list lets
        // the message arrive off the test thread.
        int subscription = EventBus.getInstance().getBus().subscribe(
                EventName.CUSTOM_DELETE_COMMENT_ON_REPLY_PAGE.getName(), message -> reloaded.add(message.payload));
        try {
            deleteFromMenu();
            waitFor(() -> !reloaded.isEmpty());
            // The payload is the comment id as a long.
            assertEquals(21L, reloaded.get(0));
            // The stub server records each request's form; the delete call must carry both the
            // method name and the comment id.
            assertTrue(server.received.stream().anyMatch(form -> "21".equals(form.get("commentId"))
                    && "client.gdp.forum.comment.delete".equals(form.get("method"))));

            // The server already removed comment 21, so a second delete fails: a toast shows the
            // server's message and no second event is published.
            deleteFromMenu();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("The comment does not exist or has been deleted.", ShadowToast.getTextOfLatestToast());
            assertEquals(1, reloaded.size());
        } finally {
            // Unsubscribing in finally keeps the singleton bus from feeding this list during later
            // tests.
            EventBus.getInstance().getBus().unsubscribe(subscription);
        }
    }

    /**
     * Opens the overflow popup, picks its first item and confirms the dialog, asserting each step
     * so a failure points at the step that broke.
     */
    private void deleteFromMenu() {
        View more = row.findViewById(R.id.comment_more_image);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        ListPopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        assertTrue(menu.isShowing());
        ListView items = menu.getListView();
        // performItemClick takes a view, so the adapter is asked for row 0's view.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        assertTrue(!menu.isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this comment?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each round so posted callbacks run;
     * the final assert turns a timeout into a failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
