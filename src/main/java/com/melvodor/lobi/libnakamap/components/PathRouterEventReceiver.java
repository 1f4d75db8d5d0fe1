/*
 * Finishes the activity it was built with whenever a broadcast reaches it; the intent is not
 * checked, so the filter it is registered with decides which broadcasts close the screen.
 */
package com.melvodor.lobi.libnakamap.components;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its screen when PathRouter broadcasts the close action (path "/").
 */
public class PathRouterEventReceiver extends BroadcastReceiver {

    private final Activity activity;

    public PathRouterEventReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
