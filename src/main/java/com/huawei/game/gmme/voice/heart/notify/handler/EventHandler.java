package com.huawei.game.gmme.voice.heart.notify.handler;

/**
 * 消息处理接口
 */
public interface EventHandler {


    /**
     * 处理消息
     *
     * @param eventParam 消息参数
     */
    void handle(String eventParam);
}
