package com.huawei.game.gmme.internal.api;

import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.ChannelInfo;
import com.huawei.game.gmme.model.EngineCreateParams;

/**
 * 处理IM相关逻辑
 *
 */
public abstract class GameIMEngine {

    /**
     * Same string as GameAudioEngine.VERSION. Changing one does not change the other.
     */
    public static final String VERSION = "1.8.1.307";

    public static String getVersion() {
        return VERSION;
    }

    public abstract void destroy();

    public abstract ChannelInfo getChannelInfo(String channelId);

    public abstract boolean init(EngineCreateParams engineCreateParams, IGameMMEEventHandler iGameMMEEventHandler);

    public abstract void joinGroupChannel(String channelId);

    public abstract void leaveChannel(String channelId);

    /**
     * msgType and content go in as they are. Nothing here limits their values.
     */
    public abstract void sendTextMsg(String channelId, int msgType, String content);

}
