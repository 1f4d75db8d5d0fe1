/*
 * Refreshes one group row in the category list. run asks the server for the group by its uid. The
 * answer arrives through a callback that has no context, and the row change is handed to the main
 * looper. A failed request never reaches updateGroup, so the row stays as it was.
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import android.os.Handler;
import android.os.Looper;

import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.libnakamap.net.ApiClient;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.libnakamap.value.GroupValue;


/**
 * Reloads one (authorized) group of the fragment's list and updates its row on the UI thread.
 */
class LoadCategoryRunnable implements Runnable {

    final CommunityActivity.CategoryFragment fragment;

    final String gid;

    LoadCategoryRunnable(CommunityActivity.CategoryFragment fragment, String gid) {
        this.fragment = fragment;
        this.gid = gid;
    }

    @Override
    public void run() {
        CoreAPI.getGroup(ApiClient.withToken("uid", gid), new CoreAPI.DefaultAPICallback(null) {
            @Override
            public void onResponse(Object response) {
                final GroupValue group = ((APIRes.GetGroup) response).group;
                // Adapter changes and list notification must happen on the main thread, so the
                // update is posted there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment's adapter is read when the post runs.
                        fragment.categoryAdapter.updateGroup(group);
                    }
                });
            }
        });
    }
}
