/*
 * Wraps an IM chat client for the game SDK. init sets up the client config and account, gets the
 * chat manager, registers message and connection callbacks, then starts login on a pool thread and
 * blocks up to ten seconds on a latch. That latch is released by the connection callback or by a
 * login exception. Outgoing messages are sent on a pool thread and tracked in a map keyed by
 * message id, and each sender waits up to three seconds for the message callback to report the
 * result. Incoming text messages are converted and passed to the event handler, while failed
 * connection statuses trigger counted reconnects.
 */
package com.huawei.game.gmme.im.core.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.helper.ChannelIdCache;
import com.huawei.game.common.helper.ConvertPlayerIdHelper;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.im.core.error.MessageErrorCode;
import com.huawei.game.gmme.im.core.https.channel.ChannelApi;
import com.huawei.game.gmme.im.internal.https.model.JwtResponse;
import com.huawei.game.gmme.model.EngineSession;
import com.huawei.game.gmme.model.Message;
import com.huawei.hms.support.api.open.im.api.ChatManager;
import com.huawei.hms.support.api.open.im.api.IMClientApi;
import com.huawei.hms.support.api.open.im.entity.im.callback.Callback;
import com.huawei.hms.support.api.open.im.entity.im.message.MessageBuilder;
import com.huawei.hms.support.api.open.im.entity.im.message.MessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.TextMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.rsp.ConnectionStatus;
import com.huawei.hms.support.api.open.im.entity.sns.Account;
import com.huawei.hms.support.api.open.im.entity.sns.ClientConfig;
import com.huawei.hms.support.api.open.im.exception.IMException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * IM Adapter
 */
public class ImAdapter {

    private static final String TAG = "ImAdapter";

    /**
     * Assigned only in init, after initIm succeeded, so a non-null chatManager also means
     * eventHandler has been set.
     */
    private ChatManager chatManager;

    private IGameMMEEventHandler eventHandler;

    /**
     * Copied into the Account by setAccount, so it must be set before init; reconnect replaces it
     * when the connection reports an invalid token.
     */
    private String accessToken;

    /**
     * Created fresh in each init call and counted down either on connection status 0 or when login
     * throws; later countDowns on an already released latch have no effect.
     */
    private CountDownLatch loginLatch;

    private ClientConfig clientConfig = new ClientConfig();

    /**
     * Counts reconnect attempts since the last successful login; reset to 0 on success and when it
     * reaches 3.
     */
    private int loginRetryTimes = 0;

    /**
     * Raised just before logoff so the non-zero connection status that follows is treated as a
     * logoff rather than a dropped connection that needs a reconnect.
     */
    private Boolean logoffing = false;

    /**
     * Both a successful login and a thrown login release loginLatch, so init reads this flag to
     * tell them apart and then clears it.
     */
    private Boolean loginFailed = false;

    /**
     * Keyed by IM message id. The sending thread and the callback thread both remove entries, and
     * whichever removes an entry first is the only one that reports it, so each message gets at
     * most one onSendMsg from the timeout or result paths.
     */
    private Map<String, PendingSend> pendingSends = new ConcurrentHashMap<>();

    /**
     * construct
     */
    public ImAdapter() {
        // Device fields are fixed except the device id, which is the player id read once at
        // construction; a player id set later is not picked up.
        ClientConfig.DeviceInfo deviceInfo = new ClientConfig.DeviceInfo();
        deviceInfo.setDeviceName("demo1");
        deviceInfo.setDeviceType("9");
        deviceInfo.setSubDeviceCategory("AosPhone");
        deviceInfo.setDeviceId(EngineSession.getInstance().getPlayerId());
        deviceInfo.setPhoneType("FRO-NX9");
        clientConfig.setDeviceInfo(deviceInfo);
        clientConfig.setModuleName("com_huawei_game_gmme");
    }

    /**
     * set access token
     *
     * @param accessToken access token
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * send message
     *
     * @param recvId receiver id
     * @param chatType chat type
     * @param content message content
     */
    public void sendMessage(String recvId, int chatType, String content) {

        // Before init the message is dropped with only a log entry, and no callback is made.
        if (null == chatManager) {
            LogUtil.w(TAG, "chatManager is null! please init im first");
            return;
        }
        // An empty receiver is reported synchronously on the caller's thread with PARAM_INVALID,
        // and nothing is sent; content is not checked here.
        if (TextUtils.isEmpty(recvId)) {
            Message message = buildOutgoingMessage(recvId, chatType, content);
            LogUtil.w(TAG, "invalid recvId");
            message.setCode(CommonErrorCode.PARAM_INVALID.getCode());
            message.setErrMsg(CommonErrorCode.PARAM_INVALID.getMsg());
            eventHandler.onSendMsg(message);
            return;
        }
        sendAsync(recvId, chatType, content);
    }

