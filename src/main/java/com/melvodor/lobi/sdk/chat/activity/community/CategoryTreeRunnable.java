/*
 * Runnable posted to the UI thread by CategoryTreeCallback. It pushes the loaded category tree's
 * category as an async push, so it fills the fragment currently tagged "community:category".
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import com.melvodor.lobi.libnakamap.net.APIRes;

class CategoryTreeRunnable implements Runnable {

    final APIRes.GetPublicGroupsTree tree;

    final CommunityActivity.CategoryTreeCallback callback;

    CategoryTreeRunnable(CommunityActivity.CategoryTreeCallback cb, APIRes.GetPublicGroupsTree tree) {
        this.callback = cb;
        this.tree = tree;
    }

    @Override
    public void run() {
        callback.activity.pushCategory(tree.publicCategory, true);
    }

}
