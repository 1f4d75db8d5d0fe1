package com.melvodor.lobi.sdk.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvodor.lobi.libnakamap.components.ActionBar;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.sdk.chat.R;

/**
 * What the SDK's screens do differently inside a game.
 */
public class SDKBridge {

    /** The header above the root category's list. */
    public static View communityGetTopics(Fragment fragment, LayoutInflater inflater) {
        final TextView header = new TextView(inflater.getContext());
        header.setText(R.string.lobi_community_topics);
        header.setPadding(16, 16, 16, 16);
        return header;
    }

    /** A tap on the bar's content (outside its own buttons) goes back to the game. */
    public static void setBackButtonForSDK(final Activity activity, ActionBar actionBar) {
        actionBar.getContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /** Leaving the group list counts as the user's last visit. */
    public static void onGroupListActivityDestroy() {
        updateLastSeenAt();
    }

    /** Stores the time of the user's last visit (ms) as "lastSeenAt". */
    public static void updateLastSeenAt() {
        AccountDatastore.setValue("lastSeenAt", System.currentTimeMillis());
    }
}
