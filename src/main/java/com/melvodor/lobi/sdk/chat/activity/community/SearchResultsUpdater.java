package com.melvodor.lobi.sdk.chat.activity.community;

import com.melvodor.lobi.libnakamap.net.APIRes;

/**
 * Replaces the search results with the groups from one response. setItems also refreshes the list
 * view.
 */
class SearchResultsUpdater implements Runnable {

    final SearchCallback outer;

    final APIRes.GetPublicGroupsSearch search;

    SearchResultsUpdater(SearchCallback cb, APIRes.GetPublicGroupsSearch search) {
        this.outer = cb;
        this.search = search;
    }

    @Override
    public void run() {
        outer.activity.resultAdapter.setItems(search.groupDetails);
    }

}
