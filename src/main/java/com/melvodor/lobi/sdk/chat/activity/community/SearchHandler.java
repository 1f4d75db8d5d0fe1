/*
 * Runs searches from delayed messages on the thread that created it. Message code 2000 carries the
 * keyword in obj and calls SearchCommunityActivity.search. Each message logs the time since the
 * previous one.
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import android.os.Handler;
import android.os.Message;

import com.melvodor.lobi.libnakamap.utils.Log;

class SearchHandler extends Handler {

    final SearchCommunityActivity activity;

    /**
     * Starts at construction time, so the first logged gap is measured from handler creation.
     */
    private long lastMessageTime = System.currentTimeMillis();

    SearchHandler(SearchCommunityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final long now = System.currentTimeMillis();
        Log.v("[search]", "diff: " + (now - lastMessageTime) + " ms");
        lastMessageTime = now;
        // Any other message code is only timed and logged.
        switch (msg.what) {
            case 2000:
                activity.search((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
