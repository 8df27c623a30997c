/*
 * Stand-in for the HMS app's play-time client (obfuscated as com.huawei.hms.game.s0): only the members
 * this project calls. Play sessions live in memory. Play start mints a transaction id and answers the
 * heartbeat interval in minutes (setting jos.playtime.interval, 15 by default); a heartbeat or an end
 * of an unknown or ended transaction fails with ApiException. Tasks complete at once on the calling
 * thread, which is never blocked (the callers may interrupt it).
 */

package com.huawei.hms.game;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class s0 {
    /**
     * Status code of a heartbeat or end for an unknown or ended transaction.
     */
    public static final int NO_SUCH_SESSION = 404;

    private static final Map<String, Session> SESSIONS = new LinkedHashMap<>();

    /**
     * One play session, as the play-time server keeps it.
     */
    public static final class Session {
        public final String transactionId;

        /**
         * The play start request's JSON text ("null" for none).
         */
        public final String request;

        public volatile int beats;

        public volatile boolean ended;

        Session(String transactionId, String request) {
            this.transactionId = transactionId;
            this.request = request;
        }
    }

    /**
     * @param activity the game's activity
     * @param options unused; callers pass null
     */
    public s0(Activity activity, Object options) {
    }

    /**
     * play start
     */
    public Task<String> a(JSONObject request) {
        Session session = new Session(UUID.randomUUID().toString(), String.valueOf(request));
        synchronized (SESSIONS) {
            SESSIONS.put(session.transactionId, session);
        }
        try {
            JSONObject answer = new JSONObject().put("transactionId", session.transactionId)
                    .put("interval", Long.getLong("jos.playtime.interval", 15L));
            return answer(answer.toString(), null);
        } catch (JSONException e) {
            return answer(null, e);
        }
    }

    /**
     * heartbeat
     */
    public Task<String> b(String transactionId) {
        Session session = open(transactionId);
        if (session == null) {
            return answer(null, new ApiException(NO_SUCH_SESSION, "no such play session"));
        }
        session.beats++;
        return answer("{}", null);
    }

    /**
     * play end
     */
    public Task<String> a(String transactionId) {
        Session session = open(transactionId);
        if (session == null) {
            return answer(null, new ApiException(NO_SUCH_SESSION, "no such play session"));
        }
        session.ended = true;
        return answer("{}", null);
    }

    /**
     * @return all sessions so far, oldest first
     */
    public static List<Session> sessions() {
        synchronized (SESSIONS) {
            return new ArrayList<>(SESSIONS.values());
        }
    }

    private Session open(String transactionId) {
        synchronized (SESSIONS) {
            Session session = SESSIONS.get(transactionId);
            return session == null || session.ended ? null : session;
        }
    }

    private static Task<String> answer(String result, Exception error) {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        if (error == null) {
            source.setResult(result);
        } else {
            source.setException(error);
        }
        return source.getTask();
    }
}
