package com.melvodor.lobi.libnakamap.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.melvodor.lobi.libnakamap.components.PathRouter;

public class IntentUtils {

    /**
     * Opens the community screen on the category named by the URI's "category" query parameter
     * (none: the root); back from there goes up to the parent categories.
     */
    public static void startPublicGroupsTree(Activity activity, Uri uri) {
        final Bundle extras = new Bundle();
        extras.putString("path", "/community");
        extras.putString("categoryId", uri.getQueryParameter("category"));
        extras.putBoolean("loadParentValue", true);
        PathRouter.startPath(extras);
    }
}
