/*
 * Handles the report result: it calls refreshUi on every outcome, and on a nonzero code posts a
 * failure toast to the UI thread.
 */
package com.melvodor.lobi.sdk.rec.activity;

import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.rec.R;

import org.json.JSONObject;

class AccuseResultCallback implements LobiCoreAPI.APICallback {

	final AccuseOkListener parent;

	AccuseResultCallback(AccuseOkListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(int resultCode,
			JSONObject response) {
		parent.parent.activity.refreshUi();
		// Any nonzero code counts as failure, and the response body is never read.
		if (resultCode != 0) {
			String errorText = parent.parent.activity
					.getString(R.string.lobirec_failed);
			parent.parent.activity.runOnUiThread(new AccuseFailedToastRunnable(
					this, errorText));
		}
	}

}
