/*
 * Runnable that replaces the search result rows with the group details from a search response. It
 * is meant to run on the UI thread, since it changes the adapter.
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import com.melvodor.lobi.libnakamap.net.APIRes;

class SearchResultsUpdater implements Runnable {

    final SearchCallback callback;

    final APIRes.GetPublicGroupsSearch search;

    SearchResultsUpdater(SearchCallback callback, APIRes.GetPublicGroupsSearch search) {
        this.callback = callback;
        this.search = search;
    }

    @Override
    public void run() {
        callback.activity.resultAdapter.setItems(search.groupDetails);
    }

}
