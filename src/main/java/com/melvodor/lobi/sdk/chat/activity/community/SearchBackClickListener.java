/*
 * Closes the search screen when its back button is clicked, which reveals the screen beneath it.
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {

    final SearchCommunityActivity activity;

    SearchBackClickListener(SearchCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
