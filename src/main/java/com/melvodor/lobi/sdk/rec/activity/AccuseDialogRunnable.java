/*
 * Builds and shows a dialog that asks for report text about one video. Its OK button sends the
 * text, and its cancel button does nothing. Being a Runnable, it can be posted to the UI thread,
 * where dialogs have to be built.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melvodor.lobi.sdk.rec.R;

class AccuseDialogRunnable implements Runnable {

	final RecPlayActivity activity;

	final String videoId;

	AccuseDialogRunnable(RecPlayActivity activity, String videoId) {
		this.activity = activity;
		this.videoId = videoId;
	}

	@Override
	public void run() {

		EditText inputView = new EditText(activity);
		inputView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// One line keeps the box to a single row.
		inputView.setMaxLines(1);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(true);
		builder.setTitle(activity.getString(R.string.lobirec_accuse_title));
		builder.setView(inputView);
		// The listener holds this runnable and the input view, so on click it can read both the
		// typed text and videoId.
		builder.setPositiveButton(
				activity.getString(R.string.lobirec_accuse_ok),
				new AccuseOkListener(this, inputView));
		builder.setNegativeButton(
				activity.getString(R.string.lobirec_accuse_cancel),
				new AccuseCancelListener(this));
		builder.create().show();

	}

}
