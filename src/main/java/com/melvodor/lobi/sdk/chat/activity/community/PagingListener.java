/*
 * One object both sends the request for a page and receives its reply. loadPage sends the
 * fragment's category id and the page number along with the user's token. Each reply is posted to
 * the main thread and ends in finishLoading. finishLoading clears the fragment's loading flag,
 * stores the next page through the pager and hides the footer, which lets PagingLoader ask again.
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.libnakamap.net.ApiClient;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.libnakamap.value.PublicCategoryValue;


/**
 * Requests one page of the fragment's category and, on the UI thread, appends its items to the
 * list and records the page after it. An error ends the paging.
 */
class PagingListener extends CoreAPI.DefaultAPICallback {

    final CommunityActivity.CategoryFragment fragment;

    /**
     * Bound to the main looper, so adapter and view changes run on the UI thread whichever thread
     * delivers the reply.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    PagingListener(CommunityActivity.CategoryFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    void loadPage(int page) {
        CoreAPI.getPublicGroupsTree(ApiClient.withToken("category", fragment.getCategory().getId(),
                "page", String.valueOf(page)), this);
    }

    @Override
    public void onResponse(Object response) {
        final PublicCategoryValue page = ((APIRes.GetPublicGroupsTree) response).publicCategory;
        handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.categoryAdapter.addItems(page.getItems());
                // addItems does not notify the list, so the list is told here.
                fragment.categoryAdapter.notifyDataSetChanged();
                finishLoading(page.getNextPage());
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Storing -1 makes PagingLoader refuse every later request, so after one error,
                // scrolling asks for no more pages.
                finishLoading(-1);
            }
        });
    }

    private void finishLoading(int nextPage) {
        fragment.loading = false;
        fragment.pager.setNextPage(nextPage);
        fragment.getFooterView().setVisibility(View.GONE);
    }
}
