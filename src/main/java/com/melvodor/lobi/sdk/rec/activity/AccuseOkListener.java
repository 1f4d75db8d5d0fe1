/*
 * On OK, reads the typed text, calls onSignupStart, then sends a report for the dialog's video
 * with that text.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvodor.lobi.libnakamap.rec.api.RecAPI;

class AccuseOkListener implements DialogInterface.OnClickListener {

	final AccuseDialogRunnable parent;

	final EditText inputView;

	AccuseOkListener(AccuseDialogRunnable parent,
			EditText editText) {
		this.parent = parent;
		this.inputView = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = inputView.getText().toString();
		parent.activity.onSignupStart();
		// AccuseResultCallback receives the result and calls refreshUi for any result code.
		RecAPI.accuseVideo(parent.videoId,
				text, new AccuseResultCallback(this));
	}

}
