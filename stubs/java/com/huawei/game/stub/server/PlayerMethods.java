/*
 * Part of the game server stand-in: login, logout, parameters, player lookup and event notify.
 */

package com.huawei.game.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

class PlayerMethods {
    private final GameServer server;

    PlayerMethods(GameServer server) {
        this.server = server;
        server.loginParams.addProperty("heartbeatPeriod", 1);
        server.loginParams.addProperty("rtcAppId", "stub-rtc-app");
        server.loginParams.addProperty("collectURL", "");
    }

    void register() {
        server.register("client.gmme.player.login", this::login);
        server.register("client.gmme.player.logout", this::logout);
        server.register("client.gmme.player.param.get", this::params);
        server.register("client.gmme.player.list", this::list);
        server.register("client.gmme.event.notify", this::eventNotify);
    }

    private JsonObject login(Map<String, String> form) {
        String openId = form.get("openId");
        String token = form.get("cpAccessToken");
        if (openId == null || openId.isEmpty() || "null".equals(openId)) {
            return GameServer.error(500002, "openId is empty");
        }
        if (token == null || token.isEmpty() || "null".equals(token)) {
            return GameServer.error(500001, "no access token");
        }
        GameServer.Player player = server.login(openId);
        JsonObject rsp = GameServer.ok();
        rsp.addProperty("serviceToken", player.serviceToken);
        rsp.addProperty("playerId", player.playerId);
        rsp.addProperty("params", server.loginParams.toString());
        return rsp;
    }

    private JsonObject logout(Map<String, String> form) {
        GameServer.Player player = server.caller(form);
        if (player == null) {
            return GameServer.error(500001, "invalid service token");
        }
        player.online = false;
        return GameServer.ok();
    }

    private JsonObject params(Map<String, String> form) {
        JsonObject rsp = GameServer.ok();
        rsp.addProperty("params", server.loginParams.toString());
        return rsp;
    }

    private JsonObject list(Map<String, String> form) {
        JsonArray ids = JsonParser.parseString(form.get("idList")).getAsJsonArray();
        boolean byPlayerId = "1".equals(form.get("idType"));
        JsonArray players = new JsonArray();
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i).getAsString();
            GameServer.Player player = byPlayerId ? server.playerById(id) : server.playersByOpenId.get(id);
            if (player != null) {
                JsonObject info = new JsonObject();
                info.addProperty("playerId", player.playerId);
                info.addProperty("openId", player.openId);
                info.addProperty("status", player.online ? 1 : 0);
                players.add(info);
            }
        }
        JsonObject rsp = GameServer.ok();
        rsp.add("playerList", players);
        return rsp;
    }

    private JsonObject eventNotify(Map<String, String> form) {
        GameServer.Player player = server.caller(form);
        if (player == null) {
            return GameServer.error(500001, "invalid service token");
        }
        JsonObject rsp = GameServer.ok();
        rsp.addProperty("requestId", form.get("requestId"));
        rsp.addProperty("eventType", Integer.parseInt(form.get("eventType")));
        rsp.addProperty("roomId", form.get("roomId"));
        JsonArray events = new JsonArray();
        server.takeEvents(player.playerId).forEach(events::add);
        rsp.add("events", events);
        return rsp;
    }
}
