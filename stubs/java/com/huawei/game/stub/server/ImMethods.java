/*
 * Part of the game server stand-in: the IM token (jwt) and the game channels. Joining a channel
 * creates it on first use and puts the player into the channel's IM group in the native IM library
 * stand-in, as the real server does in its IM service.
 */

package com.huawei.game.stub.server;

import com.google.gson.JsonObject;
import com.huawei.game.stub.im.ShadowSocialNativeManager;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class ImMethods {
    private final GameServer server;

    private final Map<String, Channel> channels = new ConcurrentHashMap<>();

    private static class Channel {
        final String imGroupId;

        final int channelType;

        final String ownerId;

        final Set<String> playerIds = ConcurrentHashMap.newKeySet();

        Channel(String imGroupId, int channelType, String ownerId) {
            this.imGroupId = imGroupId;
            this.channelType = channelType;
            this.ownerId = ownerId;
        }
    }

    ImMethods(GameServer server) {
        this.server = server;
    }

    void register() {
        server.register("client.gmme.channel.jwt.get", this::jwt);
        server.register("client.gmme.channel.join", this::join);
        server.register("client.gmme.channel.leave", this::leave);
        server.register("client.gmme.channel.detail.get", this::detail);
    }

    private JsonObject jwt(Map<String, String> form) {
        GameServer.Player player = server.caller(form);
        if (player == null) {
            return GameServer.error(600100, "invalid service token");
        }
        JsonObject info = new JsonObject();
        info.addProperty("jwt", "JWT-" + player.playerId + "-" + form.get("flag") + "-" + System.nanoTime());
        info.addProperty("expire", String.valueOf(System.currentTimeMillis() + 3600_000L));
        JsonObject rsp = GameServer.ok();
        rsp.add("jwtInfo", info);
        return rsp;
    }

    private synchronized JsonObject join(Map<String, String> form) {
        GameServer.Player player = server.caller(form);
        String channelId = form.get("channelId");
        if (player == null) {
            return GameServer.error(600100, "invalid service token");
        }
        if (channelId == null || channelId.isEmpty() || "null".equals(channelId)) {
            return GameServer.error(1001, "channelId is empty");
        }
        Channel channel = channels.computeIfAbsent(channelId,
            id -> new Channel("IMG-" + id, Integer.parseInt(form.getOrDefault("channelType", "1")), player.openId));
        if (!channel.playerIds.add(player.playerId)) {
            return GameServer.error(600143, "the player is already in the channel");
        }
        ShadowSocialNativeManager.joinGroup(channel.imGroupId, player.playerId);
        JsonObject info = new JsonObject();
        info.addProperty("appId", form.get("appId"));
        info.addProperty("channelId", channelId);
        info.addProperty("channelType", channel.channelType);
        info.addProperty("imGroupId", channel.imGroupId);
        info.addProperty("ownerId", channel.ownerId);
        JsonObject rsp = GameServer.ok();
        rsp.add("channelInfo", info);
        return rsp;
    }

    private synchronized JsonObject leave(Map<String, String> form) {
        GameServer.Player player = server.caller(form);
        Channel channel = channels.get(form.get("channelId"));
        if (player == null || channel == null || !channel.playerIds.remove(player.playerId)) {
            return GameServer.error(600150, "the player is not in the channel");
        }
        ShadowSocialNativeManager.leaveGroup(channel.imGroupId, player.playerId);
        return GameServer.ok();
    }

    private JsonObject detail(Map<String, String> form) {
        Channel channel = channels.get(form.get("channelId"));
        if (channel == null) {
            return GameServer.error(600140, "the channel does not exist");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("channelType", channel.channelType);
        detail.addProperty("imGroupId", channel.imGroupId);
        detail.addProperty("ownerId", channel.ownerId);
        detail.addProperty("playerCount", channel.playerIds.size());
        JsonObject rsp = GameServer.ok();
        rsp.add("channelDetail", detail);
        return rsp;
    }
}
