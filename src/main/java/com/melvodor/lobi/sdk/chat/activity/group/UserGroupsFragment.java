/*
 * Shows the current user's groups of the type a subclass names, in a ListView backed by
 * CategoryAdapter. onCreateView builds the list and calls refresh. refresh asks CoreAPI.getGroups
 * for that type and posts the answer to the main-thread handler. There, showGroups wraps each
 * group as a "group" pair and replaces the adapter's items. A tap turns the row position into an
 * adapter item and routes to that group's chat by path.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvodor.lobi.common.fragment.PageFragment;
import com.melvodor.lobi.libnakamap.collection.Pair;
import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.libnakamap.net.ApiClient;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.libnakamap.value.GroupDetailValue;
import com.melvodor.lobi.sdk.chat.R;
import com.melvodor.lobi.sdk.chat.activity.community.CategoryAdapter;
import com.melvodor.lobi.sdk.chat.activity.community.GroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A group list page: the current user's groups of one type, loaded when the view is made and on
 * refresh(). A tap on a group opens its chat.
 */
public abstract class UserGroupsFragment extends PageFragment implements
        AdapterView.OnItemClickListener {

    protected ListView listView;

    private CategoryAdapter adapter;

    /**
     * refresh posts API answers through this handler so that adapter updates run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The type asked of the server: "private" or "public". */
    protected abstract String getGroupType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.lobi_community_activity_list, container,
                false);
        adapter = new CategoryAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The adapter is assigned above because showGroups writes to it when the answer arrives.
        refresh();
        return listView;
    }

    @Override
    public void refresh() {
        CoreAPI.getGroups(ApiClient.withToken("type", getGroupType()), new CoreAPI.DefaultAPICallback(null) {
            @Override
            public void onResponse(Object response) {
                final List<GroupDetailValue> groups = ((APIRes.GetGroups) response).groups;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showGroups(groups);
                    }
                });
            }
        });
    }

    private void showGroups(List<GroupDetailValue> groups) {
        final List<Pair> pairs = new ArrayList<Pair>();
        for (GroupDetailValue group : groups) {
            pairs.add(new Pair("group", group));
        }
        // Clearing before adding makes each answer replace the list rather than append to it; an
        // empty answer empties it.
        adapter.clearItems();
        adapter.addItems(pairs);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views and adapter indexes do not, so with one header a
        // tap at position 3 reads adapter item 2.
        final GroupItem item = (GroupItem) adapter.getItemAt(
                position - listView.getHeaderViewsCount()).second;
        final Bundle args = new Bundle();
        args.putString("path", "/grouplist/chat");
        args.putString("gid", item.detail.getUid());
        PathRouter.startPath(args);
    }
}
