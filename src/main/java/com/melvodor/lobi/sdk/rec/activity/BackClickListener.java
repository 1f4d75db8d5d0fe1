/*
 * Back button: asks the page's JavaScript bridge to go back in its own history rather than using
 * WebView navigation.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final RecPlayActivity activity;

	BackClickListener(RecPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView
				.loadUrl("javascript:helper.bridge.call(\"history:back\")");
	}

}
