/*
 * Hands each public group search answer, cast to GetPublicGroupsSearch, to a SearchResultsUpdater
 * that the activity runs on its UI thread; the base callback sees the answer first.
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import android.content.Context;

import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.libnakamap.net.CoreAPI;

/**
 * Shows each search answer in the result list, on the UI thread.
 */
class SearchCallback extends CoreAPI.DefaultAPICallback {

    final SearchCommunityActivity activity;

    SearchCallback(Context context, SearchCommunityActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // The response must be a GetPublicGroupsSearch; any other type throws ClassCastException
        // here.
        activity.runOnUiThread(
                new SearchResultsUpdater(this, (APIRes.GetPublicGroupsSearch) response));
    }
}
