package com.melvodor.lobi.libnakamap.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvodor.lobi.libnakamap.utils.Log;
import com.melvodor.lobi.libnakamap.utils.NakamapBroadcastManager;
import com.melvodor.lobi.sdk.LobiCore;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps paths such as "/grouplist" to Activities. The path "/" closes every open
 * PathRoutedActivity instead of opening one.
 */
public class PathRouter {

    public static final String ACTION_CLOSE = "com.melvodor.lobi.libnakamap.components.PathRouter.CLOSE";

    private static final Map<String, Class> paths = new HashMap<String, Class>();

    public static void registerPath(String path, Class activityClass) {
        paths.put(path, activityClass);
    }

    public static void startPath(String path) {
        final Bundle extras = new Bundle();
        extras.putString("path", path);
        startPath(extras);
    }

    /**
     * Starts the Activity registered for the bundle's "path", with the bundle as its extras. The
     * close broadcast is delivered synchronously, so screens opened right after it stay open.
     */
    public static void startPath(Bundle extras) {
        final Context context = LobiCore.sharedInstance().getContext();
        final String path = extras.getString("path");
        if ("/".equals(path)) {
            NakamapBroadcastManager.getInstance(context).sendBroadcastSync(new Intent(ACTION_CLOSE));
            return;
        }
        final Class activityClass = paths.get(path);
        if (activityClass == null) {
            Log.w("[router]", "no activity for path " + path);
            return;
        }
        final Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        context.startActivity(intent);
    }
}
