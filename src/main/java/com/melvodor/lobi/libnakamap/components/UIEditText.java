/*
 * Extends EditText with one listener slot that receives each text change together with the field
 * it came from.
 */
package com.melvodor.lobi.libnakamap.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that reports each text change to one listener.
 */
public class UIEditText extends EditText {

    public interface OnTextChangedListener {
        void onTextChanged(UIEditText editText, CharSequence text, int start, int before, int count);
    }

    private OnTextChangedListener listener;

    public UIEditText(Context context) {
        super(context);
    }

    public UIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        // Changes made while no listener is set are passed over, such as text set before
        // setOnTextChangedListener.
        if (listener != null) {
            listener.onTextChanged(this, text, start, before, count);
        }
    }
}
