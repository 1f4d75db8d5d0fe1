/*
 * Builds the SDK's top bar from plain views. ActionBar keeps one content view at index 0 with
 * weight 1, so it takes whatever width the buttons appended after it leave. The nested classes are
 * the pieces put into it: Button and TextButton go on the right. BackableContent, MenuContent and
 * MenuContent's subclasses fill the content slot, each made of text views created by the shared
 * addText helper.
 */
package com.melvodor.lobi.libnakamap.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodor.lobi.libnakamap.R;

/**
 * A horizontal bar: its content (the child declared in the layout, or one set with setContent)
 * fills the left, and buttons are added on the right, each after a separator.
 */
public class ActionBar extends LinearLayout {

    private View content;

    public ActionBar(Context context) {
        super(context);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child becomes the content; it gets zero width and weight 1, so
        // buttons added later keep their natural width and the content stretches over the rest.
        if (getChildCount() > 0) {
            content = getChildAt(0);
            content.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public View getContent() {
        return content;
    }

    public void setContent(View view) {
        // The old content is removed first so the bar holds one content view; the new one goes in
        // at index 0 to stay left of any buttons already added.
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, 0, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void removeAllActionBarButton() {
        // Clears buttons and separators by clearing everything and putting the content back, with
        // the layout params it already carries, so its weight 1 is kept; with no content the bar
        // ends empty.
        removeAllViews();
        if (content != null) {
            addView(content);
        }
    }

    public void addActionBarButtonWithSeparator(Button button) {
        // Each call appends a 1-pixel-wide light gray line and then the button, both full height,
        // so two calls give content, separator, button, separator, button.
        final View separator = new View(getContext());
        separator.setBackgroundColor(Color.LTGRAY);
        addView(separator, new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds a full-height, width-wrapping text, centred vertically with 16 pixels of side padding,
     * and returns it so the caller can keep a reference; text may be null for a title filled in
     * later.
     */
    static TextView addText(ViewGroup parent, String text) {
        final TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(16, 0, 16, 0);
        parent.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** An icon button. */
    public static class Button extends LinearLayout {

        /**
         * Package-visible so TextButton can hide it.
         */
        final ImageView icon;

        public Button(Context context) {
            this(context, null);
        }

        public Button(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Vertical so that a TextButton's text, added after the icon, sits under it.
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            setPadding(16, 0, 16, 0);
            icon = new ImageView(context);
            addView(icon);
        }

        public void setIconImage(int resId) {
            icon.setImageResource(resId);
        }
    }

    /** A button with a text under its icon. */
    public static class TextButton extends Button {

        private final TextView text;

        public TextButton(Context context) {
            this(context, null);
        }

        public TextButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            text = new TextView(context);
            addView(text);
        }

        public void hideTopImage() {
            icon.setVisibility(GONE);
        }

        public void setText(CharSequence value) {
            text.setText(value);
        }
    }

    /** A back button and a title. */
    public static class BackableContent extends LinearLayout {

        private final TextView backButton;

        private final TextView title;

        public BackableContent(Context context) {
            this(context, null);
        }

        public BackableContent(Context context, AttributeSet attrs) {
            super(context, attrs);
            // The back arrow is added first, so it sits left of the title; only the arrow gets the
            // click listener.
            backButton = addText(this, "<");
            title = addText(this, null);
        }

        public void setText(String text) {
            title.setText(text);
        }

        public void setText(int resId) {
            title.setText(resId);
        }

        public void setOnBackButtonClickListener(OnClickListener listener) {
            backButton.setOnClickListener(listener);
        }
    }

    /** A menu button and a title. */
    public static class MenuContent extends LinearLayout {

        private final TextView menuButton;

        private final TextView title;

        public MenuContent(Context context) {
            this(context, null);
        }

        public MenuContent(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Same order as BackableContent: the menu sign, then the title.
            menuButton = addText(this, "\u2261");
            title = addText(this, null);
        }

        public void setText(String text) {
            title.setText(text);
        }

        public void setOnMenuButtonClickListener(OnClickListener listener) {
            menuButton.setOnClickListener(listener);
        }
    }

    /** A menu content whose menu button can carry a "new" mark. */
    public static class MenuButtonContent extends MenuContent {

        private final TextView newMark;

        public MenuButtonContent(Context context) {
            this(context, null);
        }

        public MenuButtonContent(Context context, AttributeSet attrs) {
            super(context, attrs);
            // The mark comes after the title, so it shows to the title's right; it starts hidden,
            // and nothing in this class hides it again once shown.
            newMark = addText(this, "\u25cf");
            newMark.setTextColor(Color.RED);
            newMark.setVisibility(GONE);
        }

        public void setNewMarkForMenuActionButton() {
            newMark.setVisibility(VISIBLE);
        }
    }

    /** A menu content with the account's icon (id lobi_action_bar_account) and a notice mark. */
    public static class SelectAccountContent extends MenuButtonContent {

        private final TextView notice;

        public SelectAccountContent(Context context) {
            this(context, null);
        }

        public SelectAccountContent(Context context, AttributeSet attrs) {
            super(context, attrs);
            // The account image carries an id so it can be looked up in the bar, since no getter
            // returns it; the row reads menu, title, new mark, account, notice.
            final ImageView account = new ImageView(context);
            account.setId(R.id.lobi_action_bar_account);
            addView(account);
            notice = addText(this, "!");
            notice.setTextColor(Color.RED);
            notice.setVisibility(GONE);
        }

        /**
         * Takes View.VISIBLE, INVISIBLE or GONE; the notice starts as GONE.
         */
        public void setNoticeVisibility(int visibility) {
            notice.setVisibility(visibility);
        }
    }
}
