package com.melvodor.lobi.sdk.rec.activity;

import com.melvodor.lobi.libnakamap.value.UserValue;

import java.util.HashMap;

/**
 * Query map holding a single "token" entry taken from the given user.
 */
@SuppressWarnings("serial")
class TokenParams extends HashMap<String, String> {

	final PlayPageLoadCallback parent;

	final UserValue u;

	TokenParams(PlayPageLoadCallback parent, UserValue u) {
		this.parent = parent;
		this.u = u;
		put("token", u.getToken());
	}

}
