/*
 * Opens a tapped search result's group. It first clears the recorded origin category, so the
 * opened chat carries no EXTRA_CATEGORY_ID.
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchCommunityActivity activity;

    final Context context;

    SearchItemClickListener(SearchCommunityActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is used directly because this list has no header rows added.
        final GroupItem item = activity.resultAdapter.getItemAt(position);
        if (item != null) {
            TransactionDatastore.deleteValue("FROM_CATEGORY_ID");
            CommunityActivity.openGroup(item.detail, context);
        }
    }

}
