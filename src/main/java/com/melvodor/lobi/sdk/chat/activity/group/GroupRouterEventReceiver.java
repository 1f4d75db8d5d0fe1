package com.melvodor.lobi.sdk.chat.activity.group;

import android.content.Context;

import com.melvodor.lobi.libnakamap.components.PathRouterEventReceiver;

/**
 * Closes the group list when PathRouter closes the routed screens.
 */
final class GroupRouterEventReceiver extends PathRouterEventReceiver {

    GroupRouterEventReceiver(Context context, GroupListActivity activity) {
        super(activity);
    }
}
