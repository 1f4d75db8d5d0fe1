package com.melvodor.lobi.libnakamap.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list row whose children (declared in the layout) are its contents, left to right.
 */
public class ListRow extends LinearLayout {

    public ListRow(Context context) {
        super(context);
    }

    public ListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getContent(int index) {
        return getChildAt(index);
    }

    /** Two lines of text, one above the other. */
    public static class TwoLine extends LinearLayout {

        public TwoLine(Context context) {
            this(context, null);
        }

        public TwoLine(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
            addView(new TextView(context));
            addView(new TextView(context));
        }

        public TextView getTextView(int line) {
            return (TextView) getChildAt(line);
        }

        public void setText(int line, CharSequence text) {
            getTextView(line).setText(text);
        }
    }
}
