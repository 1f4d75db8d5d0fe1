/*
 * Handles a tap on a row of the account popup. It closes the popup, makes the chosen user current
 * in both the datastore and the adapter, and then reloads the activity for that account.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;
import android.widget.AdapterView;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.activity.group.sdk.UserAccountAdapter;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final GroupListActivity activity;
    final UserAccountAdapter adapter;

    AccountItemClickListener(GroupListActivity activity, UserAccountAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.accountPopup.dismiss();
        // Each adapter item is a pair whose first element is the user shown in that row.
        UserValue user = this.adapter.getItem(position).first;
        AccountDatastore.setCurrentUser(user);
        this.adapter.setCurrentUser(user);
        this.adapter.notifyDataSetChanged();
        this.activity.onAccountChanged();
    }
}
