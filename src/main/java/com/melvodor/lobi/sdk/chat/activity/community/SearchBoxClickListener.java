package com.melvodor.lobi.sdk.chat.activity.community;

import android.os.Bundle;
import android.view.View;

import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.libnakamap.value.PublicCategoryValue;

class SearchBoxClickListener implements View.OnClickListener {

    final CommunityActivity activity;

    SearchBoxClickListener(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tapping does nothing until a category has loaded. The search screen receives the current
        // category's id as "gid" to scope its results.
        final PublicCategoryValue category = activity.currentCategory;
        if (category != null) {
            final Bundle args = new Bundle();
            args.putString("path", "/community/search");
            args.putString("gid", category.getId());
            PathRouter.startPath(args);
        }
    }
}
