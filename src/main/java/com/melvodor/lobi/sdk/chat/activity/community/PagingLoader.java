package com.melvodor.lobi.sdk.chat.activity.community;

/**
 * Loads a category's groups page by page, keeping the page to load next (-1: none left) and
 * whether a page is on its way in the fragment's pageIndex and loading.
 */
class PagingLoader {

    final PagingListener listener;

    PagingLoader(PagingListener listener) {
        this.listener = listener;
    }

    void setNextPage(int page) {
        listener.fragment.pageIndex = page;
    }

    /**
     * Asks for the next page, unless one is already loading or none is left. True when it did.
     */
    boolean loadNextPage() {
        final CommunityActivity.CategoryFragment fragment = listener.fragment;
        if (fragment.loading || fragment.pageIndex < 0) {
            return false;
        }
        fragment.loading = true;
        listener.loadPage(fragment.pageIndex);
        return true;
    }
}
