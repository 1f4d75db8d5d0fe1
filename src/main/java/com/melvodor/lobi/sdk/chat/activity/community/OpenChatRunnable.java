/*
 * Runs the last step of opening a group. The join callback's progress dialog is dismissed before
 * the bundle is handed to PathRouter, whose "path" picks the next screen.
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import android.os.Bundle;

import com.melvodor.lobi.libnakamap.components.PathRouter;

/**
 * Closes the loading dialog of openGroup and opens the group's chat.
 */
class OpenChatRunnable implements Runnable {

    final CommunityActivity.GroupJoinCallback callback;

    final Bundle args;

    OpenChatRunnable(CommunityActivity.GroupJoinCallback callback, Bundle args) {
        this.callback = callback;
        this.args = args;
    }

    @Override
    public void run() {
        callback.progressDialog.dismiss();
        PathRouter.startPath(args);
    }
}
