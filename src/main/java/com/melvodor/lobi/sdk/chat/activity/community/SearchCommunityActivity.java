/*
 * Searches public groups by keyword, optionally within the category id passed as the "gid" extra.
 * Text changes go to SearchTextWatcher, which posts a delayed message to SearchHandler; the
 * handler calls search, which sends the request with SearchCallback. SearchResultAdapter holds the
 * result rows, and SearchItemClickListener opens a tapped group through
 * CommunityActivity.openGroup.
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.melvodor.lobi.libnakamap.PathRoutedActivity;
import com.melvodor.lobi.libnakamap.components.ActionBar;
import com.melvodor.lobi.libnakamap.components.SearchBox;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.libnakamap.utils.DebugAssert;
import com.melvodor.lobi.libnakamap.utils.TimeUtil;
import com.melvodor.lobi.libnakamap.value.GroupDetailValue;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.chat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCommunityActivity extends PathRoutedActivity {

    private String categoryId;

    /**
     * Read once when the activity object is constructed. Every search uses this user's token.
     */
    private final UserValue currentUser = AccountDatastore.getCurrentUser();

    /**
     * Shared with SearchTextWatcher, which schedules and cancels search messages on it.
     */
    final Handler handler = new SearchHandler(this);

    /**
     * One callback instance serves every search request.
     */
    private final CoreAPI.DefaultAPICallback callback = new SearchCallback(this, this);

    SearchResultAdapter resultAdapter;

    /**
     * Sends the token, the keyword as "q" and, when the screen was opened with a category, that
     * category id. Without a "gid" extra, the search is not limited to a category.
     */
    protected void search(String keyword) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", currentUser.getToken());
        if (this.categoryId != null) {
            params.put("category", categoryId);
        }
        params.put("q", keyword);
        CoreAPI.getPublicGroupsSearch(params, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // getExtras() must be non-null, so this screen expects to be started with extras.
        // SearchBoxClickListener always supplies "gid".
        categoryId = getIntent().getExtras().getString("gid");

        setContentView(R.layout.lobi_public_groups_search);
        final ActionBar actionBar = (ActionBar) findViewById(R.id.lobi_action_bar);
        DebugAssert.assertNotNull(actionBar);

        final ActionBar.BackableContent content = (ActionBar.BackableContent) actionBar.getContent();
        actionBar.removeAllActionBarButton();
        content.setText(R.string.lobi_search_public_groups);
        content.setOnBackButtonClickListener(new SearchBackClickListener(this));

        final SearchBox searchBox = (SearchBox) findViewById(R.id.lobi_search_box);
        searchBox.getEditText().setOnTextChangedListener(new SearchTextWatcher(this));

        resultAdapter = new SearchResultAdapter(this);
        final ListView listView = (ListView) findViewById(R.id.lobi_search_friend_list);
        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(new SearchItemClickListener(this, this));
    }

    /**
     * Wraps each search result GroupDetailValue in a GroupItem and draws it with a tag-stored
     * ViewHolder, so recycled rows skip view lookups.
     */
    static final class SearchResultAdapter extends BaseAdapter {

        private final List<GroupItem> items = new ArrayList<GroupItem>();

        private final Context context;

        private final LayoutInflater inflater;

        /**
         * Base top padding in pixels. Row 0 uses twice this value.
         */
        private final int padding;

        SearchResultAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            padding = context.getResources().getDimensionPixelSize(R.dimen.lobi_padding_low);
        }

        /**
         * Only views created in getView carry a ViewHolder tag, so every view bound here has one.
         */
        private void bindView(View view, GroupItem item) {
            final GroupDetailValue detail = item.detail;
            final ViewHolder holder = (ViewHolder) view.getTag();
            holder.icon.loadImage(detail.getIcon(), 128);
            holder.name.setText(item.name);
            holder.time.setText(TimeUtil.getLongTime(detail.getLastChatAt()));
            holder.userCount.setText(String.valueOf(detail.getTotalUsers()));
        }

        public GroupItem getItemAt(int position) {
            return items.get(position);
        }

        /**
         * Replaces all rows. Elements must be GroupDetailValue, or the cast in addItems throws.
         */
        public void setItems(List groups) {
            items.clear();
            addItems(groups);
        }

        /**
         * Appends rows and notifies the list once after the whole batch.
         */
        public void addItems(List groups) {
            for (Object o : groups) {
                items.add(new GroupItem(context, (GroupDetailValue) o));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id, since the rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View result;
            if (convertView == null) {
                result = inflater.inflate(R.layout.lobi_group_public_list_item,
                        null);
                final ViewHolder holder = new ViewHolder(result);
                result.setTag(holder);
            } else {
                result = convertView;
            }
            // the first row gets double top padding
            final int p = position == 0 ? padding * 2 : padding;
            // Padding is reset on every bind because a recycled view keeps the padding of the row
            // it last showed. With a base of 8 px, row 0 gets 16 px on top and later rows get 8
            // px.
            result.setPadding(result.getPaddingLeft(), p, result.getPaddingRight(),
                    result.getPaddingBottom());
            bindView(result, getItemAt(position));
            return result;
        }

    }

}
