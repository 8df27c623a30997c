/*
 * Carries a conversation ID and a list of sequence IDs for a message deletion request. Both stay
 * null until set, and setSeqIds stores the caller's list reference as given.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

import java.util.List;

public class DeleteMessagesRequest {
    private String conversationId;

    private List<String> seqIds;

    public String getConversationId() {
        return conversationId;
    }

    public List<String> getSeqIds() {
        return seqIds;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setSeqIds(List<String> seqIds) {
        this.seqIds = seqIds;
    }
}
