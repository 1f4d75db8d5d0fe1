/*
 * Opens the activity's navigation drawer from the start edge when the action bar's menu button is
 * tapped.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.Gravity;
import android.view.View;

final class DrawerOpenClickListener implements View.OnClickListener {
    final GroupListActivity activity;

    DrawerOpenClickListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.drawerLayout.openDrawer(Gravity.START);
    }
}
