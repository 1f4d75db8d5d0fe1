/*
 * Loads a URL into the login callback's web view; SnsLoginCallback posts it to that view.
 */
package com.melvodor.lobi.sdk.rec.activity;

class UrlLoadRunnable implements Runnable {

	final SnsLoginCallback parent;

	final String url;

	UrlLoadRunnable(SnsLoginCallback parent, String url) {
		this.parent = parent;
		this.url = url;
	}

	@Override
	public void run() {
		parent.webView.loadUrl(url);
	}

}