    /**
     * Sender comes from extraInfo, which sendImMessage fills with the sender's open id. For chat
     * type 2 the receiver is the channel id mapped from the group id, and a private message (type
     * 1) addressed to another player id returns null. Any other type leaves the receiver unset.
     */
    private Message toMessage(TextMessageItem messageItem) {
        Message message = new Message();

        message.setChatType(messageItem.getChatType());
        message.setCode(CommonErrorCode.SUCCESS.getCode());
        message.setSenderId(messageItem.getExtraInfo());
        message.setContent(messageItem.getContent());
        // An empty cVersion falls back to the local clock; otherwise it is parsed as a millisecond
        // timestamp.
        message.setTime(messageItem.getcVersion().isEmpty() ? System.currentTimeMillis() :
            Long.parseLong(messageItem.getcVersion()));
        if (messageItem.getChatType() == 2) {
            message.setRecvId(ChannelIdCache.getInstance()
                .getChannelByGroupId(messageItem.getBelongGroupId()).getChannelId());
        } else if (messageItem.getChatType() == 1) {
            if (!messageItem.getReceiverId().equals(EngineSession.getInstance().getPlayerId())) {
                LogUtil.w(TAG, "receiver is not self");
                return null;
            }
            message.setRecvId(EngineSession.getInstance().getOpenId());
        }
        return message;
    }

    private Message buildMessage(String recvId, int chatType, String content, String time) {
        Message message = new Message();
        message.setChatType(chatType);
        message.setRecvId(recvId);
        message.setContent(content);
        message.setSenderId(EngineSession.getInstance().getOpenId());
        // Outgoing messages pass "" here, so they get the current time; send results pass the
        // server cVersion instead.
        message.setTime(time.isEmpty() ? System.currentTimeMillis() : Long.parseLong(time));
        return message;
    }

    /**
     * Runs on a pool thread and may block up to three seconds. The receiver is translated from
     * channel id to group id for type 2, and from open id to player id for type 1.
     */
    private void sendImMessage(int chatType, String recvId, String content) {
        MessageBuilder builder = new MessageBuilder();
        if (chatType == 2) {
            String groupId = ChannelIdCache.getInstance().getGroupIdByChannelId(recvId);
            builder.receiverId(groupId);
        } else if (chatType == 1) {
            String playerId = ConvertPlayerIdHelper.getPlayerIdByOpenId(recvId);
            builder.receiverId(playerId);
        }

        builder.chatType(chatType).content(content).extraInfo(EngineSession.getInstance().getOpenId());
        // Built up front so every failure path reports with the caller's original recvId rather
        // than the translated IM receiver.
        Message message = buildOutgoingMessage(recvId, chatType, content);

        String msgId = "";
        try {
            MessageItem messageItem = builder.createTextMessage();
            msgId = messageItem.getMsgId();
            LogUtil.i(TAG, "im send msg id is " + msgId);
            PendingSend pendingSend = new PendingSend()
                .setRecvId(recvId)
                .setChatType(chatType)
                .setContent(content);
            // Registered before sending so a result callback that arrives immediately still finds
            // the entry.
            pendingSends.put(msgId, pendingSend);

            chatManager.sendMessage(messageItem);
            // A timeout is reported only if this thread still removes the entry; if onSendResult
            // already took it, that method does the reporting.
            if (!pendingSend.getSendLatch().await(3, TimeUnit.SECONDS) && null != pendingSends.remove(msgId)) {
                LogUtil.e(TAG, "im send msg timeout...");
                message.setCode(MessageErrorCode.IM_ERR_SEND_MSG_FAILED.getCode());
                message.setErrMsg(MessageErrorCode.IM_ERR_SEND_MSG_FAILED.getMessage());
                eventHandler.onSendMsg(message);
            }
        } catch (IMException e) {
            LogUtil.e(TAG, "im send msg failed, " + e.getMessage());
            // The IM SDK error code is mapped to the external code and message exposed to the
            // game.
            message.setCode(MessageErrorCode.externalCodeOf(e.getErrorCode()));
            message.setErrMsg(MessageErrorCode.getMessage(e.getErrorCode()));
            pendingSends.remove(msgId);
            eventHandler.onSendMsg(message);
        } catch (InterruptedException e) {
            LogUtil.e(TAG, "im send msg failed, " + e.getMessage());
            message.setCode(MessageErrorCode.IM_ERR_SEND_MSG_FAILED.getCode());
            message.setErrMsg(MessageErrorCode.IM_ERR_SEND_MSG_FAILED.getMessage());
            pendingSends.remove(msgId);
            eventHandler.onSendMsg(message);
        }
    }

