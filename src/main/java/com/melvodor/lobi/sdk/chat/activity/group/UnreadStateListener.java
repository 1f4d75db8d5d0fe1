/*
 * Shows the notice mark on the account content when the account adapter reports unread items.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

import com.melvodor.lobi.sdk.activity.group.sdk.UserAccountAdapter;

final class UnreadStateListener implements UserAccountAdapter.OnHasUnread {
    final GroupListActivity activity;

    UnreadStateListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHasUnread(boolean hasUnread) {
        // This only turns the mark on; a false report leaves its visibility unchanged.
        if (hasUnread)
            this.activity.accountContent.setNoticeVisibility(View.VISIBLE);
    }
}
