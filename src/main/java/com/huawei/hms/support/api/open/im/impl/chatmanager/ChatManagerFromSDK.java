package com.huawei.hms.support.api.open.im.impl.chatmanager;

import com.huawei.hms.support.api.open.im.entity.im.callback.Callback;
import com.huawei.hms.support.api.open.im.entity.im.callback.CovListCallback;
import com.huawei.hms.support.api.open.im.entity.im.callback.DownloadCallback;
import com.huawei.hms.support.api.open.im.entity.im.callback.Listener;
import com.huawei.hms.support.api.open.im.entity.im.callback.ReadMessageCallback;
import com.huawei.hms.support.api.open.im.entity.im.callback.UploadCallback;
import com.huawei.hms.support.api.open.im.entity.im.common.IMError;
import com.huawei.hms.support.api.open.im.entity.im.common.IMVoid;
import com.huawei.hms.support.api.open.im.entity.im.message.MessageItem;
import com.huawei.hms.support.api.open.im.entity.im.req.DeleteConversationsRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.DeleteMessagesRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.DownloadFileParam;
import com.huawei.hms.support.api.open.im.entity.im.req.GetHistoryConversationsRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.GetMessageReadRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.HistoryMessageParam;
import com.huawei.hms.support.api.open.im.entity.im.req.KickOffDeviceRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.LoginRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.QueryFileStatusRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.RejectMessageRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.ReportPushTokenRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.RetractParam;
import com.huawei.hms.support.api.open.im.entity.im.req.SendMessageReadRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.SetConversationDistrubFlagRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.TransferFileParam;
import com.huawei.hms.support.api.open.im.entity.im.rsp.ConnectionStatus;
import com.huawei.hms.support.api.open.im.entity.im.rsp.DeviceStatusNotify;
import com.huawei.hms.support.api.open.im.entity.im.rsp.LoginDeviceRsp;
import com.huawei.hms.support.api.open.im.entity.im.rsp.RetractMessageResp;
import com.huawei.hms.support.api.open.im.entity.im.rsp.TransferFileResponse;
import com.huawei.hms.support.api.open.im.exception.IMException;

import java.util.List;

/**
 * 内部接口，对华为完整im sdk 和 开源imkit sdk 的抹平
 * 
 */
public interface ChatManagerFromSDK {
	
	/**
	 * @return the connectionStatus
	 */
	String getConnectionStatus() throws IMException;

	/**
	 * 设置IM连接状态回调函数
	 * @param connectionCallback
	 *            the connectionCallback to set
	 */
	void setConnectionCallback(Callback<ConnectionStatus> connectionCallback);

	
	/**
	 * 获取历史会话
	 * @param request
	 * @throws IMException 
	 */
	void getHistoryConversations(
			final GetHistoryConversationsRequest request) throws IMException;
	/**
	 * 获取历史会话
	 * @param conversationStartTime
	 * @param conversationId
	 * @throws IMException 
	 */
	void getHistoryConversations(
			final String conversationStartTime,
			final String conversationId) throws IMException;
	
	/**
	 * 设置历史会话回调函数
	 * 
	 * @param conversationHandler
	 *            the conversationHandler to set
	 */
	void setHistoryConversationCallback(
			CovListCallback conversationHandler);
	
	
	/**
	 * 删除会话
	 * @param conversaionId 会话id
	 * @param callback
	 */
	void deleteConversations(
			final List<String> conversaionId, 
			final Listener<IMVoid> callback);
	
	/**
	 * 删除会话
	 * @param request
	 * @param callback
	 */
	void deleteConversations(
			final DeleteConversationsRequest request, 
			final Listener<IMVoid> callback);
	
	
	
	
	
	
	
	/**
	 * 获取历史消息
	 * 
	 * @param param
	 * @param callback
	 * @throws IMException
	 */
	void getHistoryMessages(
			final HistoryMessageParam param,
			final Callback<Integer> callback) throws IMException;


	/**
	 * @param messageCallback
	 *            the messageCallback to set
	 */
	void setMessageCallback(Callback<MessageItem> messageCallback);
	
	
	
	
	/**
	 * 发送消息
	 * 
	 * @param item
	 * @throws IMException
	 */
	void sendMessage(final MessageItem item) throws IMException;

	
	
	
	/**
	 * 拒绝消息
	 * @param messageIdList
	 * @param callback
	 */
	
	void rejectMessage(
			final String messageIdList,
			final Listener<IMVoid> callback);
	
	/**
	 * Request-object form of the reject call above. The other overload takes the message ids as a
	 * single String, not a list, so callers with several ids must pack them into that one String
	 * themselves.
	 */
	void rejectMessage(
			final RejectMessageRequest request,
			final Listener<IMVoid> callback);
	
	
	
	

	/**
	 * 撤回消息
	 * @param param
	 * @param listener
	 * @throws IMException
	 */
	
	void retractMessage(
			final RetractParam param,
			final Listener<RetractMessageResp> listener) throws IMException;
	
	
	
	
	
