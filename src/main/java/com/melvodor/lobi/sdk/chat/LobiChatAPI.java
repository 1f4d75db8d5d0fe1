/*
 * A static facade of chat, group, friend and stamp operations. Every public method first calls
 * LobiCore.setupIfNecessaryOrThrow and then delegates. Most delegate to NakamapApi.
 * fetchGroupWithExternalId and postGroupJoinWithExId instead build an argument map with the
 * current user's token and call CoreAPI. Their replies go through GetGroupCallback or
 * PostGroupJoinCallback, which reduce any outcome to result code 0 or 101 with a null payload. The
 * no-argument unread count uses UnreadGroupCounter, while the group-specific overload goes through
 * NakamapApi.
 */
package com.melvodor.lobi.sdk.chat;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.libnakamap.net.CoreAPI.DefaultAPICallback;
import com.melvodor.lobi.sdk.LobiCore;
import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.LobiCoreAPI.APICallback;
import com.melvodor.lobi.sdk.chat.unread.UnreadGroupCounter;
import com.melvodor.lobi.sdk.net.NakamapApi;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LobiChatAPI {
	/**
	 * The caller receives no group data. GetGroupCallback reports only 0 on a response or 101 on
	 * an error, with a null payload.
	 */
	public static final void fetchGroupWithExternalId(String groupExId,
			APICallback callback) {
		LobiCore.setupIfNecessaryOrThrow();
		Map<String, String> args = new HashMap<String, String>();

		args.put("token", AccountDatastore.getCurrentUser().getToken());
		args.put("group_ex_id", groupExId);

		// This passes the shared instance's Context, unlike postGroupJoinWithExId below, which
		// passes null.
		DefaultAPICallback cb = new GetGroupCallback(LobiCore.sharedInstance()
				.getContext(), callback);

		CoreAPI.getGroupWithExIdV2(args, cb);
	}

	/**
	 * This joins through NakamapApi. postGroupJoinWithExId offers a second join route through
	 * CoreAPI with a 0/101 callback adapter.
	 */
	public static final void joinGroupWithExternalId(String groupExId,
			String groupName, APICallback callback) {
		LobiCore.setupIfNecessaryOrThrow();

		NakamapApi.joinGroupWithExternalID(groupExId, groupName, callback);
	}

	public static final void partGroupWithExternalId(String groupExId,
			APICallback callback) {
		LobiCore.setupIfNecessaryOrThrow();
		NakamapApi.partGroupWithExternalID(groupExId, callback);
	}

	public static final void deleteGroupWithExternalId(String groupExId,
			APICallback callback) {

		LobiCore.setupIfNecessaryOrThrow();
		NakamapApi.deleteGroupWithExternalID(groupExId, callback);
	}

	/*
	 * グループの名前, 説明の変更
	 */
	public static final void updateGroupWithExternalId(String groupExId,
			String name, String description, APICallback callback) {

		LobiCore.setupIfNecessaryOrThrow();
		NakamapApi.updateGroupWithExternalID(groupExId, name, description,
				callback);
	}

	/*
	 * グループリーダーの変更
	 */
	public static final void changeLeaderWithExternalId(String groupExId,
			String newLeaderExId, APICallback callback) {
		LobiCore.setupIfNecessaryOrThrow();

		NakamapApi.changeLeaderWithExternalID(groupExId, newLeaderExId, callback);
	}

	/*
	 * グループからユーザーを追放
	 */
	public static final void kickUserWithExternalId(String groupExId,
			String userExId, APICallback callback) {
		LobiCore.setupIfNecessaryOrThrow();

		NakamapApi.kickUserWithExternalID(groupExId, userExId, callback);
	}

	/**
	 * The list is untyped here and passed unchanged, so its element type is whatever NakamapApi
	 * accepts.
	 */
	public static final void addGroupMembersWithExternalIds(String groupExId,
			List list, LobiCoreAPI.APICallback callback) {
		LobiCore.setupIfNecessaryOrThrow();

		NakamapApi.addUsersWithExternalIDs(groupExId, list, callback);
	}

	public static final void getUnreadGroupCount(APICallback callback) {
		LobiCore.setupIfNecessaryOrThrow();

		// A new counter is created per call, so no counting state is shared between calls.
		new UnreadGroupCounter().fetch(callback);
	}

	/**
	 * This overload asks for one group's unread chat count by external id, instead of the count
	 * over groups.
	 */
	public static final void getUnreadGroupCount(String groupExId,
			APICallback callback) {
		LobiCore.setupIfNecessaryOrThrow();

		NakamapApi.getUnreadChatCountWithExternalID(groupExId, callback);
	}

	/**
	 * The message, the file and the callback go to NakamapApi unchanged.
	 */
	public static final void postChatWithGroupExternalId(String groupExId,
			String message, final File file, final APICallback callback) {
		LobiCore.setupIfNecessaryOrThrow();

		NakamapApi.postChatWithGroupExternalId(groupExId, message, file, callback);
	}

	/**
	 * This builds the same token and group_ex_id arguments as fetchGroupWithExternalId. "name" is
	 * added only when groupName is non-null.
	 */
	public static final void postGroupJoinWithExId(String groupExId,
			String groupName, final APICallback callback) {
		LobiCore.setupIfNecessaryOrThrow();
		Map<String, String> args = new HashMap<String, String>();
		args.put("token", AccountDatastore.getCurrentUser().getToken());
		args.put("group_ex_id", groupExId);
		if (groupName != null) {
			args.put("name", groupName);
		}

		// The adapter gets a null context and reports 0 when joined or 101 on error.
		PostGroupJoinCallback cb = new PostGroupJoinCallback(null, callback);
		CoreAPI.postGroupJoinWithExId(args, cb);

	}

	/**
	 * 友達と追加
	 */
	public static final void addFriendsWithExternalIds(List externalIDs,
			LobiCoreAPI.APICallback callback) {
		LobiCore.setupIfNecessaryOrThrow();

		NakamapApi.addFriendsWithExternalIDs(externalIDs, callback);
	}

	public static final void removeFriendWithExternalId(String externalID,
			APICallback callback) {
		LobiCore.setupIfNecessaryOrThrow();
		NakamapApi.removeFriendWithExternalID(externalID, callback);

	}

	/**
	 * stampゲット申請を出す
	 */

	public static final void askUnlockStamp(String externalID,
			LobiCoreAPI.APICallback callback) {
		// This delegates with the external id unchanged. The result reaches the callback through
		// NakamapApi.
		LobiCore.setupIfNecessaryOrThrow();
		NakamapApi.askStampUnlocked(externalID, callback);

	}

	/**
	 * 他のユーザがスタンプをロック解除する
	 */

	public static final void unlockStamp(String externalID,
			LobiCoreAPI.APICallback callback) {
		LobiCore.setupIfNecessaryOrThrow();
		NakamapApi.unlockStamp(externalID, callback);

	}

}
