package com.melvodor.lobi.sdk.chat.activity.group;

import android.content.Intent;
import android.view.View;

import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.sdk.chat.R;

/**
 * The footer button: with showList it opens the community to search groups; otherwise it shares
 * the current user's invite URL (the form LobiChat.showInvitation opens) through a chooser.
 */
final class FooterClickListener implements View.OnClickListener {
    final GroupListActivity activity;
    final boolean showList;

    FooterClickListener(GroupListActivity activity, boolean showList) {
        this.activity = activity;
        this.showList = showList;
    }

    @Override
    public void onClick(View view) {
        if (showList) {
            PathRouter.startPath("/community");
            return;
        }
        // the invite code keeps only word characters, as the invite URL's pattern requires
        final String code = AccountDatastore.getCurrentUser().getUid().replaceAll("\\W", "");
        final Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "https://lobi.co/invite/" + code);
        activity.startActivity(Intent.createChooser(send,
                activity.getString(R.string.lobi_invite_friends)));
    }
}
