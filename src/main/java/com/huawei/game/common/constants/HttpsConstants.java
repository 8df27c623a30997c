package com.huawei.game.common.constants;

/**
 * https 常量配置
 *
 */
public class HttpsConstants {
    /**
     * 连接保活时长
     */
    public static final int KEEP_ALIVE_DURATION = 5;

    /**
     * 连接池数量控制
     */
    public static final int CONNECTION_POOL_SIZE = 10;

    /**
     * 请求方式,0 get 1 post
     */
    public interface MethodType{
        /**
         * PUT and DELETE extend the 0 and 1 codes that the doc comment lists.
         */
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    /**
     * url地址; the system property gmme.gateway points it elsewhere.
     */
    public static final String GATE_WAY = System.getProperty("gmme.gateway", "https://gmme-gateway.example");

    /**
     * The path starts with '/' so it can follow GATE_WAY, which has no trailing slash.
     */
    public static final String GAMEX_EDGE_SERVICE_API = "/gamex-edge-service/v1/gameXClientApi";
}
