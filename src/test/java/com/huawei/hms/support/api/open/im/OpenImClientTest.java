/*
 * Runs the client under Robolectric against a shadowed native manager, checking groups, messaging,
 * login devices and settings, and file transfer through the public API. Before each test, login
 * builds a client config with a device and a module name, initializes the client, sets the
 * account, hooks the connection and message callbacks to the results queue and waits for the first
 * connection status. Each test then drives asynchronous calls and pulls their outcomes from that
 * shared queue with await. Synchronous failures surface as IMException codes defined by the
 * shadow.
 */
package com.huawei.hms.support.api.open.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import com.huawei.game.stub.im.ShadowSocialNativeManager;
import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.api.ChatManager;
import com.huawei.hms.support.api.open.im.api.GroupManager;
import com.huawei.hms.support.api.open.im.api.IMClientApi;
import com.huawei.hms.support.api.open.im.entity.im.callback.CovListCallback;
import com.huawei.hms.support.api.open.im.entity.im.message.BaseFileMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.MessageBuilder;
import com.huawei.hms.support.api.open.im.entity.im.message.MessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.TextMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.req.FileParam;
import com.huawei.hms.support.api.open.im.entity.im.req.HistoryMessageParam;
import com.huawei.hms.support.api.open.im.entity.im.req.RetractParam;
import com.huawei.hms.support.api.open.im.entity.im.rsp.Conversation;
import com.huawei.hms.support.api.open.im.entity.im.rsp.LoginDeviceRsp;
import com.huawei.hms.support.api.open.im.entity.im.rsp.RetractMessageResp;
import com.huawei.hms.support.api.open.im.entity.sns.Account;
import com.huawei.hms.support.api.open.im.entity.sns.ClientConfig;
import com.huawei.hms.support.api.open.im.entity.sns.GroupResult;
import com.huawei.hms.support.api.open.im.exception.IMException;
import com.huawei.hms.support.api.open.im.impl.configmanager.ConfigManagerImpl;
import com.huawei.hms.support.api.open.im.impl.groupmanager.GroupManagerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The open IM client's own jobs through its public API, on the native-library path.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenImClientTest {
    /**
     * The same name goes into the client config in login and into the group manager built in the
     * group test.
     */
    private static final String MODULE = "com_example_chat";

    /**
     * JUnit builds a new test instance for each test, so every test starts with an empty queue.
     */
    private final ImResults results = new ImResults();

    private Context context;

    private ChatManager chat;

    @Before
    public void login() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The device id dev-1 is the one loginDevicesAndImConfig later expects among the login
        // devices.
        ClientConfig.DeviceInfo device = new ClientConfig.DeviceInfo("dev-1", "9", "AosPhone");
        device.setPhoneType("phone-x");
        device.setDeviceName("my phone");
        ClientConfig config = new ClientConfig(device);
        config.setModuleName(MODULE);
        // The client is initialized first, then given the account, and only then asked for its
        // chat manager.
        assertTrue(IMClientApi.init(context, config));
        Account account = new Account();
        account.setUserId("user-a");
        account.setAccessToken("token-a");
        assertTrue(IMClientApi.setAccount(account));
        chat = IMClientApi.getChatManager();
        // Connection changes and incoming messages go to the same queue as every other result, so
        // later awaits skip past them.
        chat.setConnectionCallback(results::add);
        chat.setMessageCallback(results::add);
        chat.login();
        // login reports through the connection callback, so the test waits for that status before
        // reading the current one: 0 here, while logoff later reports 1.
        results.await(com.huawei.hms.support.api.open.im.entity.im.rsp.ConnectionStatus.class);
        assertEquals(0, chat.getConnectionStatus().getStatus());
    }

    @Test
    public void groupsMembersSettingsAndDismiss() throws Exception {
        GroupManager groups = new GroupManagerImpl(context).moduleName(MODULE).build();
        String groupId = groups.createGroup("friends", 1);
        assertEquals("friends", groups.getGroupInfo(groupId).getGroupName());
        assertTrue(groups.getGroupList(10, 0).getGroupList().stream().anyMatch(g -> groupId.equals(g.getGroupId())));
        GroupResult invited = groups.inviteToJoinGroup(groupId, Arrays.asList("user-b", "user-c"));
        assertTrue(invited.getFailedMemberList().isEmpty());
        // Three members: the creator user-a plus the two invited.
        assertEquals(3, (int) groups.getGroupMemberList(groupId, 10, 0).getTotalNum());
        // user-c is removed, but nobody was never a member, so exactly one entry comes back as
        // failed.
        assertEquals(1, groups.deleteGroupMember(groupId, Arrays.asList("user-c", "nobody")).getFailedMemberList().size());
        groups.muteGroupMemberList(groupId, Collections.singletonList("user-b"));
        // Index 1 is taken to be user-b, which relies on the remaining members user-a and user-b
        // being listed in that order.
        assertEquals(1, (int) groups.getGroupMemberList(groupId, 10, 0).getGroupMemberList().get(1).getMuteState());
        assertEquals(1, (int) groups.updateGroupSettings(groupId, 1, 1).getNotifyOption());
        assertEquals(1, (int) groups.getGroupSettings(groupId).getNotifyOption());
        // After the transfer user-a is no longer the owner, so dismissing the same group must fail
        // with NOT_OWNER.
        groups.transferGroup(groupId, "user-b");
        try {
            groups.dismissGroup(groupId);
            fail("only the owner may dismiss");
        } catch (IMException e) {
            assertEquals(ShadowSocialNativeManager.NOT_OWNER, e.getErrorCode());
        }
        // A fresh group owned by user-a can be dismissed, after which reading it fails with
        // NO_GROUP.
        String own = groups.createGroup("mine", 1);
        groups.dismissGroup(own);
        try {
            groups.getGroupInfo(own);
            fail("dismissed group");
        } catch (IMException e) {
            assertEquals(ShadowSocialNativeManager.NO_GROUP, e.getErrorCode());
        }
    }

    @Test
    public void sendRetractHistoryAndReadReceipts() throws Exception {
        MessageItem item = new MessageBuilder().receiverId("user-b").chatType(1).content("hi b").createTextMessage();
        chat.sendMessage(item);
        // The sent item comes back through the message callback set in login, with the same
        // message id and send status 2.
        MessageItem sent = results.await(MessageItem.class);
        assertEquals(item.getMsgId(), sent.getMsgId());
        assertEquals(2, sent.getSendMsgStatus());
        // Simulates user-b writing to user-a, so the conversation holds one message in each
        // direction.
        ShadowSocialNativeManager.receive("user-b", "open-b", 1, "user-a", "hi a");

        chat.setHistoryConversationCallback(new CovListCallback() {
            @Override
            public void onFinished() {
                results.add("finished");
            }

            @Override
            public void onReceiveCovList(List<Conversation> covList) {
                results.add(covList);
            }
        });
        chat.getHistoryConversations("0", "user-b");
        // The conversation list is delivered before onFinished, so it is awaited first. Its count
        // of 2 covers the sent and the received message, and its message is the latest one, hi a.
        Conversation conversation = ((List<Conversation>) results.await(List.class)).get(0);
        assertEquals("user-b", conversation.getConversationId());
        assertEquals(2, conversation.getCount());
        assertEquals("hi a", ((TextMessageItem) conversation.getMessage()).getContent());
        assertEquals("finished", results.await(String.class));
        // Checks that the native callback's log tag never printed the received message text.
        assertTrue(ShadowLog.getLogsForTag("IMMessageNativeCallBack").stream().noneMatch(l -> l.msg.contains("hi a")));

        HistoryMessageParam history = new HistoryMessageParam();
        history.setConversationId("user-b");
        chat.getHistoryMessages(history, results::add);
        // The first MessageItem the history delivers must be the earlier sent hi b, and an Integer
        // 0 is queued after the items.
        assertEquals("hi b", ((TextMessageItem) results.await(MessageItem.class)).getContent());
        assertEquals(0, (int) results.await(Integer.class));

        chat.setMessageReadCallback(results::add);
        chat.sendMessageRead("user-b", item.getMsgId(), results.listener());
        assertEquals("ok", results.await(String.class));
        chat.getMessageRead("0", results::add);
        // The read records start with the message just marked read.
        List<?> reads = results.await(List.class);
        assertEquals(item.getMsgId(), ((com.huawei.hms.support.api.open.im.entity.im.rsp.ReadMessage) reads.get(0)).getMsgId());

        RetractParam retract = new RetractParam();
        retract.setReceiverId("user-b");
        retract.setChatType(1);
        retract.setMsgId(item.getMsgId());
        chat.retractMessage(retract, results.listener());
        // A first retract succeeds with a positive timestamp string; retracting the same id again
        // is reported as NOT_FOUND through the listener's error code.
        assertTrue(Long.parseLong(results.await(RetractMessageResp.class).getTs()) > 0);
        chat.retractMessage(retract, results.listener());
        assertEquals(ShadowSocialNativeManager.NOT_FOUND, (int) results.await(Integer.class));
    }

    @Test
    public void loginDevicesAndImConfig() throws Exception {
        chat.getLoginDevice(results.listener());
        assertEquals("dev-1", results.await(LoginDeviceRsp.class).getDeviceList().get(0).getDeviceId());
        assertEquals(500, new ConfigManagerImpl(context).getImConfig().getMaxNumber());
        chat.logoff();
        assertEquals(1, results.await(com.huawei.hms.support.api.open.im.entity.im.rsp.ConnectionStatus.class).getStatus());
        try {
            // After logoff, sendMessage throws right away instead of reporting through a callback.
            chat.sendMessage(new MessageBuilder().receiverId("user-b").chatType(1).content("x").createTextMessage());
            fail("logged off");
        } catch (IMException e) {
            assertEquals(ShadowSocialNativeManager.NOT_LOGGED_IN, e.getErrorCode());
        }
    }

    @Test
    public void uploadAndDownloadFiles() throws Exception {
        // Downloads into a storage folder give back content URIs, so FileProvider must forget the
        // folders it cached for an earlier test's data folder.
        ImResults.forgetFileProviderFolders();
        // A 9-byte and a 3000-byte file, each making its round trip in its own temporary folder.
        for (int size : new int[] {9, 3000}) {
            results.uploadAndDownload(chat, context, size);
        }
    }

    /**
     * A shared file is uploaded from a copy in the app's files folder: a name the app already has there keeps the
     * app's file, and a share that cannot be read is refused.
     */
    @Test
    public void uploadCopiesOfSharedFiles() throws Exception {
        File own = new File(context.getFilesDir(), "notes");
        Files.write(own.toPath(), "mine".getBytes(StandardCharsets.UTF_8));
        File shared = new File(Files.createTempDirectory("im-share").toFile(), "notes");
        Files.write(shared.toPath(), "shared".getBytes(StandardCharsets.UTF_8));
        new MessageBuilder().receiverId("user-b").chatType(1).fileParam(new FileParam("file://" + shared))
            .uploadCallback(results.upload()).createFileMessage();
        // Both files are named notes. A size of 6 shows the shared file's bytes were sent, and the
        // next check shows the app's own notes still reads mine.
        assertEquals("6", results.await(BaseFileMessageItem.class).getMediaSize());
        assertEquals("mine", new String(Files.readAllBytes(own.toPath()), StandardCharsets.UTF_8));

        Uri broken = Uri.parse("content://com.example.files/shared/broken.txt");
        // The first share opens but fails on its first read; the second cannot even be opened.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(broken, () -> new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection lost");
            }
        });
        Uri locked = Uri.parse("content://com.example.files/shared/locked.txt");
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(locked, () -> {
            throw new SecurityException("no read permission");
        });
        for (Uri uri : new Uri[] {broken, locked}) {
            // Either failure must make createFileMessage throw at once. fail throws an
            // AssertionError, which catch (Exception) does not catch, so a share that uploads
            // still fails the test.
            try {
                new MessageBuilder().receiverId("user-b").chatType(1).fileParam(new FileParam(uri.toString()))
                    .uploadCallback(results.upload()).createFileMessage();
                fail("unreadable share " + uri);
            } catch (Exception e) {
                // An exception of another type makes this cast throw ClassCastException, which
                // fails the test.
                assertEquals(ErrorCode.FILE_URI_UN_VALID.getCode(), ((IMException) e).getErrorCode());
            }
        }
    }
}
