/*
 * Exposes the chat operations by forwarding each call to one backend chosen at build time, either
 * the IM kit backend or the full SDK backend. Callers construct it with a Context, optionally set
 * the two module names, then call build(), which asks APIUtil.useImKit which backend to create.
 * Every operation afterwards passes its arguments unchanged to that backend. Only
 * getConnectionStatus reshapes data, and login() fixes its flag to false. Any operation called
 * before build() reaches a null backend and throws NullPointerException.
 */
package com.huawei.hms.support.api.open.im.impl.chatmanager;

import android.content.Context;

import com.huawei.hms.support.api.open.im.api.ChatManager;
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
import com.huawei.hms.support.api.open.im.impl.Converter;
import com.huawei.hms.support.api.open.im.util.APIUtil;

import java.util.List;

/**
 * 封装IM内部能力
 *
 */
public class ChatManagerImpl implements ChatManager{


	/**
	 * Stores only the context; no backend exists until build() runs, which reads this context both
	 * to pick the backend and, for the full SDK, to construct it.
	 */
	public ChatManagerImpl(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * 本模块id
	 */
	private String selfModuleName;
	/**
	 * 对方模块id
	 */
	private String moduleName;
	
	/**
	 * Backend that every operation delegates to; null until build(), and replaced by each later
	 * build() call, which does not register callbacks set earlier through this class on the new
	 * instance.
	 */
	private ChatManagerFromSDK chatManagerFromSDK;
	
	private Context context;
	
	/**
	 * Result of the last useImKit check; set by build() and read only there to choose the branch.
	 */
	private boolean isImKit = false ;
	

	/**
	 * 构建 im sdk 实现类
	 */
	public ChatManagerImpl build(){
		// The check runs on every build(), so rebuilding can switch backends if useImKit gives a
		// different answer.
		isImKit = APIUtil.useImKit(context);
		if(isImKit){
			// The kit backend is created without arguments, so module names set on this builder
			// are ignored on this branch.
			chatManagerFromSDK = new ChatManagerFromIMSDK();
		}else{
			// Module names are read here, at build time, so selfModuleName and moduleName must be
			// called before build(); values set later never reach this backend, and names never
			// set are passed as null.
			chatManagerFromSDK = new ChatManagerFromIMFullSDK(context, selfModuleName, moduleName);
		}
		return this;
	}
	
	
	/**
	 * Fluent setter returning this so it can be chained before build(); it only affects the full
	 * SDK branch.
	 */
	public ChatManagerImpl selfModuleName(String selfModuleName) {
		this.selfModuleName = selfModuleName;
		return this;
	}



	/**
	 * Same chaining as selfModuleName; the value is read only by build() on the full SDK branch.
	 */
	public ChatManagerImpl moduleName(String moduleName) {
		this.moduleName = moduleName;
		return this;
	}

	@Override
	public ConnectionStatus getConnectionStatus() throws IMException {
		// The backend reports status as a string; Converter.convertStrToJsonBean maps that string
		// onto a ConnectionStatus bean before it is returned.
		return Converter.convertStrToJsonBean(chatManagerFromSDK.getConnectionStatus(), ConnectionStatus.class);
	}
	
	@Override
	public void setConnectionCallback(Callback<ConnectionStatus> connectionCallback) {
		// Registers on the backend that is current right now, so it must come after build() and be
		// repeated after any rebuild.
		this.chatManagerFromSDK.setConnectionCallback(connectionCallback);
	}
	
	
	@Override
	public void getHistoryConversations(
			final String conversationStartTime,
			final String conversationId) throws IMException {
		// Forwards the two strings to the backend's matching overload; no request object is built
		// at this layer.
		this.chatManagerFromSDK.getHistoryConversations(conversationStartTime, conversationId);
	}
	
	
	@Override
	public void getHistoryConversations(
			final GetHistoryConversationsRequest request) throws IMException {
		// Request-object form of the query; results are not returned here but go to the callback
		// set through setHistoryConversationCallback.
		this.chatManagerFromSDK.getHistoryConversations(request);
	}

	@Override
	public void setHistoryConversationCallback(
			CovListCallback conversationHandler) {
		this.chatManagerFromSDK.setHistoryConversationCallback(conversationHandler);
	}
	
	
	@Override
	public void deleteConversations(
			final List<String> conversaionId, 
			final Listener<IMVoid> callback) {
		// The id list is passed unchanged; the outcome arrives through the listener rather than a
		// return value.
		this.chatManagerFromSDK.deleteConversations(conversaionId, callback);
	}
	
	@Override
	public void deleteConversations(
			final DeleteConversationsRequest request, 
			final Listener<IMVoid> callback) {
		this.chatManagerFromSDK.deleteConversations(request, callback);
	}
	
	
	
	
	
	
	

	@Override
	public void getHistoryMessages(
			final HistoryMessageParam param,
			final Callback<Integer> callback) throws IMException {
		// Forwards unchanged; the Integer result is delivered through the callback, not returned.
		this.chatManagerFromSDK.getHistoryMessages(param, callback);
	}

	@Override
	public void setMessageCallback(Callback<MessageItem> messageCallback) {
		// Incoming messages are reported only to the backend current when this is called, so call
		// it after build().
		this.chatManagerFromSDK.setMessageCallback(messageCallback);
	}
	
	
	
	
	@Override
	public void sendMessage(final MessageItem item) throws IMException {
		// Forwards the item unchanged; this layer adds no result handling or retry.
		this.chatManagerFromSDK.sendMessage(item);
	}
	
	
	@Override
	public void rejectMessage(
			final RejectMessageRequest request,
			final Listener<IMVoid> callback){
		this.chatManagerFromSDK.rejectMessage(request, callback);
	}
	
	@Override
	public void rejectMessage(
			final String messageIdList,
			final Listener<IMVoid> callback){
		// This overload takes all ids as one string named messageIdList and passes it as is;
		// splitting, if any, is up to the backend.
		this.chatManagerFromSDK.rejectMessage(messageIdList, callback);
	}
	
	
	
	
	@Override
	public void retractMessage(
			final RetractParam param,
			final Listener<RetractMessageResp> listener) throws IMException { 
		// The retract outcome is delivered through the listener as a RetractMessageResp.
		this.chatManagerFromSDK.retractMessage(param, listener);
	}
	
	
	
	
	
	@Override
	public void getLoginDevice(final Listener<LoginDeviceRsp> callback) throws IMException {
		// Device list is delivered asynchronously through the listener as a LoginDeviceRsp.
		this.chatManagerFromSDK.getLoginDevice(callback);
	}
	
	@Override
	public void setDeviceStatusCallback(Callback<DeviceStatusNotify> deviceStatusCallback){
		// Device status notifications go to the backend current at call time.
		this.chatManagerFromSDK.setDeviceStatusCallback(deviceStatusCallback);
	}
	
	
	
	
	@Override
	public void kickOffDevice(final List<String> deviceIds)
			throws IMException {
		// Forwards the id list unchanged to the backend's list overload.
		this.chatManagerFromSDK.kickOffDevice(deviceIds);
	}

	@Override
	public void kickOffDevice(final KickOffDeviceRequest request)
			throws IMException {
		this.chatManagerFromSDK.kickOffDevice(request);
	}
	
	
	
	
	
	
	@Override
	public int queryFileStatus(final String fdId)
			throws IMException {
		// Returns the backend's int status unchanged; the meaning of each value is defined by the
		// backend.
		return this.chatManagerFromSDK.queryFileStatus(fdId);
	}

	@Override
	public int queryFileStatus(final QueryFileStatusRequest request)
			throws IMException {
		return this.chatManagerFromSDK.queryFileStatus(request);
	}
	
	
	@Override
	public void transferFile(
			final TransferFileParam param,
			final Listener<TransferFileResponse> listener){
		// Unlike uploadFile and downloadFile, this declares no IMException, so failures can reach
		// the caller only through the listener or unchecked exceptions.
		this.chatManagerFromSDK.transferFile(param, listener);
	}
	@Override
	public void uploadFile(
			final MessageItem item, 
			final UploadCallback callback)
			throws IMException {
		this.chatManagerFromSDK.uploadFile(item, callback);
	}

	@Override
	public void downloadFile(
			final DownloadFileParam param,
			final DownloadCallback callback) throws IMException {
		this.chatManagerFromSDK.downloadFile(param, callback);
	}

	@Override
	public void login() throws IMException {
		// Passes false for the backend's autoLogin flag; the backend's login(LoginRequest)
		// overload is not exposed by this class.
		this.chatManagerFromSDK.login(false);
	}

	@Override
	public void logoff() throws IMException {
		// Declares IMException, whereas logout below does not; both forward without extra steps.
		this.chatManagerFromSDK.logoff();
	}

	@Override
	public void logout() {
		this.chatManagerFromSDK.logout();
	}

	@Override
	public void setConversationDistrubFlag(
			final String disturbFlag,
			final String conversationId,
			final Listener<IMVoid> listener) throws IMException {
		// Flag and conversation id are forwarded as strings; their allowed values are checked, if
		// at all, by the backend.
		this.chatManagerFromSDK.setConversationDistrubFlag(disturbFlag, conversationId, listener);
	}
	
	@Override
	public void setConversationDistrubFlag(
			final SetConversationDistrubFlagRequest request,
			final Listener<IMVoid> listener) throws IMException {
		this.chatManagerFromSDK.setConversationDistrubFlag(request, listener);
	}

	@Override
	public void reportPushToken(final String pushToken, Callback<IMError> callback) throws IMException {
		// Result is reported through the IMError callback.
		this.chatManagerFromSDK.reportPushToken(pushToken, callback);
	}
	
	
	@Override
	public void reportPushToken(final ReportPushTokenRequest request, Callback<IMError> callback)throws IMException{
		this.chatManagerFromSDK.reportPushToken(request, callback);
	}

	@Override
	public void deleteMessages(
			final String conversationId, 
			final List<String> messageIds,
			final Listener<IMVoid> callback)
					throws IMException {
		// Forwards the conversation id and message id list unchanged for a batch delete.
		this.chatManagerFromSDK.deleteMessages(conversationId, messageIds, callback);
	}
	
	@Override
	public void deleteMessages(
			final DeleteMessagesRequest request,
			final Listener<IMVoid> callback)
					throws IMException {
		this.chatManagerFromSDK.deleteMessages(request, callback);
	}

	@Override
	public void sendMessageRead(
			final String conversationId, 
			final String messageId,
			final Listener<IMVoid> listener)
					throws IMException {
		// Marks one message in one conversation as read; the outcome goes to the listener.
		this.chatManagerFromSDK.sendMessageRead(conversationId, messageId, listener);
	}
	
	@Override
	public void sendMessageRead(
			final SendMessageReadRequest request,
			final Listener<IMVoid> listener)
					throws IMException {
		this.chatManagerFromSDK.sendMessageRead(request, listener);
	}
	
	
	@Override
	public void getMessageRead(
			final String messageId, 
			final Callback<IMError> callback)
					throws IMException {
		// Read status arrives through the IMError callback, separately from the callback set via
		// setMessageReadCallback.
		this.chatManagerFromSDK.getMessageRead(messageId, callback);
	}
	@Override
	public void getMessageRead(
			final GetMessageReadRequest request, 
			final Callback<IMError> callback)
					throws IMException {
		this.chatManagerFromSDK.getMessageRead(request, callback);
	}
	
	
	@Override
	public void setMessageReadCallback(ReadMessageCallback messageReadCallback) {
		// Read state notifications are registered on the current backend, so this must follow
		// build().
		this.chatManagerFromSDK.setMessageReadCallback(messageReadCallback);
	}

}
