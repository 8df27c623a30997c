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
     * @param content 日志内容
     */
    public static void d(String content) {
        // 日志Sdk实现类的d方法
        SdkLog.getInstance().d(TAG, content);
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
     * @param content 日志内容
     */
    public static void w(String content) {
        // 日志Sdk实现类的w方法
        SdkLog.getInstance().w(TAG, content);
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
     * @param content 日志内容
     */
    public static void e(String content) {
        // 日志Sdk实现类的e方法
        SdkLog.getInstance().e(TAG, content);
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
     * @param content 日志内容
     */
    public static void i(String content) {
        // 日志Sdk实现类的i方法
        SdkLog.getInstance().i(TAG, content);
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
     * @param content 日志内容
     */
    public static void v(String content) {
        // 日志Sdk实现类的v方法
        SdkLog.getInstance().v(TAG, content);
    }
}
