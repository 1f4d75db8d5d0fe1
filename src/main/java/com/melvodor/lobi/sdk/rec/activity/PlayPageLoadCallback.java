/*
 * After an API call returns, builds the play page URL by appending the current user's token as a
 * query string to the base URL, then loads it into the activity's web view.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.webkit.WebView;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.rec.api.QueryString;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.rec.R;

import org.json.JSONObject;

class PlayPageLoadCallback implements LobiCoreAPI.APICallback {

	final RecPlayActivity activity;

	final String baseUrl;

	PlayPageLoadCallback(RecPlayActivity activity, String baseUrl) {
		this.activity = activity;
		this.baseUrl = baseUrl;
	}

	@Override
	public void onResult(int resultCode,
			JSONObject response) {
		// onLoadingFailed is called for any nonzero code, and the steps below run for every code.
		if (resultCode != 0) {
			activity.onLoadingFailed();
		}

		UserValue user = AccountDatastore.getCurrentUser();
		TokenParams params = new TokenParams(this, user);
		String url = baseUrl + "?" + QueryString.build(params);

		// The web view is looked up again and stored on the activity, so later code that reads
		// activity.webView sees this view.
		activity.webView = (WebView) activity
				.findViewById(R.id.lobi_rec_play_content);
		activity.webView.loadUrl(url);
	}

}
