package com.melvodor.lobi.sdk.chat.activity.group;

/**
 * The private tab: the current user's private groups.
 */
public class PrivateGroupFragment extends UserGroupsFragment {

    @Override
    protected String getGroupType() {
        return "private";
    }
}
