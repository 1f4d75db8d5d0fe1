/*
 * Query-parameter map holding only the user's token under the key token; the user must be
 * non-null, and parent is stored but not read here.
 */
package com.melvodor.lobi.sdk.rec.activity;

import com.melvodor.lobi.libnakamap.value.UserValue;

import java.util.HashMap;

@SuppressWarnings("serial")
class TokenParams extends HashMap<String, String> {

	final PlayPageLoadCallback parent;

	final UserValue user;

	TokenParams(PlayPageLoadCallback parent, UserValue user) {
		this.parent = parent;
		this.user = user;
		put("token", user.getToken());
	}

}
