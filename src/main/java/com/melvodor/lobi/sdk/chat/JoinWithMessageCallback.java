/*
 * Chains the steps after a join-by-external-id request. The group in the response supplies the gid
 * for the chat route, and one shared callback opens that route. Without a message, the callback is
 * answered directly with result 0. With a message, it waits for the chat post to finish.
 */
package com.melvodor.lobi.sdk.chat;

import android.content.Context;
import android.os.Bundle;

import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.libnakamap.net.ApiClient;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.libnakamap.value.GroupValue;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.net.NakamapApi;

import org.json.JSONObject;

/**
 * After joining a group, posts the message (when not null) and then opens the group's chat,
 * whether the post succeeded or not.
 */
public class JoinWithMessageCallback extends CoreAPI.DefaultAPICallback {

	final UserValue user;

	final String message;

	public JoinWithMessageCallback(Context context, UserValue user, String message) {
		super(context);
		this.user = user;
		this.message = message;
	}

	@Override
	public void onResponse(Object response) {
		// The base class handles the response first. The cast then ties this callback to
		// postGroupJoinWithExId answers.
		super.onResponse(response);
		final GroupValue group = ((APIRes.PostGroupJoinWithExId) response).group;
		final Bundle extra = new Bundle();
		extra.putString("path", "/grouplist/chat");
		extra.putString("gid", group.getUid());
		final LobiCoreAPI.APICallback openChat = new LobiCoreAPI.APICallback() {
			@Override
			public void onResult(int resultCode, JSONObject result) {
				// The result code is ignored here, which is why a failed post still opens the
				// chat.
				PathRouter.startPath(extra);
			}
		};
		if (message == null) {
			ApiClient.answer(openChat, 0, null);
		} else {
			// The message is addressed to the group by its external id, not its gid.
			NakamapApi.postChatWithGroupExternalId(group.getExId(), message, null, openChat);
		}
	}
}
