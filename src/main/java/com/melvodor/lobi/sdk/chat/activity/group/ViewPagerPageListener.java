/*
 * Keeps the activity in step with the visible page. It records the position, moves the tab
 * indicator, switches the footer and tells that page's fragment it was selected.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.support.v4.view.ViewPager;

import com.melvodor.lobi.libnakamap.components.FixedTab;

final class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final GroupListActivity activity;
    final FixedTab tab;

    ViewPagerPageListener(GroupListActivity activity, FixedTab tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.currentPosition = position;
        this.tab.setPosition(position);
        // Page 0 gets the invite icon; any other page gets the search icon.
        this.activity.updateFooter(position != 0);
        this.activity.pagerAdapter.getFragment(position).onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
