/*
 * Static entry points that open chat screens. Most of them put keys into a Bundle and start
 * "/grouplist" or "/grouplist/chat" through RootActivity or PathRouter.
 * LobiChatModule.overrideRouting later reads the target_join_group_exid and target_peek_group_exid
 * keys. The message variant first checks whether the stored account has accepted the terms of use.
 * If it has, it sends a join request with a JoinWithMessageCallback. If not, it routes to the chat
 * path with pending_* extras. showInvitation routes invite URLs in the app and hands any other URL
 * to an outside viewer.
 */
package com.melvodor.lobi.sdk.chat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.libnakamap.utils.Log;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCore;
import com.melvodor.lobi.sdk.activity.RootActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class LobiChat {

	public static final void presentGroupList() {
		RootActivity.startActivity("/grouplist");
	}

	
	/**
	 * Each constant carries a lowercase string. presentGroupListWithGroupListType only compares
	 * against Private and never reads getValue.
	 */
	public static enum GroupListType {
		Public("public"), Private("private");

		private GroupListType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		private final String value;
	}

	/**
	 * 表向きは GroupList を表示します。表示されるグループリストが private か
	 * public かは, groupListType で選択します。
	 */
	public static final void presentGroupListWithGroupListType(GroupListType groupListType) {

		Bundle extra = new Bundle();
		extra.putString("path", "/grouplist");
		// Any value other than Private, including Public, sets the flag to false. A null
		// groupListType throws NullPointerException here, because equals is called on it.
		extra.putBoolean("open_private_tab", groupListType.equals(GroupListType.Private));
		PathRouter.startPath(extra);
	}




	/**
	 * LobiChatModule.overrideRouting sees target_join_group_exid and starts the create-chat
	 * activity with this id and name. groupName may be null, in which case a null name is stored
	 * under its key.
	 */
	public static void openChatWithGroupExternalId(String groupExId,
			String groupName) {
		LobiCore.setupIfNecessaryOrThrow();

		Bundle extra = new Bundle();
		extra.putString("target_join_group_exid", groupExId);
		extra.putString("target_join_group_name", groupName);

		RootActivity.startActivity("/grouplist/chat", extra);
	}

	public static void openChatWithGroupID(String groupId) {
		LobiCore.setupIfNecessaryOrThrow();

		// The id is passed on as an external id with no name, so it follows the same join route as
		// openChatWithGroupExternalId.
		openChatWithGroupExternalId(groupId, null);
	}
	
	public static void openChatWithGroupExternalIdWithMessage(String groupExId,
			String message) {
		LobiCore.setupIfNecessaryOrThrow();

		// The name is always null from this entry point, so the join request never carries a
		// "name" argument.
		openChatWithGroupExternalIdWithMessageImpl(groupExId, null, message);
	}

	private static void openChatWithGroupExternalIdWithMessageImpl(
			String groupExId, String groupName, String message) {
		Log.v("nakamap-sdk", "groupExId: " + groupExId);
		Log.v("nakamap-sdk", "groupName: " + groupName);
		
		// The default of FALSE means an account that has never stored this key takes the pending
		// branch.
		boolean agreed = AccountDatastore.getValue(
				"hasAcceptedTermsOfUse",
				Boolean.FALSE).booleanValue();

		if(!agreed) {
			// The pending_* keys are not among those overrideRouting checks, so it returns false
			// for this bundle. The group id is always put, while the name and message are added
			// only when non-null.
			Bundle extra = new Bundle();
			extra.putString("pending_group_ex_id", groupExId);
			if(groupName != null) {
				extra.putString("pending_group_name", groupName);
			}
			if(message != null) {
				extra.putString("pending_message", message);
			}

			RootActivity.startActivity("/grouplist/chat", extra);

			// Without this return, a join request would be sent before the terms were accepted.
			return;
		}
		
		Map<String, String> args = new HashMap<String, String>();
		UserValue user = AccountDatastore.getCurrentUser();
		// The join request is authorised with the current user's token. The same user is also
		// handed to the callback below.
		args.put("token", user.getToken());
		args.put("group_ex_id", groupExId);
		if (groupName != null) {
			args.put("name", groupName);
		}

		// A null context is passed. The message travels inside the callback so it can be used once
		// the join reply arrives.
		JoinWithMessageCallback joinWithMessageCallback = new JoinWithMessageCallback(
				null, user, message);
		CoreAPI.postGroupJoinWithExId(args, joinWithMessageCallback);
		
	}
	

	public static void peekChatWithGroupExternalId(String groupExId) {
		LobiCore.setupIfNecessaryOrThrow();

		Bundle extra = new Bundle();
		// overrideRouting tests the join key before this peek key, so a peek only happens when no
		// join id is present in the same extras.
		extra.putString("target_peek_group_exid", groupExId);

		RootActivity.startActivity("/grouplist/chat", extra);

	}

	public static boolean showInvitation(String url) {
		LobiCore.setupIfNecessaryOrThrow();

		// Pattern.matches needs the whole string to match. For example, an invite URL ending in
		// "/invite/ab_12" matches, but the same URL with "?x=1" appended does not. The unescaped
		// dots match any character. A null url throws NullPointerException.
		if (Pattern.matches("https?://lobi.co/invite/\\w+", url)) {
			Bundle extra = new Bundle();
			extra.putString("path", "/invitation");
			extra.putString("EXTRA_URL", url);
			extra.putString("EXTRA_TITLE", " ");
			// When signed in, the root path is started before the invitation path, so both are
			// launched in that order.
			if (LobiCore.isSignedIn()) {
				PathRouter.startPath("/");
			}
			PathRouter.startPath(extra);

			return true;
		} else {

			// FLAG_ACTIVITY_NEW_TASK lets the view intent start from the shared Context, which
			// need not be an Activity.
			try {
				LobiCore.sharedInstance()
						.getContext()
						.startActivity(
								new Intent(Intent.ACTION_VIEW, Uri.parse(url))
										.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				return false;
			}

			// Only a matching invite URL returns true. A non-matching URL returns false whether or
			// not a viewer was found.
			return false;
		}
	}

}
