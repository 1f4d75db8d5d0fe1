/*
 * Shows a short, generic failure toast for a file-delete callback, reading the message string from
 * the callback's activity at run time.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.widget.Toast;

import com.melvodor.lobi.sdk.rec.R;

class FailureToastRunnable implements Runnable {

	final FileDeleteResultCallback parent;

	FailureToastRunnable(FileDeleteResultCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		String errorText = parent.activity
				.getString(R.string.lobirec_failed);
		Toast.makeText(parent.activity, errorText,
				Toast.LENGTH_SHORT).show();
	}

}
