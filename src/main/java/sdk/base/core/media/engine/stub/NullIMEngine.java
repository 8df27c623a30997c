/*
 * Inert messaging engine: each override logs a warning with just the method name and does nothing
 * else, so joining, leaving and sending on a channel have no effect.
 */
package sdk.base.core.media.engine.stub;

import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.internal.api.GameIMEngine;
import com.huawei.game.gmme.model.ChannelInfo;
import com.huawei.game.gmme.model.EngineCreateParams;

public class NullIMEngine  extends GameIMEngine {
    public static final String TAG = NullIMEngine.class.getSimpleName();
    @Override
    public void destroy() {
        LogUtil.w(TAG, "destroy");
    }
    @Override
    public ChannelInfo getChannelInfo(String channelId) {
        LogUtil.w(TAG, "getChannelInfo");
        // Returns a new empty ChannelInfo rather than null, whatever channelId is passed.
        return new ChannelInfo();
    }
    @Override
    public boolean init(EngineCreateParams engineCreateParams, IGameMMEEventHandler iGameMMEEventHandler) {
        LogUtil.w(TAG, "init");
        // Returning false signals that no real messaging engine was initialized.
        return false;
    }
    @Override
    public void joinGroupChannel(String channelId) {
        LogUtil.w(TAG, "joinGroupChannel");
    }
    @Override
    public void leaveChannel(String channelId) {
        LogUtil.w(TAG, "leaveChannel");
    }
    @Override
    public void sendTextMsg(String channelId, int msgType, String content) {
        LogUtil.w(TAG, "sendTextMsg");
    }

}
