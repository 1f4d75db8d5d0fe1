/*
 * Shows a short toast with the given error text, reaching the activity through the callback, OK
 * listener and dialog runnable.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.widget.Toast;

class AccuseFailedToastRunnable implements Runnable {

	final AccuseResultCallback parent;

	final String errorText;

	AccuseFailedToastRunnable(
			AccuseResultCallback parent, String errorText) {
		this.parent = parent;
		this.errorText = errorText;
	}

	@Override
	public void run() {
		Toast.makeText(parent.parent.parent.activity, errorText,
				Toast.LENGTH_SHORT).show();
	}

}
