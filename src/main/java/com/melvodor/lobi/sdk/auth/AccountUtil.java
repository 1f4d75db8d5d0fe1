package com.melvodor.lobi.sdk.auth;

import com.melvodor.lobi.libnakamap.net.ApiClient;
import com.melvodor.lobi.sdk.LobiCoreAPI;

public class AccountUtil {

    /** Has the server check the current user's token; the user it answers, with a valid token, is kept. */
    public static void refreshTokenIfNecessary(LobiCoreAPI.APICallback cb) {
        ApiClient.post("/me/token", ApiClient.withToken(), cb);
    }
}
