/*
 * Opens the notification popup for the activity's action bar. It is posted to the notification
 * button, so it runs later on the UI thread.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.libnakamap.utils.NotificationUtil;

final class NotificationPopupRunner implements Runnable {
    final GroupListActivity activity;

    NotificationPopupRunner(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NotificationUtil.openPopup(this.activity.context, this.activity.actionBar);
    }
}
