/*
 * Handles a request result: it calls refreshUi, deletes the local file if asked, then on the UI
 * thread either shows a failure toast or reloads the web view.
 */
package com.melvodor.lobi.sdk.rec.activity;

import com.melvodor.lobi.sdk.LobiCoreAPI;

import java.io.File;

import org.json.JSONObject;

class FileDeleteResultCallback implements LobiCoreAPI.APICallback {

	final RecPlayActivity activity;

	final boolean shouldDelete;

	final File file;

	FileDeleteResultCallback(RecPlayActivity activity,
			boolean shouldDelete, File file) {
		this.activity = activity;
		this.shouldDelete = shouldDelete;
		this.file = file;
	}

	@Override
	public void onResult(int resultCode,
			JSONObject response) {
		activity.refreshUi();
		if (shouldDelete) {
			// This runs for every result code, so the file goes on both success and failure.
			file.delete();
		}
		if (resultCode != 0) {
			activity.runOnUiThread(new FailureToastRunnable(this));
		} else {
			activity.runOnUiThread(new ReloadWebViewRunnable(this));
		}
	}

}
