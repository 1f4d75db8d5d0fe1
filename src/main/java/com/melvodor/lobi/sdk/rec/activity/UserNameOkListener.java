/*
 * On OK in the name dialog, reads the typed name, calls onSignupStart, then sends a user-name
 * update whose result goes to UserNameResultCallback. An empty name is sent as is.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvodor.lobi.sdk.LobiCoreAPI;

class UserNameOkListener implements DialogInterface.OnClickListener {

	final RecPlayActivity activity;

	final EditText inputView;

	UserNameOkListener(RecPlayActivity activity, EditText inputView) {
		this.activity = activity;
		this.inputView = inputView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = inputView.getText().toString();
		activity.onSignupStart();
		LobiCoreAPI.updateUserName(name, new UserNameResultCallback(this));
	}

}
