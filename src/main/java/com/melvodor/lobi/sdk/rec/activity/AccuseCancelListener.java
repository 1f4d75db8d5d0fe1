/*
 * Negative-button handler for the report dialog that does nothing, so the button only closes the
 * dialog.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.content.DialogInterface;

class AccuseCancelListener implements DialogInterface.OnClickListener {

	final AccuseDialogRunnable parent;

	AccuseCancelListener(AccuseDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
