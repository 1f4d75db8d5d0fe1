/*
 * Click listener that finishes the group list activity it was given, closing that screen when
 * tapped.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

final class CloseButtonClickListener implements View.OnClickListener {
    final GroupListActivity activity;

    CloseButtonClickListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
