/*
 * Ties each routed screen's lifetime to the router's close broadcast. The no-argument onCreate
 * builds a receiver that finishes this activity and hands it to the two-argument onCreate. That
 * method stores the receiver and registers it for PathRouter.ACTION_CLOSE, and onDestroy
 * unregisters that same stored instance.
 */
package com.melvodor.lobi.libnakamap;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.libnakamap.components.PathRouterEventReceiver;
import com.melvodor.lobi.libnakamap.utils.NakamapBroadcastManager;

/**
 * A screen opened through PathRouter. It listens for the router's close broadcast (path "/")
 * from onCreate until onDestroy.
 */
public class PathRoutedActivity extends FragmentActivity {

    private PathRouterEventReceiver routerEventReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, new PathRouterEventReceiver(this));
    }

    /**
     * Subclasses may call this directly to supply their own receiver; the field must hold the
     * registered instance, since onDestroy unregisters exactly that one.
     */
    protected void onCreate(Bundle savedInstanceState, PathRouterEventReceiver receiver) {
        super.onCreate(savedInstanceState);
        routerEventReceiver = receiver;
        NakamapBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter(PathRouter.ACTION_CLOSE));
    }

    @Override
    protected void onDestroy() {
        NakamapBroadcastManager.getInstance(this).unregisterReceiver(routerEventReceiver);
        super.onDestroy();
    }
}
