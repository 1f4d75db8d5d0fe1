package com.melvodor.lobi.sdk.chat.unread;

import com.melvodor.lobi.libnakamap.net.ApiClient;
import com.melvodor.lobi.sdk.LobiCoreAPI;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Counts the current user's groups that have unread chats.
 */
public class UnreadGroupCounter {

	/** Answers (0, {"count": n}) on the main thread, or the error as the server gave it. */
	public void fetch(final LobiCoreAPI.APICallback callback) {
		ApiClient.get("/me/groups", ApiClient.withToken(), new LobiCoreAPI.APICallback() {
			@Override
			public void onResult(int resultCode, JSONObject result) {
				if (resultCode != 0) {
					callback.onResult(resultCode, result);
					return;
				}
				final JSONArray groups = result.optJSONArray("groups");
				int count = 0;
				for (int i = 0; i < groups.length(); i++) {
					if (groups.optJSONObject(i).optInt("unread_count") > 0) {
						count++;
					}
				}
				callback.onResult(0, new JSONObject(Collections.singletonMap("count", count)));
			}
		});
	}
}
