/*
 * Holds the ids of the conversations to delete. The setter keeps the caller's list itself, not a
 * copy, so later changes to that list show through.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

import java.util.List;

/**
 * Request of deleteConversations: the conversations to delete.
 */
public class DeleteConversationsRequest {
    private List<String> conversationIds;

    public List<String> getConversationIds() {
        return conversationIds;
    }

    public void setConversationIds(List<String> conversationIds) {
        this.conversationIds = conversationIds;
    }
}
