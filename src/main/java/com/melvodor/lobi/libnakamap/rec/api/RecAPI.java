package com.melvodor.lobi.libnakamap.rec.api;

import com.melvodor.lobi.libnakamap.net.ApiClient;
import com.melvodor.lobi.sdk.LobiCoreAPI;

/** The play-video pages' calls, with the current user's token. */
public class RecAPI {

    public static void accuseVideo(String videoId, String text, LobiCoreAPI.APICallback cb) {
        ApiClient.post("/video/accuse", ApiClient.withToken("video_id", videoId, "text", text), cb);
    }

    /** Answers {"url"}. */
    public static void getSnsLoginUrl(LobiCoreAPI.APICallback cb) {
        ApiClient.get("/sns/login_url", ApiClient.withToken(), cb);
    }
}
