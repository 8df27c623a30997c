/*
 * Stand-in for the speech recognition (ASR) server that voice-to-text streams to: a Java-WebSocket server on
 * 127.0.0.1. It answers START with START, collects the binary DATA frames (TLV: command, seqNo, PCM16 mono
 * 16 kHz audio), and on FINISH sends one final DATA result whose text is made from the audio it received,
 * then closes with 1000. It recognizes no words: the text tells how much audio came and how loud it was.
 */

package com.huawei.game.stub.asr;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AsrServer extends WebSocketServer {
    /** Audio of PCM16 mono at 16 kHz: bytes per millisecond. */
    private static final int BYTES_PER_MS = 32;

    private static AsrServer shared;

    private final CountDownLatch started = new CountDownLatch(1);

    /** What one connection has sent so far. */
    private static class Stream {
        boolean started;

        long nextSeqNo = 1;

        long bytes;

        int peak;
    }

    public AsrServer() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setDaemon(true);
        setReuseAddr(true);
    }

    /** The server of this process, started on first use; its threads end with the process. */
    public static synchronized AsrServer shared() {
        if (shared == null) {
            AsrServer server = new AsrServer();
            server.start();
            try {
                if (!server.started.await(10, TimeUnit.SECONDS)) {
                    throw new IllegalStateException("ASR stand-in did not start");
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shared = server;
        }
        return shared;
    }

    /** The websocket URL of short-speech recognition on this server. */
    public String shortSpeechUrl() {
        return "ws://127.0.0.1:" + getPort() + "/asr/short-speech";
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Stream());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Stream stream = conn.getAttachment();
        JsonObject request = JsonParser.parseString(message).getAsJsonObject();
        String command = request.has("command") ? request.get("command").getAsString() : "";
        if ("START".equals(command)) {
            stream.started = true;
            JsonObject rsp = new JsonObject();
            rsp.addProperty("command", "START");
            conn.send(rsp.toString());
        } else if ("FINISH".equals(command) && stream.started) {
            stream.started = false;
            JsonObject result = new JsonObject();
            result.addProperty("text", textOf(stream));
            result.addProperty("isFinal", true);
            JsonObject rsp = new JsonObject();
            rsp.addProperty("command", "DATA");
            rsp.addProperty("retCode", "0");
            rsp.addProperty("retMsg", "success");
            rsp.add("result", result);
            conn.send(rsp.toString());
            conn.close(1000, "finished");
        }
    }

    /** One DATA frame: int 1, int n, command; int 2, long seqNo; int 3, int n, audio (big-endian TLV). */
    @Override
    public void onMessage(WebSocket conn, ByteBuffer frame) {
        Stream stream = conn.getAttachment();
        frame.order(ByteOrder.BIG_ENDIAN);
        frame.getInt();
        byte[] command = new byte[frame.getInt()];
        frame.get(command);
        frame.getInt();
        long seqNo = frame.getLong();
        frame.getInt();
        int length = frame.getInt();
        if (!stream.started || !"DATA".equals(new String(command, StandardCharsets.UTF_8))
            || seqNo != stream.nextSeqNo) {
            return;
        }
        stream.nextSeqNo++;
        stream.bytes += length;
        ByteBuffer audio = frame.slice().order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i + 1 < length; i += 2) {
            stream.peak = Math.max(stream.peak, Math.abs((int) audio.getShort(i)));
        }
    }

    /** Empty when no audio came; otherwise its length and its peak level. */
    private static String textOf(Stream stream) {
        if (stream.bytes == 0) {
            return "";
        }
        return "heard " + stream.bytes / BYTES_PER_MS + " ms of audio, peak level " + stream.peak;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
