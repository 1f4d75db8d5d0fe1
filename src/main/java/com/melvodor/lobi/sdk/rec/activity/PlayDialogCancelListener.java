/*
 * Negative-button handler that does nothing, leaving the dialog to close through the button's
 * default behaviour.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.content.DialogInterface;

class PlayDialogCancelListener implements DialogInterface.OnClickListener {

	final RecPlayActivity activity;

	PlayDialogCancelListener(RecPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
