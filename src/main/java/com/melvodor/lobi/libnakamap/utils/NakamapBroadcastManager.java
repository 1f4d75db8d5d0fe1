package com.melvodor.lobi.libnakamap.utils;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The SDK's in-app broadcasts, on the support LocalBroadcastManager.
 */
public class NakamapBroadcastManager {

    public static LocalBroadcastManager getInstance(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }
}
