/*
 * Holds the game's handler and, for each callback, checks it for null and then calls the same
 * method on it. Arguments are passed unchanged and in the order received. Nothing is queued,
 * copied or caught, so the wrapped handler runs on the calling thread and its exceptions reach the
 * caller. A wrapper built around null turns every callback into a no-op.
 */
package media.core.engine.handler.proxy;

import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.Message;
import com.huawei.game.gmme.model.VolumeInfo;

import java.util.List;

/**
 * Forwards every callback to the game's handler. It implements the handler interface itself, so that a
 * proxy built from its class's interfaces is a handler too.
 */
public class EventHandlerWrapper implements IGameMMEEventHandler {
    /**
     * May be null; the check at the top of each method is the only guard against that.
     */
    private final IGameMMEEventHandler handler;

    /**
     * Stores the reference as given. The null checks in the callbacks, not this constructor,
     * decide whether a call goes through.
     */
    public EventHandlerWrapper(IGameMMEEventHandler handler) {
        this.handler = handler;
    }

    /**
     * The deprecated id-list form is still forwarded like the rest; onSpeakersDetectionEx below
     * carries VolumeInfo entries instead of bare ids.
     */
    @Deprecated
    @Override
    public void onSpeakersDetection(List<String> speaker) {
        if (handler != null) {
            handler.onSpeakersDetection(speaker);
        }
    }

    @Override
    public void onSpeakersDetectionEx(List<VolumeInfo> speakers) {
        if (handler != null) {
            handler.onSpeakersDetectionEx(speakers);
        }
    }

    /**
     * The room id comes first and the player id second, and the handler receives them in that
     * order.
     */
    @Override
    public void onRemoteMicroStateChanged(String roomId, String playerId, boolean isAnchor) {
        if (handler != null) {
            handler.onRemoteMicroStateChanged(roomId, playerId, isAnchor);
        }
    }

    @Override
    public void onPlayerOnline(String roomId, String playerId) {
        if (handler != null) {
            handler.onPlayerOnline(roomId, playerId);
        }
    }

    @Override
    public void onPlayerOffline(String roomId, String playerId) {
        if (handler != null) {
            handler.onPlayerOffline(roomId, playerId);
        }
    }

    @Override
    public void onJoinNationalRoom(String playerId, int errorCode, String errorMessage) {
        if (handler != null) {
            handler.onJoinNationalRoom(playerId, errorCode, errorMessage);
        }
    }

    @Override
    public void onJoinTeamRoom(String playerId, int errorCode, String errorMessage) {
        if (handler != null) {
            handler.onJoinTeamRoom(playerId, errorCode, errorMessage);
        }
    }

    @Override
    public void onSwitchRoom(String playerId, int errorCode, String errorMessage) {
        if (handler != null) {
            handler.onSwitchRoom(playerId, errorCode, errorMessage);
        }
    }

    @Override
    public void onLeaveRoom(String playerId, int errorCode, String errorMessage) {
        if (handler != null) {
            handler.onLeaveRoom(playerId, errorCode, errorMessage);
        }
    }

    /**
     * onMutePlayer takes the room id before the player id.
     */
    @Override
    public void onMutePlayer(String roomId, String playerId, boolean isMute, int errorCode, String errorMessage) {
        if (handler != null) {
            handler.onMutePlayer(roomId, playerId, isMute, errorCode, errorMessage);
        }
    }

    @Override
    public void onMuteAllPlayers(String roomId, List<String> prohibitPlayerIds, boolean isMute, int errorCode, String errorMessage) {
        if (handler != null) {
            handler.onMuteAllPlayers(roomId, prohibitPlayerIds, isMute, errorCode, errorMessage);
        }
    }

    /**
     * onForbidPlayer takes the player id before the room id, the opposite of onMutePlayer, and
     * forwards them in that order, so the two must not be swapped when editing.
     */
    @Override
    public void onForbidPlayer(String playerId, String roomId, boolean isMute, int errorCode, String errorMessage) {
        if (handler != null) {
            handler.onForbidPlayer(playerId, roomId, isMute, errorCode, errorMessage);
        }
    }

    /**
     * The player id list is passed as the same reference, so the handler sees exactly the list the
     * caller built.
     */
    @Override
    public void onForbidAllPlayers(String roomId, List<String> playerIds, boolean isMute, int errorCode, String errorMessage) {
        if (handler != null) {
            handler.onForbidAllPlayers(roomId, playerIds, isMute, errorCode, errorMessage);
        }
    }

    /**
     * The room id list and flag go through untouched; unlike the calls above, this callback has no
     * error code or message.
     */
    @Override
    public void onForbiddenByOwner(String operateId, List<String> roomIds, boolean audioMute) {
        if (handler != null) {
            handler.onForbiddenByOwner(operateId, roomIds, audioMute);
        }
    }

    @Override
    public void onTransferOwner(String newOwnerId, int retCode, String retMsg) {
        if (handler != null) {
            handler.onTransferOwner(newOwnerId, retCode, retMsg);
        }
    }

    @Override
    public void onVoiceToText(String filePath, int retCode, String retMsg) {
        if (handler != null) {
            handler.onVoiceToText(filePath, retCode, retMsg);
        }
    }

    @Override
    public void onCreate(int retCode, String retMsg) {
        if (handler != null) {
            handler.onCreate(retCode, retMsg);
        }
    }

    @Override
    public void onDestroy(int retCode, String retMsg) {
        if (handler != null) {
            handler.onDestroy(retCode, retMsg);
        }
    }

    @Override
    public void onRecordAudioMsg(String games72sGroupId, int retCode, String retMsg) {
        if (handler != null) {
            handler.onRecordAudioMsg(games72sGroupId, retCode, retMsg);
        }
    }

    @Override
    public void onPlayAudioMsg(String games72sGroupId, int retCode, String retMsg) {
        if (handler != null) {
            handler.onPlayAudioMsg(games72sGroupId, retCode, retMsg);
        }
    }

    /**
     * Forwards the entity string first and the local audio file path second, followed by the
     * result code and message.
     */
    @Override
    public void onUploadAudioMsgFile(String audioMessageEntity, String audioFilePath, int retCode, String retMsg) {
        if (handler != null) {
            handler.onUploadAudioMsgFile(audioMessageEntity, audioFilePath, retCode, retMsg);
        }
    }

    /**
     * Same order as the upload callback, with the output path in the second position.
     */
    @Override
    public void onDownloadAudioMsgFile(String audioMessageEntity, String outputFilePath, int retCode, String retMsg) {
        if (handler != null) {
            handler.onDownloadAudioMsgFile(audioMessageEntity, outputFilePath, retCode, retMsg);
        }
    }

    /**
     * The Message object is passed as the same reference, not copied, so changes the handler makes
     * are visible to the caller.
     */
    @Override
    public void onSendMsg(Message message) {
        if (handler != null) {
            handler.onSendMsg(message);
        }
    }

    /**
     * Like onSendMsg, the received Message reaches the handler as the same object.
     */
    @Override
    public void onRecvMsg(Message message) {
        if (handler != null) {
            handler.onRecvMsg(message);
        }
    }

    /**
     * The channel id is forwarded with the result code and message, as in onLeaveChannel below.
     */
    @Override
    public void onJoinChannel(String channelId, int retCode, String retMsg) {
        if (handler != null) {
            handler.onJoinChannel(channelId, retCode, retMsg);
        }
    }

    @Override
    public void onLeaveChannel(String channelId, int retCode, String retMsg) {
        if (handler != null) {
            handler.onLeaveChannel(channelId, retCode, retMsg);
        }
    }
}
