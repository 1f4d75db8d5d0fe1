/*
 * Re-finds the play content web view, stores it back on the activity, and reloads its page;
 * FileDeleteResultCallback posts it to the UI thread after success.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.webkit.WebView;

import com.melvodor.lobi.sdk.rec.R;

class ReloadWebViewRunnable implements Runnable {

	final FileDeleteResultCallback parent;

	ReloadWebViewRunnable(FileDeleteResultCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.webView = (WebView) parent.activity
				.findViewById(R.id.lobi_rec_play_content);
		parent.activity.webView.reload();
	}

}
