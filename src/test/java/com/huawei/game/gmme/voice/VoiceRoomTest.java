/*
 * Exercises voice rooms through GameMediaEngine: team and national rooms, switching, muting,
 * forbidding, owner transfer, leaving and speaker detection. It checks both the callbacks and the
 * room as the game server stores it. Each test starts a game server and creates the engine with a
 * random openId, so rooms and players from different tests don't clash. A dynamic-proxy handler
 * appends each callback as name plus arguments to calls, and await scans that list until a
 * matching callback appears. serverCall posts gateway requests as any player, which lets a test
 * act as other players or read back the stored room.
 */
package com.huawei.game.gmme.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.helper.ConvertRoomIdHelper;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.Room;
import com.huawei.game.gmme.model.VolumeInfo;
import com.huawei.game.gmme.voice.rtc.handler.RoomController;
import com.huawei.game.stub.server.GameServer;
import com.huawei.rtc.models.HRTCUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Voice rooms as a game uses them through GameMediaEngine, against the game server and RTC stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomTest {
    /**
     * The wait limit for each await, in milliseconds.
     */
    private static final long TIMEOUT_MS = 15000;

    /**
     * Engine callback threads write it while await iterates it; copy-on-write lets iteration run
     * without locks. Entries are never removed, so await also matches callbacks that arrived
     * before it was called.
     */
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();

    private GameServer server;

    private GameMediaEngine engine;

    private String me;

    @Before
    public void create() throws Exception {
        server = GameServer.start();
        me = "me-" + UUID.randomUUID();
        EngineCreateParams params = new EngineCreateParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setOpenId(me);
        params.setAgcAppId("voice-test-app");
        params.setCpAccessToken("cp-token");
        IGameMMEEventHandler handler = (IGameMMEEventHandler) Proxy.newProxyInstance(
            IGameMMEEventHandler.class.getClassLoader(), new Class<?>[] {IGameMMEEventHandler.class},
            (proxy, method, args) -> {
                // hashCode gives the identity hash and equals compares identity, so the proxy
                // behaves consistently as a key; these calls are not recorded.
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
                }
                Object[] call = new Object[args.length + 1];
                call[0] = method.getName();
                System.arraycopy(args, 0, call, 1, args.length);
                calls.add(call);
                return null;
            });
        engine = GameMediaEngine.create(params, handler);
        assertNotNull(engine);
    }

    @After
    public void destroy() {
        GameMediaEngine.destroy();
    }

    @Test
    public void joinTeamRoomAndGetRoom() throws Exception {
        String room = join();
        Room info = engine.getRoom(room);
        assertEquals(room, info.getRoomId());
        assertEquals(me, info.getOwnerId());
        assertEquals(me, info.getPlayers().get(0).getOpenId());
    }

    @Test
    public void joinNationalRoom() throws Exception {
        String room = "nation-" + UUID.randomUUID();
        engine.joinNationalRoom(room, 2);
        // Joining with role 2 must be stored by the server as role 2 in a room of type 2.
        await("onJoinNationalRoom", room, 0);
        assertEquals(2, role(room));
        assertEquals(2, engine.getRoom(room).getRoomType());
    }

    @Test
    public void joinWithEmptyRoomIdIsRefused() throws Exception {
        engine.joinTeamRoom("");
        // An empty room id is refused with MMRMS_INVALID_PARAM, and the callback echoes the empty
        // id.
        await("onJoinTeamRoom", "", GmmeErrCode.MMRMS_INVALID_PARAM.getCode());
    }

    @Test
    public void otherPlayerJoiningAndLeavingReachesTheGame() throws Exception {
        String room = join();
        String other = otherJoins(room);
        // The other player leaves through the server, passing its own playerId as ownerId, and the
        // engine must then report it offline by openId.
        serverCall(other, "client.gmme.room.leave", "roomId", room, "ownerId", server.login(other).playerId);
        await("onPlayerOffline", room, other);
    }

    @Test
    public void switchRoomMovesTheSpeakerRole() throws Exception {
        String first = join();
        // joining a second room hands the joiner role over to it
        String second = join();
        assertEquals(2, role(first));
        assertEquals(1, role(second));
        // Switching back to the first room gives it role 1 again and drops the second to role 2. A
        // room that was never joined is refused with PARAM_INVALID.
        engine.switchRoom(first);
        await("onSwitchRoom", first, 0);
        assertEquals(1, role(first));
        assertEquals(2, role(second));
        engine.switchRoom("not-joined");
        await("onSwitchRoom", "not-joined", CommonErrorCode.PARAM_INVALID.getCode());
    }

    @Test
    public void muteOtherPlayersLocally() throws Exception {
        String room = join();
        String other = otherJoins(room);
        engine.mutePlayer(room, other, true);
        await("onMutePlayer", room, other, true, 0);
        engine.muteAllPlayers(room, true);
        // The muted list holds only the other player, because the caller is left out.
        await("onMuteAllPlayers", room, Collections.singletonList(other), true, 0);
        engine.mutePlayer(room, me, true);
        // Muting oneself is refused with NOT_SUPPORT_MUTE_YOURSELF.
        await("onMutePlayer", room, me, true, GmmeErrCode.NOT_SUPPORT_MUTE_YOURSELF.getCode());
    }

    @Test
    public void ownerForbidsPlayers() throws Exception {
        String room = join();
        String other = otherJoins(room);
        engine.forbidPlayer(room, other, true);
        await("onForbidPlayer", room, other, true, 0);
        // The server stores the forbid flag as 1 and then back as 0 after forbidAllPlayers(false).
        assertEquals(1, stored(room, other).get("isForbidden").getAsInt());
        engine.forbidAllPlayers(room, false);
        await("onForbidAllPlayers", room, Collections.singletonList(other), false, 0);
        assertEquals(0, stored(room, other).get("isForbidden").getAsInt());
    }

    @Test
    public void forbiddenPlayerIsToldAndOnlyTheOwnerForbids() throws Exception {
        String room = "team-" + UUID.randomUUID();
        String owner = "owner-" + UUID.randomUUID();
        // Another player creates the room through the server first, so it owns the room and this
        // engine's player is not the owner.
        serverCall(owner, "client.gmme.room.join", "roomId", room, "roomType", "1", "playerRole", "1");
        engine.joinTeamRoom(room);
        await("onJoinTeamRoom", room, 0);
        engine.forbidPlayer(room, owner, true);
        // A player who isn't the owner can't forbid, and gets PARAM_INVALID.
        await("onForbidPlayer", room, owner, true, CommonErrorCode.PARAM_INVALID.getCode());
        // The owner mutes this player by playerId, sent as a JSON array string. The engine must
        // report onForbiddenByOwner with this player's openId, and the stored role drops to 2.
        serverCall(owner, "client.gmme.player.mute", "roomId", room, "mutePlayerIds",
            "[\"" + server.login(me).playerId + "\"]", "mute", "true", "muteAll", "false");
        await("onForbiddenByOwner", room, Collections.singletonList(me), true);
        assertEquals(2, role(room));
    }

    @Test
    public void playerRoleInAnotherRoomKeepsTheJoinerRoom() throws Exception {
        String first = join();
        String second = join();
        GameVoiceEngineImpl voice = GameVoiceEngineImpl.getInstance();
        // The RTC room id of the second room's connection; the second join made that room the
        // joiner room.
        String inner = voice.getConnectionMap().get(ConvertRoomIdHelper.getInnerRoomId(second)).getRoomId();
        // the RTC engine reports the player role in the first room once more
        voice.getRtcConnectionProxyEventHandler().onUserRoleChanged(
            voice.getConnectionMap().get(ConvertRoomIdHelper.getInnerRoomId(first)),
            HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER, HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER);
        // A player-role report for the first room must not move the joiner room away from the
        // second.
        assertEquals(inner, voice.getJoinerRoom());
    }

    @Test
    public void leaveAndTransferWithoutAHandlerDoNotThrow() {
        GameVoiceEngineImpl voice = GameVoiceEngineImpl.getInstance();
        IGameMMEEventHandler handler = voice.getGmmeEventHandler();
        // The direct RoomController calls run with no handler set; finally restores the handler
        // whatever they do.
        voice.setGmmeEventHandler(null);
        try {
            RoomController controller = new RoomController(voice);
            controller.leaveRoom("team-none", me);
            controller.transferOwner("team-none", "other");
        } finally {
            voice.setGmmeEventHandler(handler);
        }
    }

    @Test
    public void transferOwner() throws Exception {
        String room = join();
        String other = otherJoins(room);
        engine.transferOwner(room, other);
        await("onTransferOwner", room, 0, other);
        // The server stores the new owner's playerId, not its openId.
        assertEquals(server.login(other).playerId, storedRoom(room).get("ownerId").getAsString());
    }

    @Test
    public void leaveRoom() throws Exception {
        String room = join();
        engine.leaveRoom(room, me);
        await("onLeaveRoom", room, 0);
        // After leaving, the server's room.get answers rtnCode 600005 for that room.
        assertEquals(600005, serverCall(me, "client.gmme.room.get", "roomId", room).get("rtnCode").getAsInt());
    }

    @Test
    public void micAndSpeakersDetection() throws Exception {
        String room = join();
        assertEquals(0, engine.enableMic(true));
        // With the mic on and detection at interval 100, this player must be reported as a
        // speaker, and the Ex callback must carry a VolumeInfo with a positive volume.
        engine.enableSpeakersDetection(room, 100);
        await("onSpeakersDetection", Collections.singletonList(me));
        // The predicate accepts any onSpeakersDetectionEx, so the first one recorded is used.
        Object[] call = await("onSpeakersDetectionEx", c -> true);
        VolumeInfo volume = (VolumeInfo) ((List<?>) call[1]).get(0);
        assertEquals(me, volume.getOpenId());
        assertTrue(volume.getVolume() > 0);
    }

    /** Joins a new team room and waits for its callback. */
    private String join() throws Exception {
        String room = "team-" + UUID.randomUUID();
        engine.joinTeamRoom(room);
        await("onJoinTeamRoom", room, 0);
        return room;
    }

    /** Another player joins the room at the game server; gives its openId once the game is told. */
    private String otherJoins(String room) throws Exception {
        String other = "other-" + UUID.randomUUID();
        serverCall(other, "client.gmme.room.join", "roomId", room, "roomType", "1", "playerRole", "1");
        await("onPlayerOnline", room, other);
        return other;
    }

    /** The room as the game server keeps it. */
    private JsonObject storedRoom(String room) throws Exception {
        return serverCall(me, "client.gmme.room.get", "roomId", room).getAsJsonObject("roomInfo");
    }

    /** This player's role in the room as the game server keeps it (1 joiner, 2 player). */
    private int role(String room) throws Exception {
        return stored(room, me).get("playerRole").getAsInt();
    }

    /** A player of the room as the game server keeps it. */
    private JsonObject stored(String room, String openId) throws Exception {
        // Fails with an AssertionError when the openId is not among the stored players.
        for (JsonElement player : storedRoom(room).getAsJsonArray("players")) {
            if (openId.equals(player.getAsJsonObject().get("openId").getAsString())) {
                return player.getAsJsonObject();
            }
        }
        throw new AssertionError(openId + " is not in " + room);
    }

    /** Waits for a callback whose first arguments are those given; gives all its arguments. */
    private Object[] await(String name, Object... first) throws InterruptedException {
        // Compares call positions 1 to n with first using Arrays.equals, so values match by
        // equals. For example, await("onMutePlayer", room, other, true, 0) matches only a call
        // whose first four arguments equal those, with the boxed Integer 0 matching the proxy's
        // boxed int.
        return await(name, call -> Arrays.equals(Arrays.copyOfRange(call, 1, first.length + 1), first));
    }

    private Object[] await(String name, Predicate<Object[]> match) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        // Rescans the whole list every 20 ms until the deadline. On timeout it fails and lists
        // every callback seen.
        while (System.currentTimeMillis() < end) {
            for (Object[] call : calls) {
                if (call[0].equals(name) && match.test(call)) {
                    return call;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + name + " among " + describe());
    }

    private String describe() {
        StringBuilder text = new StringBuilder();
        calls.forEach(call -> text.append(Arrays.deepToString(call)).append('\n'));
        return text.toString();
    }

    /** Calls a method of the game server as the player with that openId. */
    private JsonObject serverCall(String openId, String method, String... fields) throws Exception {
        // The serviceToken from server.login makes the call act as that openId. fields are read as
        // name and value pairs, so for example "roomId", room adds &roomId= followed by the room
        // id.
        StringBuilder form = new StringBuilder("method=" + method + "&serviceToken="
            + server.login(openId).serviceToken);
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(fields[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + GameServer.GATEWAY_PATH)
            .openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The whole response body is parsed as one JSON object, so callers can read rtnCode or
        // roomInfo from it.
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(),
            StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
