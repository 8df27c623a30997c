package com.huawei.game.example;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.Message;
import com.huawei.game.gmme.model.Player;
import com.huawei.game.gmme.model.Room;
import com.huawei.hms.jos.games.player.countduration.MobileGameCountDurationService;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * A game's Activity that embeds the SDK: it creates the engine with a handler that prints every callback,
 * uses it, and destroys it when the game closes.
 */
public class ExampleGameActivity extends Activity {
    public static final String EXTRA_OPEN_ID = "openId";

    public static final String EXTRA_CP_ACCESS_TOKEN = "cpAccessToken";

    static final String CHAT_CHANNEL = "example-channel";

    private GameMediaEngine engine;

    /** Prints each callback with its arguments, as a game's own handler would log them. */
    static final IGameMMEEventHandler PRINTING_HANDLER = (IGameMMEEventHandler) Proxy.newProxyInstance(
        IGameMMEEventHandler.class.getClassLoader(), new Class<?>[] {IGameMMEEventHandler.class},
        (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
            }
            if (args != null && args.length == 1 && args[0] instanceof Message) {
                Message message = (Message) args[0];
                args = new Object[] {"from " + message.getSenderId() + " to " + message.getRecvId() + ": "
                    + message.getContent() + " (code " + message.getCode() + ")"};
            }
            System.out.println("[game] " + method.getName() + Arrays.deepToString(args));
            AudioMessages.next(method.getName(), args);
            return null;
        });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EngineCreateParams params = new EngineCreateParams();
        params.setContext(this);
        params.setOpenId(getIntent().getStringExtra(EXTRA_OPEN_ID));
        params.setAgcAppId("example-app");
        params.setClientId("example-client");
        params.setClientSecret("example-secret");
        params.setCpAccessToken(getIntent().getStringExtra(EXTRA_CP_ACCESS_TOKEN));
        params.setLogPath(getFilesDir() + "/gmme-log");
        engine = GameMediaEngine.create(params, PRINTING_HANDLER);
        System.out.println("[game] engine version " + GameMediaEngine.getVersion());
        if (engine != null) {
            engine.joinTeamRoom("example-team-room");
            engine.joinGroupChannel(CHAT_CHANNEL);
        }
    }

    /** Sends a line to the game's chat channel (joined at start). */
    void say(String text) {
        if (engine != null) {
            engine.sendTextMsg(CHAT_CHANNEL, 2, text);
        }
    }

    /** Records an audio message; {@link AudioMessages#send()} ends it and sends it round. */
    void recordAudioMessage() {
        if (engine != null) {
            AudioMessages.record(engine, getFilesDir());
        }
    }

    /** Counts play time while the game is in front: a play start, then heartbeats until onPause ends it. */
    @Override
    protected void onResume() {
        super.onResume();
        MobileGameCountDurationService.get().startGameCountDuration();
    }

    @Override
    protected void onPause() {
        MobileGameCountDurationService.get().stopGameCountDuration();
        if (engine != null) {
            Room room = engine.getRoom("example-team-room");
            System.out.println("[game] room " + room.getRoomId() + " owner " + room.getOwnerId() + " players "
                + (room.getPlayers() == null ? "[]" : room.getPlayers().stream().map(Player::getOpenId).toList()));
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (engine != null) {
            GameMediaEngine.destroy();
        }
        super.onDestroy();
    }
}
