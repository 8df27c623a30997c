/*
 * Runs the open IM client through the kit path and checks chat, group, history, retract, file and
 * config jobs end to end. setUp clears APIUtil's cached path choice, installs the HMS package,
 * adds api_openimkit to the game's meta-data, and creates the engine. The engine's handler is a
 * proxy that records each call's name and first two arguments into ImResults. event() takes
 * recorded entries in order until the named one appears. ShadowSocialNativeManager injects
 * incoming messages and supplies the error codes tests expect. After each test the engine is
 * destroyed and the path reset, so the next test chooses its path again.
 */
package com.huawei.hms.support.api.open.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.EngineSession;
import com.huawei.game.gmme.model.Message;
import com.huawei.game.stub.im.ShadowSocialNativeManager;
import com.huawei.game.stub.server.GameServer;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;
import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.api.ChatManager;
import com.huawei.hms.support.api.open.im.api.GroupManager;
import com.huawei.hms.support.api.open.im.api.IMClientApi;
import com.huawei.hms.support.api.open.im.entity.im.callback.CovListCallback;
import com.huawei.hms.support.api.open.im.entity.im.message.BaseFileMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.MessageBuilder;
import com.huawei.hms.support.api.open.im.entity.im.message.MessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.TextMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.req.DownloadFileParam;
import com.huawei.hms.support.api.open.im.entity.im.req.HistoryMessageParam;
import com.huawei.hms.support.api.open.im.entity.im.req.RetractParam;
import com.huawei.hms.support.api.open.im.entity.im.rsp.Conversation;
import com.huawei.hms.support.api.open.im.entity.im.rsp.LoginDeviceRsp;
import com.huawei.hms.support.api.open.im.entity.im.rsp.RetractMessageResp;
import com.huawei.hms.support.api.open.im.entity.im.rsp.TransferFileResponse;
import com.huawei.hms.support.api.open.im.entity.sns.GroupResult;
import com.huawei.hms.support.api.open.im.exception.IMException;
import com.huawei.hms.support.api.open.im.exception.SNSException;
import com.huawei.hms.support.api.open.im.impl.BridgeForIMSDK;
import com.huawei.hms.support.api.open.im.impl.chatmanager.ChatManagerFromIMSDK;
import com.huawei.hms.support.api.open.im.impl.configmanager.ConfigManagerImpl;
import com.huawei.hms.support.api.open.im.impl.groupmanager.GroupManagerImpl;
import com.huawei.hms.support.api.open.im.util.APIUtil;
import com.huawei.hms.support.api.open.im.util.ConverterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The IM jobs on the HMS-app path: the game's manifest opts in with api_openimkit on a phone with the
 * HMS app, so the open IM client runs through the HMS app's IM kit (its stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ImKitPathTest {
    /**
     * Shared sink for handler events and IM callbacks; tests take items back out with await by
     * expected type.
     */
    private final ImResults results = new ImResults();

    private Context context;

    private GameMediaEngine engine;

    private ChatManager chat;

    @Before
    public void createEngineOnKitPath() throws Exception {
        GameServer.shared();
        context = RuntimeEnvironment.getApplication();
        // Reset before anything reads the path, so this test's package and meta-data setup decides
        // it.
        newProcess();
        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hwid";
        hms.applicationInfo = new ApplicationInfo();
        hms.applicationInfo.packageName = hms.packageName;
        hms.applicationInfo.enabled = true;
        // The installed HMS package is what lets the kit path be chosen;
        // bothOptInsWithoutTheHmsAppTakeTheNativePath deletes it to get the native path.
        shadowOf(context.getPackageManager()).installPackage(hms);
        // Edits the package info kept by the shadow package manager, so the library sees this key
        // when it reads the game's meta-data.
        gameMetaData().putString("api_openimkit", "imkit");
        EngineCreateParams params = new EngineCreateParams();
        params.setContext(context);
        params.setOpenId("open-k");
        params.setAgcAppId("app-k");
        params.setCpAccessToken("cp-token");
        engine = GameMediaEngine.create(params, (IGameMMEEventHandler) Proxy.newProxyInstance(
            IGameMMEEventHandler.class.getClassLoader(), new Class<?>[] {IGameMMEEventHandler.class},
            (proxy, method, args) -> {
                // Object methods are skipped. Other calls are recorded as [name] when they have no
                // arguments, or as [name, arg0, arg1 or null], so event(...)[1] and [2] are the
                // first and second arguments.
                if (method.getDeclaringClass() != Object.class) {
                    results.add(args == null ? new Object[] {method.getName()} : new Object[] {method.getName(), args[0],
                        args.length > 1 ? args[1] : null});
                }
                // equals is answered by identity; every other call returns null.
                return method.getName().equals("equals") ? proxy == args[0] : null;
            }));
        assertNotNull(engine);
        // Waits for onCreate and requires 0 as its first argument before any test runs.
        assertEquals(0, event("onCreate")[1]);
        chat = IMClientApi.getChatManager();
    }

    @After
    public void destroy() throws Exception {
        GameMediaEngine.destroy();
        // The path is reset after destroying too, so a test that changed the package or meta-data
        // leaves no cached choice behind.
        newProcess();
    }

    /** The path is chosen once per process: each test starts as a new app process. */
    private static void newProcess() throws Exception {
        // Setting the static apiType back to 0 makes the next APIUtil call choose the path again.
        Field apiType = APIUtil.class.getDeclaredField("apiType");
        apiType.setAccessible(true);
        apiType.setInt(null, 0);
    }

    private Bundle gameMetaData() {
        return shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
            .applicationInfo.metaData;
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private Object[] event(String name) throws InterruptedException {
        // Gives up after 15 s. Each entry with a different name is dropped for good, so events
        // must be awaited in the order they are produced.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Object[] e = results.await(Object[].class);
            if (e[0].equals(name)) {
                return e;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void gameLogsInSendsAndReceivesThroughTheKit() throws Exception {
        // On the kit path the chat manager's delegate is a ChatManagerFromIMSDK.
        assertTrue(field(chat, "chatManagerFromSDK") instanceof ChatManagerFromIMSDK);
        assertEquals(0, chat.getConnectionStatus().getStatus());
        engine.joinGroupChannel("kit-room");
        assertEquals(0, event("onJoinChannel")[2]);
        engine.sendTextMsg("kit-room", 2, "hello kit");
        Message sent = (Message) event("onSendMsg")[1];
        assertEquals(0, sent.getCode());
        assertEquals("hello kit", sent.getContent());
        // The message is addressed to IMG-kit-room, but the engine reports its recvId as kit-room.
        ShadowSocialNativeManager.receive("P-other", "open-2", 2, "IMG-kit-room", "hi through the app");
        Message received = (Message) event("onRecvMsg")[1];
        assertEquals("open-2", received.getSenderId());
        assertEquals("hi through the app", received.getContent());
        assertEquals("kit-room", received.getRecvId());
    }

    @Test
    public void groupJobsAndFailuresAsSnsException() throws Exception {
        // The creator becomes the group owner, so the owner id must equal this player id.
        String me = EngineSession.getInstance().getPlayerId();
        GroupManager groups = new GroupManagerImpl(context).moduleName("m").build();
        String groupId = groups.createGroup("kit friends", 1);
        assertEquals("kit friends", groups.getGroupInfo(groupId).getGroupName());
        assertEquals(me, groups.getGroupInfo(groupId).getOwnerId());
        assertTrue(groups.getGroupList(10, 0).getGroupList().stream().anyMatch(g -> groupId.equals(g.getGroupId())));
        GroupResult invited = groups.inviteToJoinGroup(groupId, Arrays.asList("user-b", "user-c"));
        assertTrue(invited.getFailedMemberList().isEmpty());
        // Two invitees plus the owner give a total of 3.
        assertEquals(3, (int) groups.getGroupMemberList(groupId, 10, 0).getTotalNum());
        // Deleting one known and one unknown member reports only the unknown id as failed.
        assertEquals("nobody", groups.deleteGroupMember(groupId, Arrays.asList("user-c", "nobody"))
            .getFailedMemberList().get(0).getUserId());
        groups.muteGroupMemberList(groupId, Collections.singletonList("user-b"));
        // After user-c was removed, index 1 is user-b (the owner comes first), so its mute state
        // reflects the mute just applied.
        assertEquals(1, (int) groups.getGroupMemberList(groupId, 10, 0).getGroupMemberList().get(1).getMuteState());
        groups.unMuteGroupMemberList(groupId, Collections.singletonList("user-b"));
        assertEquals(0, (int) groups.getGroupMemberList(groupId, 10, 0).getGroupMemberList().get(1).getMuteState());
        assertEquals(1, (int) groups.updateGroupSettings(groupId, 1, 1).getNotifyOption());
        assertEquals(1, (int) groups.getGroupSettings(groupId).getNotifyOption());
        groups.dismissGroup(groupId);
        try {
            groups.getGroupInfo(groupId);
            fail("dismissed group");
        } catch (SNSException e) {
            assertEquals(ShadowSocialNativeManager.NO_GROUP, e.getErrorCode());
        }
    }

    @Test
    public void sendRetractHistoryDevicesAndConfigThroughTheKit() throws Exception {
        chat.setMessageCallback(results::add);
        MessageItem item = new MessageBuilder().receiverId("user-k").chatType(1).content("hi b").createTextMessage();
        chat.sendMessage(item);
        MessageItem sent = results.await(MessageItem.class);
        assertEquals(item.getMsgId(), sent.getMsgId());
        assertEquals(2, sent.getSendMsgStatus());
        // A reply from user-k gives the conversation two messages: the sent hi b and the received
        // hi a, which is the latest.
        ShadowSocialNativeManager.receive("user-k", "open-k2", 1, EngineSession.getInstance().getPlayerId(), "hi a");

        chat.setHistoryConversationCallback(new CovListCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onReceiveCovList(List<Conversation> covList) {
                results.add(covList);
            }
        });
        chat.getHistoryConversations("0", "user-k");
        Conversation conversation = (Conversation) results.await(List.class).get(0);
        assertEquals("user-k", conversation.getConversationId());
        assertEquals(2, conversation.getCount());
        assertEquals("hi a", ((TextMessageItem) conversation.getMessage()).getContent());
        HistoryMessageParam history = new HistoryMessageParam();
        history.setConversationId("user-k");
        chat.getHistoryMessages(history, results::add);
        assertEquals("hi b", ((TextMessageItem) results.await(MessageItem.class)).getContent());

        RetractParam retract = new RetractParam();
        retract.setReceiverId("user-k");
        retract.setChatType(1);
        retract.setMsgId(item.getMsgId());
        // The first retract succeeds with a positive timestamp; retracting the same message again
        // fails with NOT_FOUND.
        chat.retractMessage(retract, results.listener());
        assertTrue(Long.parseLong(results.await(RetractMessageResp.class).getTs()) > 0);
        chat.retractMessage(retract, results.listener());
        assertEquals(ShadowSocialNativeManager.NOT_FOUND, (int) results.await(Integer.class));

        chat.getLoginDevice(results.listener());
        assertEquals(EngineSession.getInstance().getPlayerId(), results.await(LoginDeviceRsp.class).getDeviceList().get(0)
            .getDeviceId());
        assertEquals(500, new ConfigManagerImpl(context).getImConfig().getMaxNumber());
    }

    @Test
    public void uploadAndDownloadThroughTheKit() throws Exception {
        ImResults.forgetFileProviderFolders();
        // The argument appears in the downloaded file's name, as notes3000.txt below shows; only
        // the second upload's item is kept.
        results.uploadAndDownload(chat, context, 13);
        BaseFileMessageItem uploaded = results.uploadAndDownload(chat, context, 3000);
        File inbox = new File(context.getFilesDir(), "inbox");
        File copy = new File(inbox, "notes3000.txt");
        // Deleting the local copy first means exists() afterwards proves the new download wrote
        // it.
        assertTrue(copy.delete());
        chat.downloadFile(new DownloadFileParam.Builder().url(uploaded.getUrl()).storagePath(inbox.getPath()).build(),
            results.download());
        results.await(String.class);
        assertTrue(copy.exists());
        // Swapping the mid for gone gives a url the server does not know, which fails with
        // NOT_FOUND.
        chat.downloadFile(new DownloadFileParam.Builder().url(uploaded.getUrl().replace(uploaded.getMid(), "gone"))
            .filePath("file://" + context.getFilesDir() + "/gone.txt").build(), results.download());
        assertEquals(ShadowSocialNativeManager.NOT_FOUND, (int) results.await(Integer.class));
    }

    @Test
    public void sendAfterTheGameLeftFailsWithImException() throws Exception {
        GameMediaEngine.destroy();
        // Logging off after destroy is not immediate, so status is polled every 20 ms for up to 10
        // s until it is no longer 0.
        long end = System.currentTimeMillis() + 10000;
        while (chat.getConnectionStatus().getStatus() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        try {
            chat.sendMessage(new MessageBuilder().receiverId("user-b").chatType(1).content("x").createTextMessage());
            fail("logged off");
        } catch (IMException e) {
            assertEquals(ShadowSocialNativeManager.NOT_LOGGED_IN, e.getErrorCode());
        }
    }

    @Test
    public void bothOptInsWithoutTheHmsAppTakeTheNativePath() throws Exception {
        assertTrue(APIUtil.useImKit(context));
        newProcess();
        shadowOf(context.getPackageManager()).deletePackage("com.huawei.hwid");
        assertFalse(APIUtil.useImKit(context));
        newProcess();
        // With the HMS app gone, removing api_openfullsdk alone makes useImKit true again. So the
        // native choice just before came from that second opt-in.
        gameMetaData().remove("api_openfullsdk");
        assertTrue(APIUtil.useImKit(context));
        newProcess();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
            .applicationInfo.metaData = null;
        assertFalse(APIUtil.canUse(context));
        assertFalse(APIUtil.useImKit(context));
    }

    /** An entity of the HMS app's answers with a list of plain items. */
    private static final class UserIds implements IMessageEntity {
        /**
         * The null element checks that packed lists keep null items, as the JSON asserted at the
         * end shows.
         */
        @Packed
        private final List<String> userIds = Arrays.asList("user-b", null);
    }

    @Test
    public void kitAnswersWithAnOtherFailureOrANullItemReachTheCaller() throws Exception {
        TaskCompletionSource<IMessageEntity> source = new TaskCompletionSource<>();
        // A failed task carrying an exception that is not an IM exception.
        source.setException(new IllegalStateException("IM service gone"));
        BridgeForIMSDK bridge = new BridgeForIMSDK();
        bridge.executeImTaskWithCallbackNew("deleteConversations", source.getTask(), results.listener());
        // Both executeImTaskWithCallbackNew overloads turn that failure into OTHER_ERROR for the
        // listener.
        assertEquals(ErrorCode.OTHER_ERROR.getCode(), (int) results.await(Integer.class));
        bridge.executeImTaskWithCallbackNew("transferFile", source.getTask(), results.listener(),
            TransferFileResponse.class);
        assertEquals(ErrorCode.OTHER_ERROR.getCode(), (int) results.await(Integer.class));
        assertEquals("{\"userIds\":[\"user-b\",null]}", ConverterUtils.createApiStrFromMessageEntity(new UserIds()));
    }
}
