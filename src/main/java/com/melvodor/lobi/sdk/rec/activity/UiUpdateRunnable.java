/*
 * Runnable holding a RecPlayActivity; run dismisses that activity's progress dialog if one exists
 * and is showing.
 */
package com.melvodor.lobi.sdk.rec.activity;

class UiUpdateRunnable implements Runnable {

	final RecPlayActivity activity;

	UiUpdateRunnable(RecPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Ends what onSignupStart began: the progress dialog.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

}
