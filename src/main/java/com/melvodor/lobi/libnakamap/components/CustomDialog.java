/*
 * Builds a dialog in code. The constructor lays out a vertical column holding a hidden title, and
 * createTextDialog and setCancelButton append a message and buttons below it in call order.
 */
package com.melvodor.lobi.libnakamap.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with an optional title, a text and buttons below it.
 */
public class CustomDialog extends Dialog {

    private final LinearLayout layout;

    private final TextView title;

    public CustomDialog(Context context) {
        super(context);
        // Must run before setContentView, as Android requires of window features; it removes the
        // system title so only the column's own title shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(24, 24, 24, 24);
        title = new TextView(context);
        title.setVisibility(View.GONE);
        layout.addView(title);
        setContentView(layout);
    }

    public static CustomDialog createTextDialog(Context context, String text) {
        final CustomDialog dialog = new CustomDialog(context);
        final TextView message = new TextView(context);
        message.setText(text);
        dialog.layout.addView(message);
        return dialog;
    }

    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one more button on each call; nothing here dismisses the dialog, so the listener alone
     * decides whether it closes.
     */
    public void setCancelButton(String label, View.OnClickListener listener) {
        final Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(listener);
        layout.addView(button);
    }
}
