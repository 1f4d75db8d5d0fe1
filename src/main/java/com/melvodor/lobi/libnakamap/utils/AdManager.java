package com.melvodor.lobi.libnakamap.utils;

import android.app.Activity;

/**
 * Stand-in: ads are not rebuilt, so there are no ad recommendations to update.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    /** Does nothing (stand-in). */
    public void updateAdRecommend(Activity activity) {
    }
}
