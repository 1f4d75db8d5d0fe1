/*
 * OK handler of the connection-error dialog: dismisses the dialog, then finishes the activity held
 * by the dialog runnable.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.content.DialogInterface;

class ConnectionErrorOkListener implements DialogInterface.OnClickListener {

	final ConnectionErrorDialogRunnable parent;

	ConnectionErrorOkListener(ConnectionErrorDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parent.activity.finish();
	}

}
