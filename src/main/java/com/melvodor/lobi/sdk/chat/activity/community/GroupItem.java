package com.melvodor.lobi.sdk.chat.activity.community;

import android.content.Context;

import com.melvodor.lobi.libnakamap.value.GroupDetailValue;

/**
 * A group row of a list: the group and the name it shows.
 */
public class GroupItem {

    public final GroupDetailValue detail;

    public final String name;

    public GroupItem(Context context, GroupDetailValue detail) {
        this.detail = detail;
        this.name = detail.getName();
    }
}
