/*
 * Shows a short toast with the given error text on the play activity, reached through the name
 * callback and its OK listener.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.widget.Toast;

class UserNameFailedToastRunnable implements Runnable {

	final UserNameResultCallback parent;

	final String errorString;

	UserNameFailedToastRunnable(
			UserNameResultCallback parent, String errorString) {
		this.parent = parent;
		this.errorString = errorString;
	}

	@Override
	public void run() {
		Toast.makeText(parent.parent.activity, errorString,
				Toast.LENGTH_SHORT).show();
	}

}
