/*
 * Each click builds a fresh bundle for the community search screen, with "/community/search" as
 * its path and the category id under "gid".
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import android.os.Bundle;
import android.view.View;

import com.melvodor.lobi.libnakamap.components.PathRouter;

/**
 * The authorized root's header button: searches the groups under that category.
 */
class AuthorizedRootClickListener implements View.OnClickListener {

    final CommunityActivity.CategoryFragment fragment;

    AuthorizedRootClickListener(CommunityActivity.CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Bundle args = new Bundle();
        args.putString("path", "/community/search");
        // The category is read when the click happens, so it is whichever one the fragment holds
        // at that moment.
        args.putString("gid", fragment.getCategory().getId());
        PathRouter.startPath(args);
    }
}
