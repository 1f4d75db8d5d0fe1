/*
 * Wraps one single-line UIEditText that fills the box's width; callers reach the field through
 * getEditText to read its text or set its change listener.
 */
package com.melvodor.lobi.libnakamap.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A box holding one search field.
 */
public class SearchBox extends LinearLayout {

    private final UIEditText editText;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new UIEditText(context);
        // Keeps the query on one line, so Enter inserts no line break.
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public UIEditText getEditText() {
        return editText;
    }
}
