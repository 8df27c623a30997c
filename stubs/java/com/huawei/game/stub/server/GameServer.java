/*
 * Stand-in for the game's server (the gmme gateway and the AGC token endpoint): a plain HTTP server on
 * 127.0.0.1 that parses the form body the client sends (split on '&' and the first '='; the %XX escapes that
 * okhttp adds are undone, a '+' stays as sent) and answers each `method` from in-memory state. Each part of the SDK registers its methods here.
 */

package com.huawei.game.stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class GameServer {
    public static final String GATEWAY_PATH = "/gamex-edge-service/v1/gameXClientApi";

    public static final String AGC_TOKEN_PATH = "/agc/apigw/oauth2/v1/token";

    /**
     * Answers one gateway method from the form fields of the request.
     */
    public interface MethodHandler {
        JsonObject handle(Map<String, String> form) throws Exception;
    }

    private final HttpServer server;

    private final Map<String, MethodHandler> methods = new ConcurrentHashMap<>();

    /** Every form received at the gateway, in order of arrival. */
    public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

    /** Players by openId; playerId and serviceToken are made on the first login. */
    public final Map<String, Player> playersByOpenId = new ConcurrentHashMap<>();

    /** Events queued for each playerId, handed out with the next event.notify answer. */
    public final Map<String, List<JsonObject>> queuedEvents = new ConcurrentHashMap<>();

    private int tokenCount;

    /** The `params` handed out with each login; each part adds the settings it needs. */
    public final JsonObject loginParams = new JsonObject();

    /** Whether the gateway answers at all; false makes every gateway call fail with HTTP 503. */
    public volatile boolean answering = true;

    public static class Player {
        public final String openId;

        public final String playerId;

        public final String serviceToken;

        public volatile boolean online;

        Player(String openId, String playerId) {
            this.openId = openId;
            this.playerId = playerId;
            this.serviceToken = "ST-" + playerId;
        }
    }

    private GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext(GATEWAY_PATH, this::gateway);
        server.createContext(AGC_TOKEN_PATH, this::agcToken);
        new PlayerMethods(this).register();
        new VoiceMethods(this).register();
        new ForumMethods(this).register();
        new ImMethods(this).register();
        new AudioMethods(this).register();
    }

    private static GameServer running;

    private volatile boolean stopped;

    /**
     * Starts the server, or gives the one already running, and points the SDK's settings at it. The SDK
     * reads the settings once, when its constants load, so a server started again after a stop takes the
     * same port.
     */
    public static synchronized GameServer start() throws IOException {
        if (running == null || running.stopped) {
            int port = Integer.getInteger("gmme.stub.port", 0);
            try {
                running = new GameServer(port);
            } catch (BindException e) {
                running = new GameServer(0);
            }
            running.server.start();
            System.setProperty("gmme.stub.port", String.valueOf(running.server.getAddress().getPort()));
            System.setProperty("gmme.gateway", running.baseUrl());
            System.setProperty("agc.gateway", running.baseUrl());
        }
        return running;
    }

    /**
     * The same as {@link #start()}: one server for all tests of a run.
     */
    public static GameServer shared() throws IOException {
        return start();
    }

    public void stop() {
        stopped = true;
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void register(String method, MethodHandler handler) {
        methods.put(method, handler);
    }

    /** The handler of a method, for a test that wraps it. */
    public MethodHandler handler(String method) {
        return methods.get(method);
    }

    public HttpServer httpServer() {
        return server;
    }

    public synchronized Player login(String openId) {
        Player player = playersByOpenId.computeIfAbsent(openId, id -> new Player(id, "P" + (++tokenCount)));
        player.online = true;
        return player;
    }

    public Player playerById(String playerId) {
        for (Player player : playersByOpenId.values()) {
            if (player.playerId.equals(playerId)) {
                return player;
            }
        }
        return null;
    }

    /** The player whose serviceToken the request carries. */
    public Player caller(Map<String, String> form) {
        for (Player player : playersByOpenId.values()) {
            if (player.serviceToken.equals(form.get("serviceToken"))) {
                return player;
            }
        }
        return null;
    }

    public void queueEvent(String playerId, int eventType, JsonObject eventParam) {
        JsonObject event = new JsonObject();
        event.addProperty("eventType", eventType);
        event.addProperty("eventParam", eventParam.toString());
        queuedEvents.computeIfAbsent(playerId, id -> new CopyOnWriteArrayList<>()).add(event);
    }

    public List<JsonObject> takeEvents(String playerId) {
        List<JsonObject> events = queuedEvents.remove(playerId);
        return events == null ? new ArrayList<>() : events;
    }

    public static JsonObject ok() {
        JsonObject rsp = new JsonObject();
        rsp.addProperty("rtnCode", 0);
        rsp.addProperty("msg", "success");
        return rsp;
    }

    public static JsonObject error(int rtnCode, String msg) {
        JsonObject rsp = new JsonObject();
        rsp.addProperty("rtnCode", rtnCode);
        rsp.addProperty("msg", msg);
        return rsp;
    }

    public static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq),
                    URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    public static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void gateway(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readBody(exchange));
        received.add(form);
        if (!answering) {
            send(exchange, 503, new byte[0]);
            return;
        }
        MethodHandler handler = methods.get(form.get("method"));
        JsonObject rsp;
        try {
            rsp = handler == null ? error(404, "unknown method " + form.get("method")) : handler.handle(form);
        } catch (Exception e) {
            System.err.println("[game server] " + form.get("method") + " failed: " + e + " form=" + form);
            rsp = error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        send(exchange, 200, rsp.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void agcToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readBody(exchange));
        received.add(form);
        JsonObject rsp = new JsonObject();
        if ("client_credentials".equals(form.get("grant_type")) && form.get("client_id") != null
            && !"null".equals(form.get("client_id"))) {
            rsp.addProperty("access_token", "AGC-" + form.get("client_id"));
            rsp.addProperty("expires_in", 3600);
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        send(exchange, 200, rsp.toString().getBytes(StandardCharsets.UTF_8));
    }
}
