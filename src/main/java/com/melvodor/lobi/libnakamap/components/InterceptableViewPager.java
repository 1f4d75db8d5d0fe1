/*
 * Gives the SDK its own ViewPager type; it adds nothing to the support library's ViewPager, so
 * paging and touch handling are unchanged.
 */
package com.melvodor.lobi.libnakamap.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The SDK's ViewPager.
 */
public class InterceptableViewPager extends ViewPager {

    public InterceptableViewPager(Context context) {
        super(context);
    }

    public InterceptableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
