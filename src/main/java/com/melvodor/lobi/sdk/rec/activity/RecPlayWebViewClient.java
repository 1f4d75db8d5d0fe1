/*
 * Intercepts navigation in the play page's web view. HLS playlist URLs open a native player
 * activity. Other URLs are parsed as commands whose type picks an action: load normally, report a
 * video, edit the name, pick an image, or share. Each finished page load is passed to the
 * activity's onMessage.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvodor.lobi.libnakamap.rec.command.UrlCommand;
import com.melvodor.lobi.sdk.rec.R;

class RecPlayWebViewClient extends WebViewClient {

	final RecPlayActivity activity;

	RecPlayWebViewClient(RecPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Checked before command parsing, so a .m3u8 link never reaches UrlCommand.
		if (url.endsWith(".m3u8")) {
			Intent intent = new Intent(activity, RecVideoPlayerActivity.class);
			intent.putExtra("EXTRA_URI", url);
			activity.startActivity(intent);
			return true;
		}

		UrlCommand command = UrlCommand.parse(url);

		switch (command.getType()) {
		// Unknown command types are swallowed, because returning true stops the web view from
		// loading them.
		default:
			return true;
		case 0:
			// Type 0 lets the web view load the URL itself.
			return false;
		case 1: {
			String videoId = command.getParams().get("videoId");
			if (!TextUtils.isEmpty(videoId)) {
				activity.onAccuseClick(videoId);
				return true;
			}
			return true;
		}
		case 2:
			activity.showNameDialog();
			return true;
		case 3: {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			// The picked image comes back through the activity's onActivityResult with request
			// code 1001.
			activity.startActivityForResult(intent,
					1001);
			return true;
		}
		case 4: {
			String title = command.getParams().get("videoTitle");
			String videoUrl = command.getParams().get("videoURL");

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// A missing title or URL is formatted as the text null; for example, an absent title
			// gives "null" followed by the URL.
			intent.putExtra(Intent.EXTRA_TEXT, String.format("%s %s", title,
					videoUrl));
			activity.startActivity(Intent.createChooser(intent,
					activity.getString(R.string.lobirec_share)));
			return true;
		}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.onMessage(url);
	}

}
