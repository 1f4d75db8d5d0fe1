/*
 * Finishes the post-video activity whenever the view it is attached to is clicked.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.view.View;

class PostVideoCloseListener implements View.OnClickListener {

	final RecPostVideoActivity activity;

	PostVideoCloseListener(RecPostVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