    /**
     * Status 1 is the result of one of our own sends and status 2 is an incoming message; other
     * statuses are ignored.
     */
    private void handleMessageItem(MessageItem messageItem) {
        if (messageItem.getMsgStatus() == 1) {
            onSendResult(messageItem);
        } else if (messageItem.getMsgStatus() == 2) {
            onRecvMsg(messageItem);
        }
    }

    /**
     * Example: three failure statuses in a row each reconnect and take the counter to 1, 2, 3, and
     * a fourth failure only logs and resets to 0 without reconnecting. The logoff check is reached
     * only when the counter is below 3.
     */
    private void onConnectionStatus(ConnectionStatus status) {
        boolean isTokenInvalid;
        int imLoginStatus = status.getStatus();
        if (imLoginStatus == 0) {
            LogUtil.i(TAG, "im login success");
            loginRetryTimes = 0;
            loginLatch.countDown();
        } else if (loginRetryTimes == 3) {
            LogUtil.w(TAG, "retry times of im login reached the maximum");
            loginRetryTimes = 0;
        } else {
            if (logoffing) {
                LogUtil.i(TAG, "im logoff success");
                logoffing = false;
            } else {
                isTokenInvalid = status.isTokenInvalid();
                LogUtil.i(TAG, "retry to login im. retryTimes: " + loginRetryTimes +
                    " isTokenInvalid: " + isTokenInvalid + " status is " + imLoginStatus);
                reconnect(isTokenInvalid);
                loginRetryTimes += 1;
            }
        }
    }

    /**
     * Runs on the callback thread and blocks while fetching a new JWT. A failed fetch returns
     * without logging in, but the caller still counts it as an attempt.
     */
    private void reconnect(boolean isTokenInvalid) {
        if (isTokenInvalid) {
            // token is invalid: fetch a new jwt before logging in again
            JwtResponse jwtResponse = ChannelApi.requestJwtWithFlag().getResult();
            if (null == jwtResponse) {
                LogUtil.e(TAG, "get reconnect jwt failed.");
                return;
            }
            if (jwtResponse.isSuccess()) {
                setAccessToken(jwtResponse.getJwtInfo().getJwt());
            } else {
                LogUtil.e(TAG, "get reconnect jwt failed.");
                return;
            }
        }
        setAccount();
        loginAsync();
    }

    private Message buildOutgoingMessage(String recvId, int chatType, String content) {
        return buildMessage(recvId, chatType, content, "");
    }

    /**
     * The flag is set before countDown so that init, waking on the latch, already sees the
     * failure.
     */
    private void loginIm() {
        try {
            if (null == chatManager) {
                LogUtil.w(TAG, "chatManager is null! please init im first");
                return;
            }
            chatManager.login();
        } catch (IMException e) {
            loginFailed = true;
            loginLatch.countDown();
            LogUtil.e(TAG, "im login failed, " + e.getMessage());
        }
    }

    /**
     * Only content type 1 is handled, which is what makes the cast to TextMessageItem valid; a
     * null conversion means the message was for another player.
     */
    private void onRecvMsg(MessageItem item) {
        if (item.getMsgContentType() == 1) {
            Message message = toMessage((TextMessageItem) item);
            if (null != message) {
                eventHandler.onRecvMsg(message);
            }
        }
    }

    /**
     * The handler is stored even if IM init fails.
     */
    private boolean initIm(Context context, IGameMMEEventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return IMClientApi.init(context, clientConfig);
    }

    private void doLogoff() {
        try {
            if (null == chatManager) {
                LogUtil.w(TAG, "chatManager is null! please init im first");
                return;
            }
            logoffing = true;
            chatManager.logoff();
            LogUtil.i(TAG, "call im logoff success. ");
        } catch (IMException e) {
            // Cleared again so that later connection drops are handled as reconnects rather than
            // logoff.
            logoffing = false;
            LogUtil.e(TAG, "im logoff failed, " + e.getMessage());
        }
    }

    private void onSendResult(MessageItem messageItem) {
        // A null entry means the sender already timed out or failed, or the id is unknown, so
        // nothing is reported.
        PendingSend pendingSend = pendingSends.remove(messageItem.getMsgId());
        if (null == pendingSend) {
            LogUtil.w(TAG, "send msg not found! ");
            return;
        }
        // Released first so the waiting sender stops without reporting a timeout. For send
        // statuses other than 2 or 3 the entry is still consumed, so that message gets no callback
        // at all.
        pendingSend.getSendLatch().countDown();
        Message message = buildMessage(pendingSend.getRecvId(), pendingSend.getChatType(),
            pendingSend.getContent(), messageItem.getcVersion());
        if (messageItem.getSendMsgStatus() == 2) {
            LogUtil.i(TAG, "send msg success");
            message.setCode(CommonErrorCode.SUCCESS.getCode());
            eventHandler.onSendMsg(message);
        } else if (messageItem.getSendMsgStatus() == 3) {
            LogUtil.e(TAG, "send msg failed");
            message.setCode(MessageErrorCode.externalCodeOf(messageItem.getSendFailReason()));
            message.setErrMsg(MessageErrorCode.getMessage(messageItem.getSendFailReason()));
            eventHandler.onSendMsg(message);
        }
    }

