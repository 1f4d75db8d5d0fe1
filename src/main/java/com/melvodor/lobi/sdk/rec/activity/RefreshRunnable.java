/*
 * Refreshes the account token for the activity's videoUrl, which is read when the runnable runs,
 * not when it is created.
 */
package com.melvodor.lobi.sdk.rec.activity;

class RefreshRunnable implements Runnable {

	final RecPlayActivity activity;

	RefreshRunnable(RecPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshAccountToken(activity.videoUrl);
	}

}
