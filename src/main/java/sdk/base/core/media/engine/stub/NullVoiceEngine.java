/*
 * Inert voice engine for use where no real one exists: every override writes a warning log with
 * the method name and ignores its arguments. Calls for room membership, muting, bans and ownership
 * change nothing. The methods that return values hand back fixed defaults, so callers keep running
 * without null checks.
 */
package sdk.base.core.media.engine.stub;

import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.internal.api.GameVoiceEngine;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.Room;

public class NullVoiceEngine  extends GameVoiceEngine {
    public static final String TAG = NullVoiceEngine.class.getSimpleName();
    @Override
    public void destroy() {
        LogUtil.w(TAG, "destroy");
    }
    @Override
    public int enableMic(boolean enable) {
        LogUtil.w(TAG, "enableMic");
        // Returns 0 regardless of enable, and the microphone state is not changed.
        return 0;
    }
    @Override
    public void enableSpeakersDetection(String roomId, int intervalMs) {
        // intervalMs is ignored, so this class schedules no speaker detection callbacks.
        LogUtil.w(TAG, "enableSpeakersDetection");
    }
    @Override
    public void forbidAllPlayers(String roomId, boolean forbid) {
        LogUtil.w(TAG, "forbidAllPlayers");
    }
    @Override
    public void forbidPlayer(String roomId, String playerId, boolean forbid) {
        LogUtil.w(TAG, "forbidPlayer");
    }
    @Override
    public Room getRoom(String roomId) {
        LogUtil.w(TAG, "getRoom");
        // Returns a fresh default Room on each call, never null, even for a roomId that was never
        // joined.
        return new Room();
    }
    @Override
    public boolean init(EngineCreateParams engineCreateParams,
                        IGameMMEEventHandler iGameMMEEventHandler) {
        LogUtil.w(TAG, "init");
        // False tells the caller that initialization failed, so code checking the result can tell
        // this stub apart from a working engine.
        return false;
    }
    @Override
    public void joinNationalRoom(String roomId, int roomRole) {
        LogUtil.w(TAG, "joinNationalRoom");
    }
    @Override
    public void joinTeamRoom(String roomId) {
        LogUtil.w(TAG, "joinTeamRoom");
    }
    @Override
    public void leaveRoom(String roomId, String ownerId) {
        LogUtil.w(TAG, "leaveRoom");
    }
    @Override
    public void muteAllPlayers(String roomId, boolean mute) {
        LogUtil.w(TAG, "muteAllPlayers");
    }
    @Override
    public void mutePlayer(String roomId, String playerId, boolean mute) {
        LogUtil.w(TAG, "mutePlayer");
    }
    @Override
    public void switchRoom(String roomId) {
        LogUtil.w(TAG, "switchRoom");
    }
    @Override
    public void transferOwner(String roomId, String playerId) {
        LogUtil.w(TAG, "transferOwner");
    }
}
