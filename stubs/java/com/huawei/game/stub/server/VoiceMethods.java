/*
 * Part of the game server stand-in: voice rooms. Rooms, owners, roles and forbids are kept in memory;
 * each change queues a room event (0 room info, 1 forbid status, 2 join, 3 leave, 4 owner) for the
 * room's players, handed out with their next event.notify answer, and a forbid leaves a Mute/UnMute
 * inbox command for the forbidden player.
 */

package com.huawei.game.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class VoiceMethods {
    private static final int INVALID_PARAM = 600001;

    private static final int NOT_IN_ROOM = 600004;

    private static final int NO_ROOM = 600005;

    private static final int TYPE_NOT_MATCH = 600019;

    private final GameServer server;

    private final Map<String, Room> rooms = new LinkedHashMap<>();

    private final Map<String, List<JsonObject>> inbox = new LinkedHashMap<>();

    private static class Room {
        final String roomId;

        final int roomType;

        String ownerId;

        final Map<String, RoomPlayer> players = new LinkedHashMap<>();

        Room(String roomId, int roomType, String ownerId) {
            this.roomId = roomId;
            this.roomType = roomType;
            this.ownerId = ownerId;
        }
    }

    private static class RoomPlayer {
        final int initPlayerRole;

        int playerRole;

        int isForbidden;

        RoomPlayer(int role) {
            initPlayerRole = role;
            playerRole = role;
        }
    }

    /** A request error, answered with its rtnCode. */
    private static class Refused extends Exception {
        final int rtnCode;

        Refused(int rtnCode, String msg) {
            super(msg);
            this.rtnCode = rtnCode;
        }
    }

    private interface Action {
        JsonObject run(GameServer.Player caller, Map<String, String> form) throws Refused;
    }

    VoiceMethods(GameServer server) {
        this.server = server;
    }

    void register() {
        on("client.gmme.room.join", this::join);
        on("client.gmme.room.get", (caller, form) -> {
            JsonObject rsp = GameServer.ok();
            rsp.add("roomInfo", roomInfo(room(form), true));
            return rsp;
        });
        on("client.gmme.room.leave", this::leave);
        on("client.gmme.room.change", this::changeOwner);
        on("client.gmme.room.role.set", this::setRole);
        on("client.gmme.room.signature.refresh", (caller, form) -> {
            player(room(form), caller);
            return signature(GameServer.ok());
        });
        on("client.gmme.player.mute", this::forbid);
        on("client.gmme.player.cmd.get", (caller, form) -> {
            JsonArray commands = new JsonArray();
            List<JsonObject> queued = inbox.remove(caller.playerId);
            if (queued != null) {
                queued.forEach(commands::add);
            }
            JsonObject rsp = GameServer.ok();
            rsp.add("inboxCmdInfoList", commands);
            return rsp;
        });
    }

    private void on(String method, Action action) {
        server.register(method, form -> {
            GameServer.Player caller = server.caller(form);
            if (caller == null) {
                return GameServer.error(500001, "invalid service token");
            }
            synchronized (this) {
                try {
                    return action.run(caller, form);
                } catch (Refused e) {
                    return GameServer.error(e.rtnCode, e.getMessage());
                }
            }
        });
    }

    private JsonObject join(GameServer.Player caller, Map<String, String> form) throws Refused {
        String roomId = form.get("roomId");
        int roomType = number(form, "roomType");
        int role = number(form, "playerRole");
        if (empty(roomId) || (roomType != 1 && roomType != 2) || (role != 1 && role != 2)) {
            throw new Refused(INVALID_PARAM, "Invalid parameter.");
        }
        Room room = rooms.computeIfAbsent(roomId, id -> new Room(id, roomType, caller.playerId));
        if (room.roomType != roomType) {
            throw new Refused(TYPE_NOT_MATCH, "The transferred roomType does not match the room.");
        }
        RoomPlayer player = room.players.get(caller.playerId);
        if (player == null) {
            room.players.put(caller.playerId, new RoomPlayer(role));
            queueToOthers(room, caller.playerId, 2, playerEvent(room, "playerId", caller.playerId));
        } else {
            player.playerRole = role;
        }
        server.queueEvent(caller.playerId, 0, roomInfo(room, false));
        JsonObject info = roomInfo(room, true);
        info.add("signatureInfo", signature(new JsonObject()));
        JsonObject rsp = GameServer.ok();
        rsp.add("roomInfo", info);
        return rsp;
    }

    private JsonObject leave(GameServer.Player caller, Map<String, String> form) throws Refused {
        Room room = room(form);
        String playerId = form.get("ownerId");
        if (!caller.playerId.equals(playerId)) {
            throw new Refused(INVALID_PARAM, "Invalid parameter.");
        }
        player(room, caller);
        room.players.remove(playerId);
        queueToOthers(room, playerId, 3, playerEvent(room, "playerId", playerId));
        if (room.players.isEmpty()) {
            rooms.remove(room.roomId);
        } else if (playerId.equals(room.ownerId)) {
            room.ownerId = room.players.keySet().iterator().next();
            queueToOthers(room, null, 4, playerEvent(room, "ownerId", room.ownerId));
        }
        return GameServer.ok();
    }

    private JsonObject changeOwner(GameServer.Player caller, Map<String, String> form) throws Refused {
        Room room = room(form);
        String newOwner = form.get("ownerId");
        if (!caller.playerId.equals(room.ownerId)) {
            throw new Refused(INVALID_PARAM, "Only the owner can transfer the room.");
        }
        if (!room.players.containsKey(newOwner)) {
            throw new Refused(NOT_IN_ROOM, "Player is not in this room");
        }
        room.ownerId = newOwner;
        queueToOthers(room, null, 4, playerEvent(room, "ownerId", newOwner));
        return GameServer.ok();
    }

    private JsonObject setRole(GameServer.Player caller, Map<String, String> form) throws Refused {
        int role = number(form, "playerRole");
        if (role != 1 && role != 2) {
            throw new Refused(INVALID_PARAM, "Invalid parameter.");
        }
        player(room(form), caller).playerRole = role;
        return GameServer.ok();
    }

    private JsonObject forbid(GameServer.Player caller, Map<String, String> form) throws Refused {
        Room room = room(form);
        if (!caller.playerId.equals(room.ownerId)) {
            throw new Refused(INVALID_PARAM, "Only the owner can forbid players.");
        }
        boolean mute = "true".equals(form.get("mute"));
        List<String> ids = new ArrayList<>();
        for (JsonElement id : JsonParser.parseString(form.get("mutePlayerIds")).getAsJsonArray()) {
            if (!room.players.containsKey(id.getAsString())) {
                throw new Refused(NOT_IN_ROOM, "Player is not in this room");
            }
            ids.add(id.getAsString());
        }
        JsonArray statuses = new JsonArray();
        for (String id : ids) {
            room.players.get(id).isForbidden = mute ? 1 : 0;
            JsonObject command = new JsonObject();
            command.addProperty("roomId", room.roomId);
            command.addProperty("cmd", "{\"cmdName\":\"" + (mute ? "Mute" : "UnMute") + "\"}");
            inbox.computeIfAbsent(id, key -> new ArrayList<>()).add(command);
            JsonObject status = new JsonObject();
            status.addProperty("playId", id);
            status.addProperty("status", mute ? 1 : 0);
            statuses.add(status);
        }
        JsonObject roomStatus = new JsonObject();
        roomStatus.addProperty("roomId", room.roomId);
        roomStatus.add("players", statuses);
        JsonObject event = new JsonObject();
        event.add("rooms", new JsonArray());
        event.getAsJsonArray("rooms").add(roomStatus);
        queueToOthers(room, null, 1, event);
        return GameServer.ok();
    }

    private Room room(Map<String, String> form) throws Refused {
        Room room = rooms.get(form.get("roomId"));
        if (room == null) {
            throw new Refused(NO_ROOM, "This room does not exist");
        }
        return room;
    }

    private static RoomPlayer player(Room room, GameServer.Player caller) throws Refused {
        RoomPlayer player = room.players.get(caller.playerId);
        if (player == null) {
            throw new Refused(NOT_IN_ROOM, "Player is not in this room");
        }
        return player;
    }

    /** The room with its players; full adds each player's roles and forbid status. */
    private JsonObject roomInfo(Room room, boolean full) {
        JsonObject info = new JsonObject();
        info.addProperty("roomId", room.roomId);
        info.addProperty("ownerId", room.ownerId);
        info.addProperty("roomType", room.roomType);
        info.addProperty("status", 0);
        JsonArray players = new JsonArray();
        room.players.forEach((id, state) -> {
            JsonObject player = playerEvent(room, "playerId", id);
            player.remove("roomId");
            if (full) {
                player.addProperty("playerRole", state.playerRole);
                player.addProperty("initPlayerRole", state.initPlayerRole);
                player.addProperty("isForbidden", state.isForbidden);
            }
            players.add(player);
        });
        info.add("players", players);
        return info;
    }

    /** {roomId, key: playerId, openId}: the payload of the join, leave (playerId) and owner (ownerId) events. */
    private JsonObject playerEvent(Room room, String key, String playerId) {
        JsonObject event = new JsonObject();
        event.addProperty("roomId", room.roomId);
        event.addProperty(key, playerId);
        GameServer.Player known = server.playerById(playerId);
        event.addProperty("openId", known == null ? null : known.openId);
        return event;
    }

    /** Queues the event for every player of the room but one (none when except is null). */
    private void queueToOthers(Room room, String except, int eventType, JsonObject param) {
        for (String id : room.players.keySet()) {
            if (!id.equals(except)) {
                server.queueEvent(id, eventType, param);
            }
        }
    }

    private static JsonObject signature(JsonObject target) {
        target.addProperty("signature", UUID.randomUUID().toString().replace("-", ""));
        target.addProperty("ctime", System.currentTimeMillis());
        return target;
    }

    private static int number(Map<String, String> form, String key) {
        try {
            return Integer.parseInt(form.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty() || "null".equals(text);
    }
}
