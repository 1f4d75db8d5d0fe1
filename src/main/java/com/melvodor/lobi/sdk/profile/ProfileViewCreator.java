package com.melvodor.lobi.sdk.profile;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodor.lobi.libnakamap.value.ProfileValue;
import com.melvodor.lobi.sdk.chat.activity.community.RemoteImageView;

/**
 * Puts a user's profile (icon and name) into the fragment's view, which must be a ViewGroup.
 * fullScreen makes it fill that view; otherwise it is one row high.
 */
public class ProfileViewCreator {

    public ProfileViewCreator(ProfileValue user, Fragment fragment, Context context,
            boolean fullScreen, String path) {
        final LinearLayout profile = new LinearLayout(context);
        profile.setGravity(Gravity.CENTER_VERTICAL);
        final int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        final RemoteImageView icon = new RemoteImageView(context);
        icon.loadImage(user.getIcon(), size);
        profile.addView(icon, new LinearLayout.LayoutParams(size, size));
        final TextView name = new TextView(context);
        name.setText(user.getName());
        name.setPadding(size / 4, 0, 0, 0);
        profile.addView(name);
        final int height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        ((ViewGroup) fragment.getView()).addView(profile,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
