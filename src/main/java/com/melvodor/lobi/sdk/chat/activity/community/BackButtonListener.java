package com.melvodor.lobi.sdk.chat.activity.community;

import android.view.View;

/**
 * The action bar's back button does what the back key does.
 */
class BackButtonListener implements View.OnClickListener {

    final CommunityActivity activity;

    BackButtonListener(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
