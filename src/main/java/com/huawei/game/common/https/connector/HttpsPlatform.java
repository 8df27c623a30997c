/*
 * Holds one process-wide Connector behind the INSTANCE singleton, so other code can reach its
 * logging and connectivity checks.
 */
package com.huawei.game.common.https.connector;

public class HttpsPlatform {
    /**
     * HttpsPlatform单例实例
     */
    public static final HttpsPlatform INSTANCE = new HttpsPlatform();

    /**
     * 连接器SDK实现类
     */
    public Connector connector;

    /**
     * HttpsPlatform实例获取控制方法
     *
     * @return HttpsPlatform
     */
    public static HttpsPlatform getInstance() {
        return INSTANCE;
    }

    /**
     * Connector实例获取
     *
     * @return Connector
     */
    public Connector getConnector() {
        return connector;
    }

    /**
     * Connector实例赋值
     *
     * @param connector Connector
     */
    public void setConnector(Connector connector) {
        // The first non-null value wins and later calls are ignored, while a null argument leaves
        // the field empty for the next call.
        if (this.connector == null) {
            this.connector = connector;
        }
    }
}
