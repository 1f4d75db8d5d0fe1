/*
 * Calls ensureAccount on the SNS login activity when the attached view is clicked.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.view.View;

class SnsLoginClickListener implements View.OnClickListener {

	final RecSNSLoginActivity activity;

	SnsLoginClickListener(RecSNSLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.ensureAccount();
	}

}
