/*
 * Part of the game server stand-in: the forum's comment deletion. A comment id can be deleted once; a
 * second deletion answers 400007 (the comment does not exist or has been deleted).
 */

package com.huawei.game.stub.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class ForumMethods {
    private final GameServer server;

    private final Set<String> deletedComments = ConcurrentHashMap.newKeySet();

    ForumMethods(GameServer server) {
        this.server = server;
    }

    void register() {
        server.register("client.gdp.forum.comment.delete", this::deleteComment);
    }

    private JsonObject deleteComment(Map<String, String> form) {
        String commentId = form.get("commentId");
        if (commentId == null || commentId.isEmpty()) {
            return GameServer.error(400001, "commentId is empty");
        }
        if (!deletedComments.add(commentId)) {
            return GameServer.error(400007, "comment " + commentId + " does not exist");
        }
        return GameServer.ok();
    }
}
