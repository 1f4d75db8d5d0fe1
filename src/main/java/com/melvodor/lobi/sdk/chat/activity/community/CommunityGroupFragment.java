package com.melvodor.lobi.sdk.chat.activity.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.sdk.chat.R;
import com.melvodor.lobi.sdk.chat.activity.group.UserGroupsFragment;

/**
 * The community tab: the current user's public groups, under a header row that opens the
 * community (/community) to find more.
 */
public class CommunityGroupFragment extends UserGroupsFragment {

    @Override
    protected String getGroupType() {
        return "public";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        final TextView header = (TextView) inflater.inflate(android.R.layout.simple_list_item_1,
                listView, false);
        header.setText(R.string.lobi_find_communities);
        listView.addHeaderView(header);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < listView.getHeaderViewsCount()) {
            PathRouter.startPath("/community");
        } else {
            super.onItemClick(parent, view, position, id);
        }
    }

    /** After the intro hints, the list is shown from its top. */
    public void onIntroHintChainFinished() {
        // the pager may hand over a page whose view was never made
        if (listView != null) {
            listView.setSelection(0);
        }
    }
}
