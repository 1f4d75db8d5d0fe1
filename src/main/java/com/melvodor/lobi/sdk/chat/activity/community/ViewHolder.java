/*
 * Finds the four child views of a public group row once, in the constructor, so later code reads
 * these fields instead of searching the row again.
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import android.view.View;
import android.widget.TextView;

import com.melvodor.lobi.sdk.chat.R;

/**
 * The views of one lobi_group_public_list_item row, kept in the row's tag.
 */
class ViewHolder {

    final RemoteImageView icon;

    final TextView name;

    final TextView time;

    final TextView userCount;

    ViewHolder(View row) {
        // The cast requires the layout's icon view to be a RemoteImageView, or it throws
        // ClassCastException.
        icon = (RemoteImageView) row.findViewById(R.id.lobi_group_public_list_item_icon);
        name = (TextView) row.findViewById(R.id.lobi_group_public_list_item_name);
        time = (TextView) row.findViewById(R.id.lobi_group_public_list_item_time);
        userCount = (TextView) row.findViewById(R.id.lobi_group_public_list_item_user_count);
    }
}
