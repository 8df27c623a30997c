/*
 * Pairs a conversation ID with a conversation version string for a history-conversation query.
 * Both are mutable fields that stay null until set.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

public class GetHistoryConversationsRequest {
    private String conversationId;
    private String conversationVersion;

    public String getConversationId() { return conversationId; }
    public String getConversationVersion() { return conversationVersion; }

    public void setConversationId(String value) { conversationId = value; }
    public void setConversationVersion(String value) { conversationVersion = value; }
}
