/*
 * Handles taps on a category list row by mapping the tapped position to the fragment's adapter
 * data and acting on the row's kind. A category row records its id in TransactionDatastore under
 * "FROM_CATEGORY_ID". It then either shows the category's items straight away or asks
 * CommunityActivity to fetch the category from the server. A group row hands its detail to
 * CommunityActivity.openGroup, which loads the group and opens its chat.
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvodor.lobi.libnakamap.collection.Pair;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;
import com.melvodor.lobi.libnakamap.value.PublicCategoryValue;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CommunityActivity.CategoryFragment fragment;

    final ListView listView;

    final Context context;

    CategoryItemClickListener(CommunityActivity.CategoryFragment fragment, ListView listView,
            Context context) {
        this.fragment = fragment;
        this.listView = listView;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // ListView positions count header rows, while the adapter does not. With two headers,
        // position 2 maps to adapter index 0, and taps on the headers give a negative index and
        // are ignored.
        final int index = position - listView.getHeaderViewsCount();
        if (index < 0) {
            return;
        }
        final Pair pair = fragment.categoryAdapter.getItemAt(index);
        if ("category".equals(pair.first)) {
            final PublicCategoryValue value = (PublicCategoryValue) pair.second;
            final CommunityActivity activity = (CommunityActivity) fragment.getActivity();
            // GroupJoinCallback reads this value later, so a chat opened from this category is
            // told where it came from.
            TransactionDatastore.setValue("FROM_CATEGORY_ID",
                    value.getId());

            // The category is shown locally only if it already has items and its first item has a
            // non-empty icon. Otherwise it is loaded by id, which opens an empty fragment that is
            // filled when the tree arrives.
            if (value.getItems() != null && value.getItems().size() > 0
                    && activity.hasGroupIcon(value)) {
                activity.showCategoryFragment(value);
                activity.pushCategory(value, false);
            } else {
                activity.loadCategory(value.getId());
            }
        } else if ("group".equals(pair.first)) {
            final GroupItem item = (GroupItem) pair.second;
            if (item != null) {
                CommunityActivity.openGroup(item.detail, context);
            }
        }
    }

}
