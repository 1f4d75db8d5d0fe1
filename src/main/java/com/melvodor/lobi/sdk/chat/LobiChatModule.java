/*
 * Registers the chat module's path-to-activity routes and decides whether a routed Intent should
 * go straight to a chat. overrideRouting reads the join and peek keys that LobiChat puts into its
 * extras and starts ChatActivity itself. versionName returns a fixed string. getProfileView builds
 * a ProfileViewCreator and keeps no reference to it.
 */
package com.melvodor.lobi.sdk.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.libnakamap.value.ProfileValue;
import com.melvodor.lobi.sdk.profile.ProfileViewCreator;
import com.melvodor.lobi.sdk.chat.activity.ChatActivity;
import com.melvodor.lobi.sdk.chat.activity.community.CommunityActivity;
import com.melvodor.lobi.sdk.chat.activity.community.SearchCommunityActivity;
import com.melvodor.lobi.sdk.chat.activity.group.GroupListActivity;

public class LobiChatModule {
	public static String versionName() {
		return "5.2.0";
	}

	/**
	 * These paths include those LobiChat starts ("/grouplist" and "/grouplist/chat").
	 * "/invitation" and "/" are not registered here.
	 */
	public static void registerPath() {

		PathRouter.registerPath("/grouplist", GroupListActivity.class);
		
		PathRouter.registerPath("/community", CommunityActivity.class);
		PathRouter.registerPath("/community/search", SearchCommunityActivity.class);
		PathRouter.registerPath("/grouplist/chat", ChatActivity.class);

	}

	public static void getProfileView(ProfileValue user,
			Fragment parentFragment, Context parentContext, boolean fullScreen,
			String path) {
		// The new instance is discarded, so any effect comes from its constructor.
		new ProfileViewCreator(user, parentFragment, parentContext, fullScreen,
				path);

	}

	public static boolean overrideRouting(Intent intent) {
		Bundle extra = intent.getExtras();
		if(extra != null) {
			String peekExId = extra.getString("target_peek_group_exid");
			String joinExId = extra.getString("target_join_group_exid");
			String joinName = extra.getString("target_join_group_name");
			// The join key wins. If both keys are present, the create-chat activity starts with
			// the join id and the peek id is ignored. Without extras, or without either key, the
			// method returns false.
			if(joinExId != null) {
				ChatActivity.startCreateChatActivity(joinExId, joinName);
				return true;
			} else if(peekExId != null) {
				ChatActivity.startPeekChatActivity(peekExId);
				return true;
			}
		}
		return false;
	}

}
