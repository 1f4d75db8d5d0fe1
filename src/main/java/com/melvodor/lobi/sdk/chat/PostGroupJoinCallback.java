/*
 * Turns a join-by-external-id reply into the SDK's two-argument callback: onResponse casts the
 * reply and hands it to onGroupJoined, which reports 0 with a null payload, while onError runs the
 * base handler first and then reports 101 with a null payload.
 */
package com.melvodor.lobi.sdk.chat;

import android.content.Context;

import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.sdk.LobiCoreAPI;

final class PostGroupJoinCallback extends CoreAPI.DefaultAPICallback {
	final LobiCoreAPI.APICallback callback;
	PostGroupJoinCallback(Context context, LobiCoreAPI.APICallback callback) {
		super(context);
		this.callback = callback;
	}
	
	public void onGroupJoined(final APIRes.PostGroupJoinWithExId postGroupJoinWithExId) {
		this.callback.onResult(0, null);
	}
	
	@Override
	public void onError(int errorCode, String message) {
		super.onError(errorCode, message);

	    this.callback.onResult(101, null);
	}

	@Override
	public void onResponse(Object response) {
		this.onGroupJoined((APIRes.PostGroupJoinWithExId)response);
	}
}
