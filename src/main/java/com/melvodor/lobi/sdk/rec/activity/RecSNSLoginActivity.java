package com.melvodor.lobi.sdk.rec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.rec.api.RecAPI;
import com.melvodor.lobi.sdk.LobiCore;
import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.rec.R;

import org.json.JSONObject;

/**
 * The SNS login screen: the login button makes sure an account exists, then shows the login page
 * in the WebView.
 */
public class RecSNSLoginActivity extends Activity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lobi_rec_activity_sns_login);
		webView = (WebView) findViewById(R.id.lobi_rec_sns_login_content);
		webView.setWebViewClient(new WebViewClient());
		findViewById(R.id.lobi_rec_sns_login_button).setOnClickListener(new SnsLoginClickListener(this));
	}

	void ensureAccount() {
		if (AccountDatastore.getCurrentUser() == null) {
			// Signs up first; a failed signup closes the screen, as a failed login URL does.
			LobiCoreAPI.signupWithBaseName(LobiCore.sharedInstance().getNewAccountBaseName(),
					new LobiCoreAPI.APICallback() {
						@Override
						public void onResult(int resultCode, JSONObject result) {
							if (resultCode != 0) {
								finish();
							} else {
								ensureAccount();
							}
						}
					});
		} else {
			RecAPI.getSnsLoginUrl(new SnsLoginCallback(this, webView));
		}
	}

}
