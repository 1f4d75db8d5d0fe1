/*
 * Opens the activity's drawer from the start edge, which is the left in left-to-right layouts and
 * the right otherwise.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.view.Gravity;
import android.view.View;

class DrawerClickListener implements View.OnClickListener {

	final RecPlayActivity activity;

	DrawerClickListener(RecPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.drawerLayout.openDrawer(Gravity.START);
	}

}
