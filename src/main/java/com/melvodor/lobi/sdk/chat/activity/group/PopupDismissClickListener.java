/*
 * Closes the account popup when the footer row added in onCreate is tapped; dismissal is the only
 * action taken.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

final class PopupDismissClickListener implements View.OnClickListener {
    final GroupListActivity activity;

    PopupDismissClickListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.accountPopup.dismiss();
    }
}