	/**
	 * 查询设备状态
	 * @param callback
	 * @throws IMException
	 */
	void getLoginDevice(final Listener<LoginDeviceRsp> callback) throws IMException;
	
	/**
	 * @param deviceStatusCallback
	 *            the deviceStatusCallback to set
	 */
	void setDeviceStatusCallback(
			Callback<DeviceStatusNotify> deviceStatusCallback);
	
	
	
	
	
	/**
	 * 踢设备
	 * @param deviceIds 设备id 列表
	 * @throws IMException
	 */
	void kickOffDevice(final List<String> deviceIds)
			throws IMException;
	/**
	 * 踢设备
	 * @param request
	 * @throws IMException
	 */
	void kickOffDevice(final KickOffDeviceRequest request)
			throws IMException;
	
	
	
	
	
	/**
	 * 查询文件状态
	 * @param fdId
	 * @return int 文件状态
	 * @throws IMException
	 */
	int queryFileStatus(final String fdId)
			throws IMException;
	
	/**
	 * 查询文件状态
	 * @param request
	 * @return int 文件状态
	 * @throws IMException
	 */
	int queryFileStatus(final QueryFileStatusRequest request)
			throws IMException;
	
	
	
	/**
	 * 转发文件
	 * @param param
	 * @param listener
	 */
	void transferFile(
			final TransferFileParam param,
			final Listener<TransferFileResponse> listener);
	
	
	/**
	 * 上传文件
	 * 
	 * @param item
	 * @param callback
	 * @throws IMException
	 */
	void uploadFile(
			final MessageItem item, 
			final UploadCallback callback)
			throws IMException;

	/**
	 * 下载文件
	 * 
	 * @param param
	 * @param callback
	 * @throws IMException
	 */
	void downloadFile(
			final DownloadFileParam param,
			final DownloadCallback callback) throws IMException;

	/**
	 * 登录
	 * @param autoLogin 是否自动登录
	 * @throws IMException
	 */
	void login(final boolean autoLogin) throws IMException;
	
	/**
	 * 登录
	 * @param request
	 * @throws IMException
	 */
	void login(final LoginRequest request) throws IMException;

	
	/**
	 * 注销登录
	 */
	void logoff() throws IMException;

	/**
	 * 登出
	 */
	void logout();

	/**
	 * 设置消息是否免打扰
	 * 
	 * @param disturbFlag
	 *            the disturbFlag to set
	 * @param conversationId
	 * @param listener
	 * @throws IMException
	 */
	void setConversationDistrubFlag(
			final String disturbFlag,
			final String conversationId,
			final Listener<IMVoid> listener) throws IMException;
	/**
	 * 设置消息是否免打扰
	 * 
	 * @param request
	 * @param listener
	 * @throws IMException
	 */
	void setConversationDistrubFlag(
			final SetConversationDistrubFlagRequest request,
			final Listener<IMVoid> listener) throws IMException;

	/**
	 * 上报推送token
	 * @param pushToken
	 * @param callback
	 * @throws IMException
	 */
	void reportPushToken(final String pushToken, Callback<IMError> callback)throws IMException;
	
	/**
	 * 上报推送token
	 * @param request
	 * @param callback
	 * @throws IMException
	 */
	void reportPushToken(final ReportPushTokenRequest request, Callback<IMError> callback)throws IMException;

	
	/**
	 * 批量删除消息
	 * @param conversationId 会话id
	 * @param messageIds 消息id
	 * @param callback
	 * @throws IMException
	 */
	void deleteMessages(
			final String conversationId, 
			final List<String> messageIds,
			final Listener<IMVoid> callback)
			throws IMException;
	
	
	/**
	 * 批量删除消息
	 * @param request
	 * @param callback
	 * @throws IMException
	 */
	void deleteMessages(final DeleteMessagesRequest request, final Listener<IMVoid> callback)throws IMException;

	
	/**
	 * 发送消息已读
	 * 
	 * @param conversationId 会话id
	 * @param messageId 消息id
	 * @param listener
	 * @throws IMException
	 */
	void sendMessageRead(
			final String conversationId, 
			final String messageId,
			final Listener<IMVoid> listener)
			throws IMException;
	
	/**
	 * 发送消息已读
	 * 
	 * @param request
	 * @param listener
	 * @throws IMException
	 */
	void sendMessageRead(final SendMessageReadRequest request, final Listener<IMVoid> listener)
			throws IMException;
	

	
	/**
	 * 获取消息已读状态
	 * 
	 * @param messageId 消息列表
	 * @param callback
	 * @throws IMException
	 */
	void getMessageRead(
			final String messageId, 
			final Callback<IMError> callback)
			throws IMException;
	
	/**
	 * 获取消息已读状态
	 * 
	 * @param request
	 * @param callback
	 * @throws IMException
	 */
	void getMessageRead(
			final GetMessageReadRequest request, 
			final Callback<IMError> callback)
			throws IMException;
	
	
	/**
	 * 设置消息已读状态回调函数
	 * 
	 * @param messageReadCallback
	 *            the messageReadCallback to set
	 */
	void setMessageReadCallback(ReadMessageCallback messageReadCallback);
}
