package com.melvodor.lobi.sdk.rec.activity;

import com.melvodor.lobi.libnakamap.net.APIUtil;

import java.util.HashMap;

/**
 * The play-video pages by name, on the host of the API setting; "list" is the video list.
 */
@SuppressWarnings("serial")
class PageUrlMap extends HashMap<String, String> {

	PageUrlMap() {
		put("list", "https://" + new APIUtil.Thanks().getAuthority() + "/videos");
	}

}
