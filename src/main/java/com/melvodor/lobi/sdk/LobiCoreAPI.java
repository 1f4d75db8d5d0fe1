package com.melvodor.lobi.sdk;

import com.melvodor.lobi.libnakamap.net.ApiClient;

import org.json.JSONObject;

import java.io.File;
import java.util.Collections;

/** Account calls; each answered user becomes the current one. Answers come on the main thread. */
public class LobiCoreAPI {

    public interface APICallback {
        /** resultCode: 0 on success, else the HTTP status, or -1 when the server can't be reached. */
        void onResult(int resultCode, JSONObject result);
    }

    public static void signupWithBaseName(String name, APICallback cb) {
        ApiClient.post("/signup", Collections.singletonMap("name", name), cb);
    }

    public static void updateUserName(String name, APICallback cb) {
        ApiClient.post("/me/name", ApiClient.withToken("name", name), cb);
    }

    public static void updateUserIcon(File icon, APICallback cb) {
        ApiClient.post("/me/icon", ApiClient.withToken(), "icon", icon, cb);
    }
}
