/*
 * Sends each request on a shared background pool and posts its answer back to the main thread. get
 * and post go through send, which runs request off the main thread and hands the status and body
 * to answer. request builds the URL from APIUtil's base and the form-encoded parameters, and for
 * POST it writes a body. It then reads the JSON reply and on success lets afterSuccess update the
 * stored user and broadcast actions.
 */
package com.melvodor.lobi.libnakamap.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.melvodor.lobi.libnakamap.collection.Pair;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.rec.api.QueryString;
import com.melvodor.lobi.libnakamap.utils.NakamapBroadcastManager;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCore;
import com.melvodor.lobi.sdk.LobiCoreAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's one HTTP client. A request answers (0, the JSON body) on 2xx, (the status, the JSON
 * body or null) otherwise, and (-1, null) when the server can't be reached. A successful answer to
 * signup or /me/* makes its user the current one; signup and the group-changing calls are
 * broadcast to the screens before the caller hears of them.
 */
public class ApiClient {

    /**
     * A cached pool starts a thread for each concurrent request and reuses idle ones, so requests
     * don't wait in line for each other.
     */
    static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    /**
     * Paths whose successful answer holds a "user" object that becomes the current user.
     */
    private static final List<String> USER_PATHS = Arrays.asList("/signup", "/me/name", "/me/icon",
            "/me/token");

    /**
     * Paths whose success broadcasts the REFRESH action.
     */
    private static final List<String> GROUP_PATHS = Arrays.asList("/group/join_with_ex_id",
            "/group/join", "/group/part", "/group/delete", "/group/update", "/group/leader",
            "/group/kick", "/group/members");

    /** The current user's token and the given key/value pairs, leaving out null values. */
    public static Map<String, String> withToken(String... keyValues) {
        final Map<String, String> params = new HashMap<String, String>();
        // The token goes in first, so a "token" key among keyValues replaces it.
        params.put("token", AccountDatastore.getCurrentUser().getToken());
        // keyValues alternate key and value: withToken("uid", id, "name", null) sends token and
        // uid but no name.
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return params;
    }

    public static void get(String path, Map<String, String> params, LobiCoreAPI.APICallback cb) {
        send("GET", path, params, null, null, cb);
    }

    public static void post(String path, Map<String, String> params, LobiCoreAPI.APICallback cb) {
        send("POST", path, params, null, null, cb);
    }

    /** Multipart, the file in fileField, when file is not null. */
    public static void post(String path, Map<String, String> params, String fileField, File file,
            LobiCoreAPI.APICallback cb) {
        send("POST", path, params, fileField, file, cb);
    }

    private static void send(String method, String path, Map<String, String> params,
            String fileField, File file, LobiCoreAPI.APICallback cb) {
        // Android forbids network calls on the main thread, so the request runs here and only the
        // callback goes back through answer.
        BACKGROUND.execute(() -> {
            final Pair<Integer, JSONObject> answer = request(method, path, params, fileField, file);
            answer(cb, answer.first, answer.second);
        });
    }

    /** Calls cb on the main thread. */
    public static void answer(LobiCoreAPI.APICallback cb, int code, JSONObject body) {
        // Answers run on the main thread in the order they were posted to its looper.
        new Handler(Looper.getMainLooper()).post(() -> cb.onResult(code, body));
    }

    /** Sends the request on the calling thread. */
    static Pair<Integer, JSONObject> request(String method, String path, Map<String, String> params,
            String fileField, File file) {
        try {
            final String query = QueryString.build(params);
            // GET appends the encoded parameters after "?"; POST leaves the URL bare and writes
            // them in the body.
            final HttpURLConnection c = (HttpURLConnection) new URL(APIUtil.getBaseUrl() + path
                    + ("GET".equals(method) ? "?" + query : "")).openConnection();
            c.setRequestMethod(method);
            if ("POST".equals(method)) {
                c.setDoOutput(true);
                writeBody(c, query, params, fileField, file);
            }
            final int status = c.getResponseCode();
            // Below 400 the body comes from the input stream, from 400 on from the error stream,
            // which may be null; read turns null or non-JSON into null.
            final JSONObject body = read(status < 400 ? c.getInputStream() : c.getErrorStream());
            // Any status outside 200 to 299 is returned as is with its body and skips
            // afterSuccess, so a failed call changes no stored user and sends no broadcast.
            if (status / 100 != 2) {
                return new Pair<Integer, JSONObject>(status, body);
            }
            // Runs here, before send posts the callback, so the caller already sees the new
            // current user.
            afterSuccess(path, body);
            return new Pair<Integer, JSONObject>(0, body);
        } catch (IOException e) {
            // Connection failures, including a malformed URL, which is an IOException, become (-1,
            // null).
            return new Pair<Integer, JSONObject>(-1, null);
        }
    }

    private static void afterSuccess(String path, JSONObject body) {
        if (USER_PATHS.contains(path)) {
            // The answer's "user" object replaces the stored entry for its uid and becomes
            // current.
            AccountDatastore.setCurrentUser(new UserValue(body.optJSONObject("user")));
        }
        // /signup both sets the user and broadcasts ON_ACCOUNT_CHANGE, a group path broadcasts
        // REFRESH, and the /me/ paths only set the user; each action is appended to the group
        // activity prefix.
        final String action = "/signup".equals(path) ? "ON_ACCOUNT_CHANGE"
                : GROUP_PATHS.contains(path) ? "REFRESH" : null;
        if (action != null) {
            NakamapBroadcastManager.getInstance(LobiCore.sharedInstance().getContext())
                    .sendBroadcast(new Intent("com.melvodor.lobi.libnakamap.activity.group." + action));
        }
    }

    private static void writeBody(HttpURLConnection c, String query, Map<String, String> params,
            String fileField, File file) throws IOException {
        // The boundary, made unique per request from the clock, is kept with two leading dashes:
        // the header names it without them, each part opens with it, and the closing line adds two
        // more.
        final String b = "--lobi" + System.nanoTime();
        c.setRequestProperty("Content-Type", file == null ? "application/x-www-form-urlencoded"
                : "multipart/form-data; boundary=" + b.substring(2));
        try (OutputStream out = c.getOutputStream()) {
            if (file == null) {
                // Without a file the body is the same form-encoded query a GET would put in the
                // URL.
                out.write(query.getBytes("UTF-8"));
                return;
            }
            String head = "";
            // Each text parameter becomes its own part ahead of the file part; values are written
            // as they are.
            for (Map.Entry<String, String> e : params.entrySet()) {
                head += b + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                        + e.getValue() + "\r\n";
            }
            out.write((head + b + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            try (InputStream in = new FileInputStream(file)) {
                copy(in, out);
            }
            // The CRLF ends the file data, and the boundary followed by two dashes closes the
            // multipart body.
            out.write(("\r\n" + b + "--\r\n").getBytes("UTF-8"));
        }
    }

    private static JSONObject read(InputStream in) throws IOException {
        // A null stream, such as an error response with no body, gives a null JSON body.
        if (in == null) {
            return null;
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream i = in) {
            copy(i, out);
        }
        try {
            // A body that isn't a JSON object, an empty one included, gives null instead of
            // failing the request.
            return new JSONObject(out.toString("UTF-8"));
        } catch (JSONException e) {
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        final byte[] buffer = new byte[8192];
        // Copies until read returns -1 at end of stream; the buffer is non-empty, so read doesn't
        // return 0 here.
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
    }
}
