/*
 * Handles the SNS login result: on success with a nonempty url in the response, it posts a load of
 * that URL to the web view; a failure code or a missing url finishes the activity.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.text.TextUtils;
import android.webkit.WebView;

import com.melvodor.lobi.sdk.LobiCoreAPI;

import org.json.JSONObject;

class SnsLoginCallback implements LobiCoreAPI.APICallback {

	final RecSNSLoginActivity activity;

	final WebView webView;

	SnsLoginCallback(RecSNSLoginActivity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public void onResult(int resultCode, JSONObject response) {
		if (resultCode != 0) {
			activity.finish();
		} else {
			final String url = response.optString("url");
			if (!TextUtils.isEmpty(url)) {
				// Posting through the view runs the load on the UI thread, as WebView requires.
				webView.post(new UrlLoadRunnable(this, url));
			} else {
				activity.finish();
			}
		}
	}

}
