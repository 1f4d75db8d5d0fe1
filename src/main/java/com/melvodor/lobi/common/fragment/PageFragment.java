package com.melvodor.lobi.common.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melvodor.lobi.sdk.chat.activity.group.GroupListActivity;

/**
 * A page of the group list's pager. While attached to a GroupListActivity it is registered there
 * by its tag, so the screen's refresh reaches it.
 */
public class PageFragment extends Fragment {

    private GroupListActivity groupList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GroupListActivity) {
            groupList = (GroupListActivity) context;
            groupList.registerFragment(this);
        }
    }

    @Override
    public void onDestroy() {
        if (groupList != null) {
            groupList.unregisterFragment(this);
        }
        super.onDestroy();
    }

    /** Reloads the page's content. */
    public void refresh() {
    }

    /** Called when the pager shows this page. */
    public void onPageSelected(int position) {
    }
}
