package com.melvodor.lobi.sdk.service.chat;

import android.content.Context;

/**
 * Background polling for group events. Nothing in the SDK starts it (screens load their groups
 * themselves and listen to the refresh broadcast), so stopping it has nothing to stop.
 */
public class GroupEventManager {

    private static final GroupEventManager manager = new GroupEventManager();

    public static GroupEventManager getManager(Context context) {
        return manager;
    }

    public void stopPolling() {
    }
}
