package com.melvodor.lobi.sdk.rec.activity;

import com.melvodor.lobi.sdk.LobiCoreAPI;

import org.json.JSONObject;

class PlayResultCallback implements LobiCoreAPI.APICallback {

	final RecPlayActivity activity;

	PlayResultCallback(RecPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int resultCode,
			JSONObject response) {
		// The signup is over either way: refreshUi ends the progress that onSignupStart showed.
		activity.refreshUi();
		// Failure reports a loading error; success refreshes the token and reloads on the UI
		// thread.
		if (resultCode != 0) {
			activity.onLoadingFailed();
		} else {
			activity.runOnUiThread(new ReloadRunnable(this));
		}
	}

}
