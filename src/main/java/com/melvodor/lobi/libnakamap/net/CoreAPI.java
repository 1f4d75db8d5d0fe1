package com.melvodor.lobi.libnakamap.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melvodor.lobi.libnakamap.collection.Pair;
import com.melvodor.lobi.libnakamap.components.CustomProgressDialog;

import org.json.JSONObject;

import java.util.Map;

/**
 * Calls whose params the caller gives (token included). Each runs in the background and answers
 * onResponse with the APIRes object on that background thread, or onError with the status (-1: no
 * connection) and the server's error text on the main thread, where the screens' error handlers
 * act on their views.
 */
public class CoreAPI {

    /** Base of the callbacks; both answers dismiss the progress dialog, if one was set. */
    public static class DefaultAPICallback {

        private CustomProgressDialog progress;

        /** context: the asking screen, or null; this base class does not use it. */
        public DefaultAPICallback(Context context) {
        }

        public void setProgress(CustomProgressDialog progress) {
            this.progress = progress;
        }

        public void onResponse(Object response) {
            dismissProgress();
        }

        public void onError(int code, String message) {
            dismissProgress();
        }

        private void dismissProgress() {
            if (progress != null) {
                progress.dismiss();
            }
        }
    }

    private interface Reader {
        Object read(JSONObject body);
    }

    public static void postGroupJoinWithExId(Map<String, String> params, DefaultAPICallback cb) {
        send("POST", "/group/join_with_ex_id", params, cb, APIRes.PostGroupJoinWithExId::new);
    }

    public static void getGroupWithExIdV2(Map<String, String> params, DefaultAPICallback cb) {
        send("GET", "/group/ex_id", params, cb, APIRes.GetGroup::new);
    }

    public static void getGroup(Map<String, String> params, DefaultAPICallback cb) {
        send("GET", "/group", params, cb, APIRes.GetGroup::new);
    }

    public static void postGroupJoin(Map<String, String> params, DefaultAPICallback cb) {
        send("POST", "/group/join", params, cb, APIRes.PostGroupJoin::new);
    }

    public static void getPublicGroupsTree(Map<String, String> params, DefaultAPICallback cb) {
        send("GET", "/public/tree", params, cb, APIRes.GetPublicGroupsTree::new);
    }

    public static void getPublicGroupsSearch(Map<String, String> params, DefaultAPICallback cb) {
        send("GET", "/public/search", params, cb, APIRes.GetPublicGroupsSearch::new);
    }

    public static void getGroups(Map<String, String> params, DefaultAPICallback cb) {
        send("GET", "/me/groups", params, cb, APIRes.GetGroups::new);
    }

    public static void getGroupChats(Map<String, String> params, DefaultAPICallback cb) {
        send("GET", "/group/chats", params, cb, APIRes.GetGroupChats::new);
    }

    public static void getNotifications(Map<String, String> params, DefaultAPICallback cb) {
        send("GET", "/notifications", params, cb, APIRes.GetNotifications::new);
    }

    private static void send(String method, String path, Map<String, String> params,
            DefaultAPICallback cb, Reader reader) {
        ApiClient.BACKGROUND.execute(() -> {
            final Pair<Integer, JSONObject> answer = ApiClient.request(method, path, params, null, null);
            if (answer.first == 0) {
                cb.onResponse(reader.read(answer.second));
            } else {
                final String error = answer.second == null ? null : answer.second.optString("error");
                new Handler(Looper.getMainLooper()).post(() -> cb.onError(answer.first, error));
            }
        });
    }
}
