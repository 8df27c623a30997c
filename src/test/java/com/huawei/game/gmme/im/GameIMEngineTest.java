/*
 * Exercises game IM through GameMediaEngine: channel join, info and leave, text messages in both
 * directions, sends that wait behind a busy callback thread, a JWT request when the server stops
 * answering, and reconnection with a new token. One game server is started for the whole class.
 * Before each test the engine is created with a dynamic-proxy handler that turns every callback
 * into a name-plus-arguments array on the events queue, and the test waits for onCreate with code
 * 0. Tests take callbacks in order through next, which drops events of other names, and the engine
 * is destroyed after each test.
 */
package com.huawei.game.gmme.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.im.core.https.channel.ChannelApi;
import com.huawei.game.gmme.model.ChannelInfo;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.EngineSession;
import com.huawei.game.gmme.model.Message;
import com.huawei.game.stub.im.ShadowSocialNativeManager;
import com.huawei.game.stub.server.GameServer;
import com.huawei.hms.support.api.open.im.api.IMClientApi;
import com.huawei.hms.support.api.open.im.entity.im.callback.Listener;
import com.huawei.hms.support.api.open.im.entity.im.common.IMVoid;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The game IM jobs as a game calls them through GameMediaEngine, against the game server and native
 * IM library stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class GameIMEngineTest {
    /**
     * Filled by the proxy handler on engine callback threads and drained by next on the test
     * thread; the blocking queue lets the test wait for each event.
     */
    private final LinkedBlockingQueue<Object[]> events = new LinkedBlockingQueue<>();

    /**
     * Static because it is started once before all tests and stopped once after them, so every
     * test shares its state.
     */
    private static GameServer server;

    private GameMediaEngine engine;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void create() throws Exception {
        IGameMMEEventHandler handler = (IGameMMEEventHandler) Proxy.newProxyInstance(
            IGameMMEEventHandler.class.getClassLoader(), new Class<?>[] {IGameMMEEventHandler.class},
            (proxy, method, args) -> {
                // Methods declared by Object are not recorded as events.
                if (method.getDeclaringClass() != Object.class) {
                    Object[] event = new Object[(args == null ? 0 : args.length) + 1];
                    event[0] = method.getName();
                    if (args != null) {
                        System.arraycopy(args, 0, event, 1, args.length);
                    }
                    events.add(event);
                }
                // equals compares by identity; every other method returns null.
                return method.getName().equals("equals") ? proxy == args[0] : null;
            });
        EngineCreateParams params = new EngineCreateParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setOpenId("open-1");
        params.setAgcAppId("app-1");
        params.setCpAccessToken("cp-token");
        engine = GameMediaEngine.create(params, handler);
        assertNotNull(engine);
        // The handler puts the method name at index 0, so onCreate's first argument sits at index
        // 1, and 0 there means success.
        assertEquals(0, next("onCreate")[1]);
    }

    @After
    public void destroy() {
        GameMediaEngine.destroy();
    }

    /**
     * Shares one 15-second deadline across all polls and discards events whose name differs. For
     * example, if onRecvMsg arrives while onSendMsg is awaited, that onRecvMsg is gone for later
     * calls. When the time left runs out, poll returns null and the method fails.
     */
    private Object[] next(String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        for (Object[] e = events.poll(15, TimeUnit.SECONDS); e != null; e = events.poll(end - System.currentTimeMillis(),
            TimeUnit.MILLISECONDS)) {
            if (e[0].equals(name)) {
                return e;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void createLogsInToIm() throws Exception {
        // A connection status of 0 right after onCreate shows that creating the engine already
        // logged in to IM.
        assertEquals(0, IMClientApi.getChatManager().getConnectionStatus().getStatus());
    }

    @Test
    public void joinGetInfoAndLeaveChannel() throws Exception {
        engine.joinGroupChannel("room-1");
        // The result code is the callback's second argument, at index 2.
        assertEquals(0, next("onJoinChannel")[2]);
        ChannelInfo info = engine.getChannelInfo("room-1");
        assertEquals("open-1", info.getOwnerId());
        assertEquals(1, info.getPlayerCount());
        // The joining player becomes owner and the only member of the new channel.
        assertEquals(1, info.getChannelType());
        engine.leaveChannel("room-1");
        assertEquals(0, next("onLeaveChannel")[2]);
        assertEquals(0, engine.getChannelInfo("room-1").getPlayerCount());
        // Leaving a channel that was already left is answered with 110050.
        engine.leaveChannel("room-1");
        assertEquals(110050, next("onLeaveChannel")[2]);
        // An empty channel id is answered with PARAM_INVALID through the same callback.
        engine.joinGroupChannel("");
        assertEquals(CommonErrorCode.PARAM_INVALID.getCode(), next("onJoinChannel")[2]);
    }

    @Test
    public void sendAndReceiveChannelMessages() throws Exception {
        engine.joinGroupChannel("room-2");
        next("onJoinChannel");
        engine.sendTextMsg("room-2", 2, "hello");
        Message sent = (Message) next("onSendMsg")[1];
        assertEquals(0, sent.getCode());
        assertEquals("room-2", sent.getRecvId());
        assertEquals("hello", sent.getContent());
        // Injects an incoming message as if the native IM library delivered it to group
        // IMG-room-2; the engine must report it under channel room-2.
        ShadowSocialNativeManager.receive("P-other", "open-2", 2, "IMG-room-2", "hi there");
        Message received = (Message) next("onRecvMsg")[1];
        assertEquals("open-2", received.getSenderId());
        assertEquals("hi there", received.getContent());
        assertEquals("room-2", received.getRecvId());
        engine.leaveChannel("room-2");
        next("onLeaveChannel");
        engine.sendTextMsg("room-2", 2, "after leaving");
        // After leaving, the send must fail with a nonzero code.
        assertTrue(((Message) next("onSendMsg")[1]).getCode() != 0);
    }

    @Test
    public void sendsWaitingTogetherAreEachReportedOnce() throws Exception {
        engine.joinGroupChannel("room-3");
        next("onJoinChannel");
        // the IM library's callback thread is still busy with an earlier answer while both sends wait
        Semaphore busy = new Semaphore(0);
        // onSuccess asks for a permit that doesn't exist yet, so it parks the callback thread
        // until busy.release below.
        IMClientApi.getChatManager().sendMessageRead("P-other", "in-0", new Listener<IMVoid>() {
            @Override
            public void onSuccess(IMVoid result) {
                busy.acquireUninterruptibly();
            }

            @Override
            public void onError(int errorCode, String errorReason) {
            }
        });
        engine.sendTextMsg("room-3", 2, "first");
        // The pauses let each send be issued and wait behind the blocked thread, first then
        // second, before the thread is freed.
        Thread.sleep(300);
        engine.sendTextMsg("room-3", 2, "second");
        Thread.sleep(300);
        busy.release();
        // Once released, each send is reported exactly once with code 0.
        assertEquals(0, ((Message) next("onSendMsg")[1]).getCode());
        assertEquals(0, ((Message) next("onSendMsg")[1]).getCode());
        // no timeout failure follows for a send that was already answered
        assertNull(events.poll(4, TimeUnit.SECONDS));
    }

    @Test
    public void jwtRequestEndsWhenTheServerFails() throws Exception {
        // With answering off, the server stops replying, and requestJwt must finish with an
        // exception instead of hanging. finally turns answering back on, because the server is
        // shared by the class.
        server.answering = false;
        try {
            assertNotNull(ChannelApi.requestJwt().getException());
        } finally {
            server.answering = true;
        }
    }

    @Test
    public void sendToEmptyReceiverAnswersParamError() throws Exception {
        // An empty receiver is refused with PARAM_INVALID, reported in the Message's code.
        engine.sendTextMsg("", 2, "hello");
        Message message = (Message) next("onSendMsg")[1];
        assertEquals(CommonErrorCode.PARAM_INVALID.getCode(), message.getCode());
    }

    @Test
    public void reconnectsWithNewTokenWhenTokenInvalid() throws Exception {
        String playerId = EngineSession.getInstance().getPlayerId();
        // Drops the IM connection, then waits up to 10 seconds in total: first for a server
        // request carrying flag 1, then for connection status 0.
        ShadowSocialNativeManager.disconnect(true);
        long end = System.currentTimeMillis() + 10000;
        while (server.received.stream().noneMatch(f -> "1".equals(f.get("flag"))) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        while (IMClientApi.getChatManager().getConnectionStatus().getStatus() != 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The new token must come from a client.gmme.channel.jwt.get call with flag 1, and the
        // player id must stay the one from before the disconnect.
        assertTrue(server.received.stream().anyMatch(f -> "client.gmme.channel.jwt.get".equals(f.get("method"))
            && "1".equals(f.get("flag"))));
        assertEquals(0, IMClientApi.getChatManager().getConnectionStatus().getStatus());
        assertEquals(playerId, EngineSession.getInstance().getPlayerId());
    }
}
