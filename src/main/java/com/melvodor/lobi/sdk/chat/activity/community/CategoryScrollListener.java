package com.melvodor.lobi.sdk.chat.activity.community;

import android.view.View;
import android.widget.AbsListView;

/**
 * When the list is scrolled to its last rows, asks the pager for the next page and shows the
 * loading footer while it comes.
 */
class CategoryScrollListener implements AbsListView.OnScrollListener {

    final CommunityActivity.CategoryFragment fragment;

    CategoryScrollListener(CommunityActivity.CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // the list is empty until its adapter is set
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1
                && fragment.pager.loadNextPage()) {
            fragment.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
