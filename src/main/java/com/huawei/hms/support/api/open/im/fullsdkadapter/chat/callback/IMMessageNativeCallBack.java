/*
 * Turns a native message callback string into a typed MessageItem and hands it to an
 * IMBaseCallBack. getMessageItem parses the JSON, picks a MessageItem subclass from the integer
 * msgContentType using the private code table, and then lets that object fill itself from the same
 * JSON. It always returns an item, even when parsing fails. callback chains this with the listener
 * given to setBaseCallBack, which must be called first.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback;

import android.util.Log;

import com.huawei.hms.open.sns.SocialNativeBaseCallBack;
import com.huawei.hms.support.api.open.im.entity.im.message.AudioMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.ContactCardMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.CustomMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.FileMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.GroupInfoChangeMessage;
import com.huawei.hms.support.api.open.im.entity.im.message.GroupMemberChangeMessage;
import com.huawei.hms.support.api.open.im.entity.im.message.ImageMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.LinkMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.LocationMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.MessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.RetractMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.TextMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.VideoMessageItem;

import org.json.JSONObject;

/**
 * 类 IMMessageNativeCallBack
 */

public class IMMessageNativeCallBack implements SocialNativeBaseCallBack {

    /**
     * 标记
     */
    private static final String TAG = "IMMessageNativeCallBack";
    /**
     * Starts null and is used without a check in callback, so setBaseCallBack must run before the
     * native side delivers any message.
     */
    private IMBaseCallBack baseCallBack = null;

    @Override
    public void callback(String callBackMsg) {
        Log.i(TAG, "SocialCrossPlatform:callBack native begin. ");
        // getMessageItem never returns null, so the listener always receives an item, possibly a
        // bare MessageItem.
        baseCallBack.onResult(getMessageItem(callBackMsg));
        Log.i(TAG, "SocialCrossPlatform:callBack native end. ");
    }

    /**
     * 判断消息类型
     *
     * @param callBackMsg 字符串
     * @return messageItem 消息类型对象
     */
    public MessageItem getMessageItem(String callBackMsg) {
        // This is the default for a missing, unknown or unreadable type, and it is kept if
        // anything below throws before a subclass is chosen.
        MessageItem messageItem = new MessageItem();
        try {
            JSONObject jsonObject = new JSONObject(callBackMsg);
            // Without msgContentType the JSON is still read into the plain MessageItem.
            if (jsonObject.has("msgContentType")) {
                // getInt throws JSONException if the value cannot be read as an int; the catch
                // below then returns the bare MessageItem.
                int type = jsonObject.getInt("msgContentType");
                // Example: msgContentType 16 matches LOCATION and yields a LocationMessageItem,
                // while 7, 11 or 14 have no case and keep the plain MessageItem.
                switch (type) {
                    case MessageItemContentType.UNKNOWN:
                        break;
                    case MessageItemContentType.TEXT:
                        messageItem = new TextMessageItem();
                        break;
                    case MessageItemContentType.PHOTO:
                        messageItem = new ImageMessageItem();
                        break;
                    case MessageItemContentType.VIDEO:
                        messageItem = new VideoMessageItem();
                        break;
                    case MessageItemContentType.LOCATION:
                        messageItem = new LocationMessageItem();
                        break;
                    case MessageItemContentType.FILE:
                        messageItem = new FileMessageItem();
                        break;
                    case MessageItemContentType.AUDIO:
                        messageItem = new AudioMessageItem();
                        break;
                    case MessageItemContentType.CARD:
                        messageItem = new ContactCardMessageItem();
                        break;
                    case MessageItemContentType.CUSTOMIZED:
                        messageItem = new CustomMessageItem();
                        break;
                    case MessageItemContentType.LINK:
                        messageItem = new LinkMessageItem();
                        break;
                    case MessageItemContentType.RETRACT:
                        messageItem = new RetractMessageItem();
                        break;
                    case MessageItemContentType.GP_MEM_CHANGE:
                        messageItem = new GroupMemberChangeMessage();
                        break;
                    case MessageItemContentType.GP_INFO_CHANGE:
                        messageItem = new GroupInfoChangeMessage();
                        break;
                    default:
                        break;
                }
            }
            // Runs on whichever object the switch chose, so subclass-specific fields are filled
            // from the same JSON.
            messageItem.caseFromJson(jsonObject);
        } catch (Exception e) {
            // Every exception is swallowed and logged, and the item built so far is returned
            // instead of an error.
            Log.i(TAG, "SocialCrossPlatform:callBack failed: " + e.toString());
        }
        return messageItem;
    }

    /**
     * Replaces any earlier listener; later callbacks go only to the latest one.
     */
    public void setBaseCallBack(IMBaseCallBack baseCallBack) {
        this.baseCallBack = baseCallBack;
    }


    /**
     * 类 MessageItemContentType
     */

    private static class MessageItemContentType {
        /**
         * These codes must match the msgContentType values the native side sends. LOCATION is 16
         * rather than 14, so the table is not contiguous.
         */
        private static final int UNKNOWN = 0;

        private static final int TEXT = 1;

        private static final int PHOTO = 2;

        private static final int CARD = 3;

        private static final int AUDIO = 4;

        private static final int VIDEO = 5;

        private static final int FILE = 6;

        private static final int TIPS = 7;

        private static final int CUSTOMIZED = 8;

        private static final int RETRACT = 9;

        private static final int LINK = 10;

        private static final int ASSISTANT = 11;

        private static final int GP_MEM_CHANGE = 12;

        private static final int GP_INFO_CHANGE = 13;

        private static final int LOCATION = 16;

    }
}
