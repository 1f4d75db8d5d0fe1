/*
 * Handles the name-update result: it calls refreshUi every time. On a nonzero code it posts a
 * failure toast to the UI thread; on success it re-finds the play web view, stores it on the
 * activity and reloads it.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.webkit.WebView;

import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.rec.R;

import org.json.JSONObject;

class UserNameResultCallback implements LobiCoreAPI.APICallback {

	final UserNameOkListener parent;

	UserNameResultCallback(UserNameOkListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(int resultCode,
			JSONObject response) {
		parent.activity.refreshUi();
		if (resultCode != 0) {
			String errorString = parent.activity
					.getString(R.string.lobirec_failed);
			parent.activity.runOnUiThread(new UserNameFailedToastRunnable(
					this, errorString));
		} else {
			parent.activity.webView = (WebView) parent.activity
					.findViewById(R.id.lobi_rec_play_content);
			parent.activity.webView.reload();
		}
	}

}
