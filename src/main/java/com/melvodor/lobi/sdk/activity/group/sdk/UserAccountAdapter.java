/*
 * Feeds a list of the accounts stored on the device. load pulls the users from AccountDatastore,
 * and reloadUser or setCurrentUser records which uid is current. getView then shows each user,
 * highlighted when its uid matches. Neither load nor setCurrentUser notifies the list, so the
 * caller must call notifyDataSetChanged afterwards. The unread check is a separate request whose
 * answer arrives through a callback.
 */
package com.melvodor.lobi.sdk.activity.group.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvodor.lobi.libnakamap.collection.Pair;
import com.melvodor.lobi.libnakamap.components.ListRow;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.chat.R;
import com.melvodor.lobi.sdk.chat.unread.UnreadGroupCounter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's accounts, one row each (name, app name); the current account's row is marked.
 * getItem gives a Pair of the user and whether it is the current one.
 */
public class UserAccountAdapter extends BaseAdapter {

    /**
     * Receives whether any of the current user's groups has unread chats. It is called only on a
     * successful answer.
     */
    public interface OnHasUnread {
        void onHasUnread(boolean hasUnread);
    }

    private final Context context;

    /**
     * Empty until load runs, so getCount is 0 before that.
     */
    private List<UserValue> users = new ArrayList<UserValue>();

    /**
     * Null until a current user is set, and then getItem marks no row, since equals(null) is
     * false.
     */
    private String currentUid;

    public UserAccountAdapter(Context context) {
        this.context = context;
    }

    public void load() {
        // Replaces the list as a whole and does not notify the view.
        users = AccountDatastore.getUsers();
    }

    public void reloadUser() {
        setCurrentUser(AccountDatastore.getCurrentUser());
    }

    public void setCurrentUser(UserValue user) {
        // Only the uid is kept, so rows are matched by uid rather than by object.
        currentUid = user.getUid();
    }

    /** Asks whether the current user has groups with unread chats. */
    public void setOnHasUnreadListener(final OnHasUnread listener) {
        new UnreadGroupCounter().fetch(new LobiCoreAPI.APICallback() {
            @Override
            public void onResult(int resultCode, JSONObject result) {
                // A failed request never calls the listener.
                if (resultCode == 0) {
                    // A missing "count" reads as 0, which reports no unread chats.
                    listener.onHasUnread(result.optInt("count") > 0);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Pair<UserValue, Boolean> getItem(int position) {
        final UserValue user = users.get(position);
        // The flag is worked out on every call, so it follows currentUid without the list being
        // rebuilt.
        return new Pair<UserValue, Boolean>(user, user.getUid().equals(currentUid));
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever load replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The inflated layout's root must be a ListRow for the
        // cast to hold.
        final ListRow row = (ListRow) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(R.layout.lobi_group_user_accounts_list_footer, parent, false));
        final Pair<UserValue, Boolean> item = getItem(position);
        final ListRow.TwoLine twoLine = (ListRow.TwoLine) row.getContent(1);
        twoLine.setText(0, item.first.getName());
        twoLine.setText(1, item.first.getApp().getName());
        row.setSelected(item.second);
        // Other rows are set back to transparent, because a recycled row may still carry the gray
        // of the current account.
        row.setBackgroundColor(item.second ? Color.LTGRAY : Color.TRANSPARENT);
        return row;
    }
}
