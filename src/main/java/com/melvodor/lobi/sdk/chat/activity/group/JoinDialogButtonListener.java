package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

import com.melvodor.lobi.libnakamap.components.CustomDialog;

/**
 * The join dialog's button closes it; JoinDialogDismissListener goes on from there.
 */
final class JoinDialogButtonListener implements View.OnClickListener {
    final GroupListActivity activity;
    final CustomDialog dialog;

    JoinDialogButtonListener(GroupListActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
