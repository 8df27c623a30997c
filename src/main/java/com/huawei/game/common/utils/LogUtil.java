package com.huawei.game.common.utils;

/**
 * 日志工具类
 *
 *
 */
public class LogUtil {
    /**
     * TAG
     */
    public static final String TAG = LogUtil.class.getSimpleName();

    /**
     * 调试日志
     *
     * @param tag 日志标签
     * @param content 日志内容
     */
    public static void d(String tag, String content) {
        // 日志Sdk实现类的d方法
        SdkLog.getInstance().d(tag, content);
    }

    /**
     * 调试日志
     * @param d 日志内容
     */
    public static void d(String d) {
        // 日志Sdk实现类的d方法
        SdkLog.getInstance().d(TAG, d);
    }

    /**
     * 警告日志
     * @param tag 日志标签
     * @param content 日志内容
     */
    public static void w(String tag, String content) {
        // 日志Sdk实现类的w方法
        SdkLog.getInstance().w(tag, content);
    }

    /**
     * 警告日志
     *
     * @param tag 日志标签
     * @param content 日志内容
     * @param tr Throwable
     */
    public static void w(String tag, String content, Throwable tr)
    {
        // 日志Sdk实现类的w方法
        SdkLog.getInstance().w(tag, content, tr);
    }

    /**
     * 警告日志
     * @param w 日志内容
     */
    public static void w(String w) {
        // 日志Sdk实现类的w方法
        SdkLog.getInstance().w(TAG, w);
    }

    /**
     * 错误日志
     * @param tag 日志标签
     * @param content 日志内容
     */
    public static void e(String tag, String content) {
        // 日志Sdk实现类的e方法
        SdkLog.getInstance().e(tag, content);
    }

    /**
     * 错误日志
     *
     * @param tag 日志标签
     * @param content 日志内容
     * @param tr Throwable
     */
    public static void e(String tag, String content, Throwable tr)
    {
        // 日志Sdk实现类的e方法
        SdkLog.getInstance().e(tag, content, tr);
    }

    /**
     * 错误日志
     * @param e 日志内容
     */
    public static void e(String e) {
        // 日志Sdk实现类的e方法
        SdkLog.getInstance().e(TAG, e);
    }

    /**
     * 信息日志
     * @param tag 日志标签
     * @param content 日志内容
     */
    public static void i(String tag, String content) {
        // 日志Sdk实现类的i方法
        SdkLog.getInstance().i(tag, content);
    }

    /**
     * 信息日志
     * @param i 日志内容
     */
    public static void i(String i) {
        // 日志Sdk实现类的i方法
        SdkLog.getInstance().i(TAG, i);
    }

    /**
     * 详细日志
     * @param tag 日志标签
     * @param content 日志内容
     */
    public static void v(String tag, String content) {
        // 日志Sdk实现类的v方法
        SdkLog.getInstance().v(tag, content);
    }

    /**
     * 详细日志
     * @param v 日志内容
     */
    public static void v(String v) {
        // 日志Sdk实现类的v方法
        SdkLog.getInstance().v(TAG, v);
    }
}
