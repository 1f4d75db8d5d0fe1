/*
 * Treats each child as one tab, chosen by index. setPosition marks the chosen child selected at
 * full opacity and dims the rest to half. A click installed by setOnPositionChangeListener does
 * the same before it notifies the listener.
 */
package com.melvodor.lobi.libnakamap.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs: each child view is one tab. A tap selects the tab and tells the listener;
 * setPosition only selects it.
 */
public class FixedTab extends LinearLayout {

    public interface OnPositionChangeListener {
        void onPositionChange(int position);
    }

    public FixedTab(Context context) {
        super(context);
    }

    public FixedTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An index outside the children, such as -1, leaves every tab unselected and dimmed.
     */
    public void setPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1.0f : 0.5f);
        }
    }

    /**
     * Call after the children exist: only tabs present now get a click listener.
     */
    public void setOnPositionChangeListener(final OnPositionChangeListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPosition(position);
                    listener.onPositionChange(position);
                }
            });
        }
    }
}
