/*
 * Backs a category page's list with pairs tagged by their first value. PagingListener appends each
 * loaded page through addItems, and LoadCategoryRunnable refreshes a single group through
 * updateGroup. Rows tagged "group" use a holder-based layout and every other tag uses a plain text
 * row. Declaring two view types keeps recycled views of one kind away from the other. Positions
 * index the list directly.
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvodor.lobi.libnakamap.collection.Pair;
import com.melvodor.lobi.libnakamap.utils.GroupValueUtils;
import com.melvodor.lobi.libnakamap.utils.TimeUtil;
import com.melvodor.lobi.libnakamap.value.GroupDetailValue;
import com.melvodor.lobi.libnakamap.value.GroupValue;
import com.melvodor.lobi.libnakamap.value.PublicCategoryValue;
import com.melvodor.lobi.sdk.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a category page: "category" pairs (a PublicCategoryValue) show the category's title,
 * "group" pairs (a GroupItem) show the group's icon, name, last chat time and member count.
 */
public class CategoryAdapter extends BaseAdapter {

    /**
     * Pairs in display order. Once added, a "group" pair's second value is a GroupItem, and any
     * other pair's second value is read as a PublicCategoryValue.
     */
    private final List<Pair> items = new ArrayList<Pair>();

    private final Context context;

    private final LayoutInflater inflater;

    public CategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void clearItems() {
        // Does not notify the list; the caller must do that.
        items.clear();
    }

    /**
     * A "group" pair's GroupDetailValue is wrapped in a GroupItem; other pairs are kept as they
     * are. The caller notifies the list.
     */
    public void addItems(List pairs) {
        for (Object o : pairs) {
            final Pair pair = (Pair) o;
            // A pair with any tag other than "group" is stored untouched.
            if ("group".equals(pair.first)) {
                items.add(new Pair("group",
                        new GroupItem(context, (GroupDetailValue) pair.second)));
            } else {
                items.add(pair);
            }
        }
    }

    /** Replaces the rows of that group with its newly loaded values. */
    void updateGroup(GroupValue group) {
        // Every row whose uid matches is replaced, so duplicate rows of one group all update. A
        // gid that matches no row leaves the items as they were but still notifies.
        for (int i = 0; i < items.size(); i++) {
            final Pair pair = items.get(i);
            if ("group".equals(pair.first)
                    && ((GroupItem) pair.second).detail.getUid().equals(group.getUid())) {
                // The new detail is built from the row's old detail together with the freshly
                // loaded group.
                final GroupDetailValue detail = GroupValueUtils
                        .updateGroupDetailValue(((GroupItem) pair.second).detail, group);
                // A new GroupItem is made so that its stored name follows the updated detail.
                items.set(i, new Pair("group", new GroupItem(context, detail)));
            }
        }
        // Unlike addItems, this notifies by itself; its caller posts it to the main looper.
        notifyDataSetChanged();
    }

    public Pair getItemAt(int position) {
        return items.get(position);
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a text row and type 1 is a group row, so getItemViewType must return only 0 or
        // 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return "group".equals(getItemAt(position).first) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Pair pair = getItemAt(position);
        if (!"group".equals(pair.first)) {
            // convertView can only be a text row here, because ListView recycles views per view
            // type.
            final TextView view = (TextView) (convertView != null ? convertView
                    : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
            view.setText(((PublicCategoryValue) pair.second).getTitle());
            return view;
        }
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.lobi_group_public_list_item, parent, false);
            // The holder is made once per inflated row and reused each time that row is recycled.
            view.setTag(new ViewHolder(view));
        }
        final GroupItem item = (GroupItem) pair.second;
        final ViewHolder holder = (ViewHolder) view.getTag();
        // Icons are requested at 128 pixels square, and the view shows its placeholder until the
        // picture arrives.
        holder.icon.loadImage(item.detail.getIcon(), 128);
        holder.name.setText(item.name);
        holder.time.setText(TimeUtil.getLongTime(item.detail.getLastChatAt()));
        // The count is turned into text, because passing a bare int to setText would be taken as a
        // resource id.
        holder.userCount.setText(String.valueOf(item.detail.getTotalUsers()));
        return view;
    }
}
