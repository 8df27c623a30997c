/*
 * Part of the game server stand-in: audio-message file upload and download apply, the file store behind the
 * URLs they hand out (PUT stores a file, GET returns it), and the voice-to-text settings of the login params,
 * which point at the ASR stand-in.
 */

package com.huawei.game.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.game.stub.asr.AsrServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class AudioMethods {
    static final String FILES_PATH = "/files/";

    /** Server codes of a refused upload / download apply. */
    static final int UPLOAD_APPLY_FAILED = 600047;

    static final int DOWNLOAD_APPLY_FAILED = 600048;

    private final GameServer server;

    /** Files applied for but not yet uploaded, by fileId: the size and SHA-256 the client announced. */
    private final Map<String, String[]> applied = new ConcurrentHashMap<>();

    /** Uploaded files by fileId. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private final AtomicInteger fileCount = new AtomicInteger();

    AudioMethods(GameServer server) {
        this.server = server;
        JsonObject voiceToText = new JsonObject();
        voiceToText.addProperty("enable", 1);
        voiceToText.addProperty("mlAsrHost", AsrServer.shared().shortSpeechUrl());
        voiceToText.addProperty("voiceSliceDuration", 3);
        voiceToText.addProperty("countryCode", "CN");
        voiceToText.addProperty("heartbeatPeriod", 1);
        server.loginParams.add("voiceToTextParams", voiceToText);
    }

    void register() {
        server.register("client.gmme.audio.file.upload.apply", this::uploadApply);
        server.register("client.gmme.audio.file.download.apply", this::downloadApply);
        server.httpServer().createContext(FILES_PATH, this::file);
    }

    private JsonObject uploadApply(Map<String, String> form) {
        if (server.caller(form) == null) {
            return GameServer.error(UPLOAD_APPLY_FAILED, "invalid service token");
        }
        String name = form.get("fileName");
        String size = form.get("fileSize");
        String sha256 = form.get("fileSha256");
        if (name == null || !name.endsWith(".m4a") || size == null || !size.matches("[1-9][0-9]*")
            || sha256 == null || !sha256.matches("[0-9a-f]{64}")) {
            return GameServer.error(UPLOAD_APPLY_FAILED, "invalid file");
        }
        String fileId = "F" + fileCount.incrementAndGet();
        applied.put(fileId, new String[] {size, sha256});
        JsonObject header = new JsonObject();
        header.addProperty("key", "Content-Type");
        header.addProperty("value", "audio/mp4");
        JsonArray headers = new JsonArray();
        headers.add(header);
        JsonObject uploadInfo = new JsonObject();
        uploadInfo.addProperty("uploadUrl", server.baseUrl() + FILES_PATH + fileId);
        uploadInfo.addProperty("uploadMethod", "PUT");
        uploadInfo.add("uploadHeaders", headers);
        JsonObject data = new JsonObject();
        data.addProperty("fileId", fileId);
        data.add("fileUploadInfo", uploadInfo);
        JsonObject rsp = GameServer.ok();
        rsp.add("data", data);
        return rsp;
    }

    private JsonObject downloadApply(Map<String, String> form) {
        if (server.caller(form) == null) {
            return GameServer.error(DOWNLOAD_APPLY_FAILED, "invalid service token");
        }
        String fileId = form.get("fileId");
        if (fileId == null || !files.containsKey(fileId)) {
            return GameServer.error(DOWNLOAD_APPLY_FAILED, "no such file");
        }
        JsonObject resourceInfo = new JsonObject();
        resourceInfo.addProperty("url", server.baseUrl() + FILES_PATH + fileId);
        resourceInfo.addProperty("method", "GET");
        resourceInfo.add("headers", new JsonObject());
        JsonObject rsp = GameServer.ok();
        rsp.add("resourceInfo", resourceInfo);
        return rsp;
    }

    /** PUT stores the applied-for file if its size and SHA-256 match the apply; GET returns a stored file. */
    private void file(HttpExchange exchange) throws IOException {
        String fileId = exchange.getRequestURI().getPath().substring(FILES_PATH.length());
        if ("PUT".equals(exchange.getRequestMethod())) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String[] announced = applied.get(fileId);
            if (announced == null || !announced[0].equals(String.valueOf(body.length))
                || !announced[1].equals(sha256(body))) {
                GameServer.send(exchange, 400, new byte[0]);
                return;
            }
            applied.remove(fileId);
            files.put(fileId, body);
            GameServer.send(exchange, 200, new byte[0]);
        } else if ("GET".equals(exchange.getRequestMethod()) && files.containsKey(fileId)) {
            exchange.getResponseHeaders().add("Content-Type", "audio/mp4");
            GameServer.send(exchange, 200, files.get(fileId));
        } else {
            GameServer.send(exchange, 404, new byte[0]);
        }
    }

    private static String sha256(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
