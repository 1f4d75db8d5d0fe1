/*
 * Finishes the play activity when the attached view is clicked, with no confirmation step.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final RecPlayActivity activity;

	CloseClickListener(RecPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
