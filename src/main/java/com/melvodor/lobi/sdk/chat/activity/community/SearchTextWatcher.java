/*
 * Turns text edits into debounced search requests on SearchCommunityActivity's handler.
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import android.os.Message;
import android.text.TextUtils;

import com.melvodor.lobi.libnakamap.components.UIEditText;

class SearchTextWatcher implements UIEditText.OnTextChangedListener {

    final SearchCommunityActivity activity;

    SearchTextWatcher(SearchCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(UIEditText editText, CharSequence text, int start, int before,
            int count) {
        // Reads the whole field text rather than the changed segment passed in.
        final String keyword = editText.getText().toString();
        // Clearing the field schedules nothing and leaves any pending search in place, and the
        // shown results stay.
        if (!TextUtils.isEmpty(keyword)) {
            // debounce: only the last keystroke within 200 ms triggers a search
            activity.handler.removeMessages(2000);
            final Message msg = activity.handler.obtainMessage(2000, keyword);
            activity.handler.sendMessageDelayed(msg, 200L);
        }
    }

}
