/*
 * Routes two local broadcast actions into GroupListActivity. The account-change action runs its
 * full reload for the new account, and the refresh action asks each registered page fragment to
 * refresh.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccountChangeReceiver extends BroadcastReceiver {
    final GroupListActivity activity;

    AccountChangeReceiver(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, including a null one, fails both equality checks and is ignored.
        String action = intent.getAction();
        if ("com.melvodor.lobi.libnakamap.activity.group.ON_ACCOUNT_CHANGE".equals(action)) {
            this.activity.onAccountChanged();
        } else if ("com.melvodor.lobi.libnakamap.activity.group.REFRESH".equals(action)) {
            this.activity.refreshRegisteredFragments();
        }
    }
}
