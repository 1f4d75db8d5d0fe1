/*
 * Sends a position chosen on the fixed tab to the view pager. The pager's page listener then syncs
 * the tab and footer when the page actually changes.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.libnakamap.components.FixedTab;

final class TabPositionListener implements FixedTab.OnPositionChangeListener {
    final GroupListActivity activity;

    TabPositionListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChange(int position) {
        this.activity.viewPager.setCurrentItem(position);
    }
}
