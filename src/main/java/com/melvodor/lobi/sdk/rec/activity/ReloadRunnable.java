/*
 * Posted after a successful PlayResultCallback; it refreshes the account token for the activity's
 * current videoUrl.
 */
package com.melvodor.lobi.sdk.rec.activity;

class ReloadRunnable implements Runnable {

	final PlayResultCallback parent;

	ReloadRunnable(PlayResultCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.refreshAccountToken(parent.activity.videoUrl);
	}

}