    /**
     * Keeps the caller from blocking during the up-to-three-second wait in sendImMessage.
     */
    private void sendAsync(String recvId, int chatType, String content) {
        SdkThreadPool.HTTPS_THREAD_POOL
            .defaultExecutor()
            .execute(() -> {
                sendImMessage(chatType, recvId, content);
            });
    }

    private void registerMessageCallback() {
        // Every MessageItem from the IM client is routed through handleMessageItem.
        Callback<MessageItem> messageCallback = (messageItem) -> this.handleMessageItem(messageItem);
        if (null == chatManager) {
            LogUtil.w(TAG, "chatManager is null! please init im first");
            return;
        }
        chatManager.setMessageCallback(messageCallback);
    }

    /**
     * Shared by init and reconnect; the login result arrives later through onConnectionStatus.
     */
    private void loginAsync() {
        SdkThreadPool.HTTPS_THREAD_POOL
            .defaultExecutor()
            .execute(() -> {
                loginIm();
            });
    }

    private boolean setAccount() {
        Account account = new Account();
        account.setCountryCode(EngineSession.getInstance().getCountryCode());
        account.setUserId(EngineSession.getInstance().getPlayerId());
        // Uses whatever token is current, the one from setAccessToken or the one refreshed in
        // reconnect.
        account.setAccessToken(accessToken);
        account.setPushToken("");
        return IMClientApi.setAccount(account);
    }

    private void registerConnectionCallback() {
        // Connection statuses drive both the login latch and the reconnect logic in
        // onConnectionStatus.
        Callback<ConnectionStatus> loginCallback = (status) -> this.onConnectionStatus(status);
        if (null == chatManager) {
            LogUtil.w(TAG, "chatManager is null! please init im first");
            return;
        }
        chatManager.setConnectionCallback(loginCallback);
    }

    private void initChatManager() {
        chatManager = IMClientApi.getChatManager();
    }

    /**
     * log off
     */
    public void logoff() {
        // Runs on a pool thread; the final status is handled in onConnectionStatus through the
        // logoffing flag.
        SdkThreadPool.HTTPS_THREAD_POOL
            .defaultExecutor()
            .execute(() -> {
                doLogoff();
            });
    }

    /**
     * init im
     *
     * @param context context
     * @param eventHandler event handler
     * @return result of init
     */
    public synchronized boolean init(Context context, IGameMMEEventHandler eventHandler) {
        // Order matters: the handler and config first, then the account, and callbacks are
        // registered before login starts so the first connection status is not missed.
        // synchronized keeps concurrent init calls from sharing a latch.
        if (!initIm(context, eventHandler)) {
            LogUtil.e(TAG, "im init failed");
            return false;
        }

        if (!setAccount()) {
            LogUtil.e(TAG, "im set account failed");
            return false;
        }

        initChatManager();
        registerMessageCallback();
        registerConnectionCallback();

        loginLatch = new CountDownLatch(1);

        LogUtil.i(TAG, "start im login");
        loginAsync();

        try {
            // Three outcomes: released with loginFailed set returns false, not released within ten
            // seconds returns false, and released after status 0 returns true. A login that times
            // out here may still complete later.
            boolean isSuccess = loginLatch.await(10, TimeUnit.SECONDS);
            if (isSuccess && loginFailed) {
                LogUtil.e(TAG, "im login exception");
                loginFailed = false;
                return false;
            }
            if (!isSuccess) {
                LogUtil.e(TAG, "im login timeout");
                return false;
            }
            return true;
        } catch (InterruptedException e) {
            LogUtil.e(TAG, "im login InterruptedException" + e.getMessage());
            return false;
        }
    }

    /**
     * Holds what is needed to rebuild the Message for the send result, plus a one-count latch that
     * onSendResult releases to wake the sending thread.
     */
    private class PendingSend {
        private final CountDownLatch sendLatch = new CountDownLatch(1);

        private int chatType;

        private String recvId;

        private String content;

        int getChatType() {
            return chatType;
        }

        PendingSend setChatType(int chatType) {
            this.chatType = chatType;
            return this;
        }

        public PendingSend setContent(String content) {
            this.content = content;
            return this;
        }

        PendingSend setRecvId(String recvId) {
            this.recvId = recvId;
            return this;
        }

        public String getContent() {
            return content;
        }

        String getRecvId() {
            return recvId;
        }

        CountDownLatch getSendLatch() {
            return sendLatch;
        }
    }
}
