/*
 * Implements Connector on Android: logs go to LogUtil at debug level, and connectivity is read
 * from the system ConnectivityManager. One shared instance is created lazily under LOCK by
 * getInstance, and later calls return it and ignore their context argument.
 */
package com.huawei.game.common.https.connector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.game.common.utils.LogUtil;

/**
 * Connector实现类
 *
 *
 */
public class AndroidConnector implements Connector {
    /**
     * 单例实例
     */
    public static AndroidConnector instance;

    /**
     * 单例锁对象
     */
    public static final Object LOCK = new Object();

    /**
     * 应用上下文
     */
    public final Context context;

    /**
     * 构造方法
     *
     * @param context Context
     */
    public AndroidConnector(Context context) {
        // 获取应用上下文
        Context appContext = context.getApplicationContext();
        // Keeps the application context when there is one, so the long-lived singleton does not
        // hold on to an Activity; it falls back to the given context if getApplicationContext
        // returns null.
        this.context = appContext != null ? appContext : context;
    }

    @Override
    public void printLog(String tag, String message) {
        LogUtil.d(tag, message);
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null
     * context, a missing ConnectivityManager or no active network all give false.
     */
    @Override
    public boolean isConnected() {
        // 设置默认值
        boolean isConnected = false;
        // 校验上下文有效性
        if (context != null) {
            // 获取网络连接管理器
            ConnectivityManager cmManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 校验网络连接管理器有效性
            if (cmManager != null) {
                // 获取当前激活的网络信息
                NetworkInfo networkInfo = cmManager.getActiveNetworkInfo();
                // 校验返回的网络信息是否有效并判断网络是否可用
                if (networkInfo != null && networkInfo.isConnected()) {
                    // 设置返回值为true
                    isConnected = true;
                }
            }
        }
        return isConnected;
    }

    /**
     * AndroidConnector实例获取控制方法
     *
     * @param context Context
     * @return AndroidConnector
     */
    public static AndroidConnector getInstance(Context context) {
        // 多线程加锁
        synchronized (LOCK) {
            // 当前实例为空
            if (instance == null) {
                // 本方法创建AndroidConnector实例
                instance = new AndroidConnector(context);
            }
        }
        // 返回AndroidConnector实例
        return instance;
    }
}
