package com.huawei.game.common.https.connector;

/**
 * 连接器SDK实现类对外接口
 *
 *
 */
public interface Connector {
    /**
     * 打印日志方法
     *
     * @param tag 日志标签
     * @param message 日志内容
     */
    void printLog(String tag, String message);

    /**
     * 校验设备是否联网
     * 联网 true
     * 未联网 false
     *
     * @return boolean
     */
    boolean isConnected();
}
