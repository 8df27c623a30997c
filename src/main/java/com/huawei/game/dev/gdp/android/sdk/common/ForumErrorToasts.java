/*
 * Turns forum error codes into toast string resource ids, and sorts some codes into silent and
 * retry groups. Four static tables hold the data; they are filled once at class load and only read
 * afterwards: two code sets, a code-to-string map, and a map keyed by action type plus code.
 * getToastResId and showErrorToast both resolve through errorToastMap but fall back differently.
 * getControlledToastResId builds a string key for the action-specific table.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.game.dev.gdp.android.sdk.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 论坛弹错误toast的工具集
 *
 */
public class ForumErrorToasts {
    /**
     * Codes for which isSilentErrorCode answers true; the set is only used for that membership
     * check.
     */
    private static final Set<Integer> silentErrorCodes = new HashSet<Integer>() {
        {
            add(30010001);
            add(30010028);
            add(30010701);
        }
    };

    /**
     * Codes for which isRetryErrorCode answers true. The blank line separates the 300100xx run
     * from the 300107xx run, but both are in the same set.
     */
    private static final Set<Integer> retryErrorCodes = new HashSet<Integer>() {
        {
            add(30010002);
            add(30010003);
            add(30010004);
            add(30010005);
            add(30010006);
            add(30010007);

            add(30010704);
            add(30010706);
            add(30010709);
            add(30010711);
            add(30010714);
            add(30010720);
            add(30010721);
            add(30010738);
            add(30010739);
            add(30010741);
        }
    };

    /**
     * Shared by getToastResId and showErrorToast. Several codes can share one string: 400012 and
     * 400016 both map to the same new_toast resource.
     */
    private static final Map<Integer, Integer> errorToastMap = new HashMap<Integer, Integer>() {
        {
            put(2, R.string.gdp_forum_base_server_error_toast);
            put(3005, R.string.gdp_forum_base_error_3005_toast);
            put(400001, R.string.gdp_forum_base_error_400001_toast);
            put(400006, R.string.gdp_forum_base_error_400006_toast);
            put(400007, R.string.gdp_forum_base_error_400007_toast);
            put(400008, R.string.gdp_forum_base_error_400008_toast);
            put(400009, R.string.gdp_forum_base_error_400009_toast);
            put(400010, R.string.gdp_forum_base_error_400010_toast);
            put(400011, R.string.gdp_forum_base_error_400011_toast);
            put(400012, R.string.gdp_forum_base_error_400012_new_toast);
            put(400013, R.string.gdp_forum_base_error_400013_toast);
            put(400014, R.string.gdp_forum_base_error_400014_toast);
            put(400016, R.string.gdp_forum_base_error_400012_new_toast);
            put(400021, R.string.gdp_forum_base_error_400021_toast);
            put(400022, R.string.gdp_forum_base_error_400022_toast);
            put(400060, R.string.gdp_forum_base_error_400060_toast);
            put(400061, R.string.gdp_forum_base_error_400061_toast);
            put(400023, R.string.gdp_forum_reply_too_fast);
            put(400024, R.string.gdp_forum_reply_sensitive_words);
            put(400025, R.string.gdp_forum_reply_too_many);
        }
    };

    /**
     * Keys are actionType, an underscore and the numeric code, matching the key built in
     * getControlledToastResId.
     */
    private static final Map<String, Integer> controlledErrorToastMap = new HashMap<String, Integer>() {
        {
            put("post_3004", R.string.gdp_forum_base_error_controlled_post_toast);
            put("comment_3004", R.string.gdp_forum_base_error_controlled_comment_toast);
            put("reply_3004", R.string.gdp_forum_base_error_controlled_reply_toast);
            put("edit_3004", R.string.gdp_forum_base_error_controlled_edit_toast);
        }
    };

    /**
     * 根据错误码获取对应Toast内容
     *
     * @param errorCode 错误码
     * @return 对应Toast内容的字符串id
     */
    public static int getToastResId(String errorCode) {
        // Null and empty codes fall back to the generic server error string rather than 0.
        if (TextUtils.isEmpty(errorCode)) {
            return R.string.gdp_forum_base_server_error_toast;
        }

        try {
            // Numeric codes missing from the map yield 0, not the generic string: "400016" gives
            // the 400012 text, while "123" gives 0.
            Integer resId = errorToastMap.get(Integer.valueOf(errorCode));
            return resId == null ? 0 : resId;
        } catch (NumberFormatException e) {
            // Non-numeric input such as "abc" is logged and then treated like an empty code.
            Logger.warn("ErrorHandler", "Convert to number failed. The errorCode is " + errorCode);

            return R.string.gdp_forum_base_server_error_toast;
        }
    }

    /**
     * 根据用户操作类型和错误码获取对应Toast内容
     *
     * @param actionType 用户操作类型，分别为发文、评论、回复、编辑
     * @param errorCode  错误码
     * @return 对应Toast内容的字符串id
     */
    public static int getControlledToastResId(String actionType, int errorCode) {

        int resId = R.string.gdp_forum_base_server_error_toast;

        // For actionType "reply" and code 3004 the key is "reply_3004". Any other code, or a null
        // actionType (which gives "null_3004"), misses the table and gets the generic server error
        // string.
        String key = actionType + "_" + errorCode;
        if (controlledErrorToastMap.containsKey(key)) {
            return controlledErrorToastMap.get(key);
        } else {
            return resId;
        }
    }

    /**
     * 根据不同的错误码，弹出错误Toast
     *
     * @param context 上下文参数
     * @param errorCode 错误码
     * @param defaultResId 默认Toast内容的字符串id
     */
    public static void showErrorToast(Context context, int errorCode, int defaultResId) {
        // Shows the string that errorToastMap maps the code to, or defaultResId for codes absent
        // from it.
        int resId = defaultResId;
        if (errorToastMap.containsKey(errorCode)) {
            resId = errorToastMap.get(errorCode);
        }
        // The id is resolved through the given context's resources, so the context must be
        // non-null. Mapped codes such as 2 show the server error text regardless of defaultResId.
        ToastUtils.show(context.getResources().getString(resId));
    }

    public static boolean isRetryErrorCode(int errorCode) {
        return retryErrorCodes.contains(errorCode);
    }

    public static boolean isSilentErrorCode(int errorCode) {
        return silentErrorCodes.contains(errorCode);
    }
}
