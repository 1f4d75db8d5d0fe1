/*
 * Shows a connection-error message whose only button, OK, dismisses it and finishes the activity.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.app.Activity;
import android.app.AlertDialog;

import com.melvodor.lobi.sdk.rec.R;

final class ConnectionErrorDialogRunnable implements Runnable {

	final Activity activity;

	ConnectionErrorDialogRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String message = activity.getString(R.string.lobirec_connection_error);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		// Not cancelable, so back or an outside tap cannot close it; the user has to press OK,
		// which ends the activity.
		builder.setCancelable(false);
		builder.setNegativeButton(android.R.string.ok,
				new ConnectionErrorOkListener(this));
		builder.create().show();
	}
}
