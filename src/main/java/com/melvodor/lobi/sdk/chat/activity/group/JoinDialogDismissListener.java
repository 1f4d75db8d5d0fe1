/*
 * When the join-popular dialog closes, this clears its flag first, because showTutorialChain
 * refuses to start while the flag is set, and then starts the chain.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.content.DialogInterface;

final class JoinDialogDismissListener implements DialogInterface.OnDismissListener {
    final GroupListActivity activity;

    JoinDialogDismissListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.joinTutorialShowing = false;
        this.activity.showTutorialChain();
    }
}
