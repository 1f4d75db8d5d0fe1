package com.melvodor.lobi.libnakamap.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in: ads are not rebuilt. This is an empty FrameLayout that only keeps the ad slots in
 * layouts.
 */
public class AdComponent extends FrameLayout {

    public AdComponent(Context context) {
        super(context);
    }

    public AdComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
