/*
 * Static entry points called from Unity that forward chat actions either to LobiChat screens or to
 * LobiChatAPI requests. Every method except setBackGroundCustomColor first calls
 * UnityUtils.checkSetup. Request-based methods pass a BridgeResultCallback built from the caller's
 * request id, game object name and method name. The outcome therefore reaches Unity later through
 * a sent message, not as a return value. Lists of external ids arrive as one comma-separated
 * string and are split before the request is made.
 */
package com.melvodor.lobi.sdk.chat.unity;

import com.melvodor.lobi.sdk.chat.LobiChat;
import com.melvodor.lobi.sdk.chat.LobiChatAPI;
import com.melvodor.lobi.sdk.utils.UnityUtils;

import java.io.File;
import java.util.Arrays;

public class LobiChatBridge {
	public static void presentGroupList() {
		UnityUtils.checkSetup();
		LobiChat.presentGroupList();
	}

	public static void presentGroupListWithGroupListType(int type) {
		UnityUtils.checkSetup();
		// Only 0 selects Public; any other value, for example 1 or -1, selects Private.
		LobiChat.GroupListType groupListType = (0 == type) ? LobiChat.GroupListType.Public : LobiChat.GroupListType.Private;
		LobiChat.presentGroupListWithGroupListType(groupListType);
	}

	/**
	 * Opens the chat screen for the group directly instead of making a request, so objectName,
	 * methodName and requestId are not used and Unity receives no result message for this call.
	 */
	public static void createGroupWithGroupExId(String objectName, String methodName,
			String requestId, String groupExId, String groupName) {
		UnityUtils.checkSetup();
		LobiChat.openChatWithGroupExternalId(groupExId, groupName);
	}

	/**
	 * The x, y and state arguments are not read; the call goes to the five-argument overload,
	 * which runs checkSetup a second time.
	 */
	public static void createGroupWithExternalId(String objectName, String methodName,
				String requestId, String groupExId, String groupName, int x, int y, int state) {
		UnityUtils.checkSetup();
		createGroupWithExternalId(objectName, methodName, requestId, groupExId, groupName);
	}
	public static void createGroupWithExternalId(String objectName, String methodName,
			String requestId, String groupExId, String groupName) {
		UnityUtils.checkSetup();
		// Joins or creates the group by external id and name; the result code and JSON come back
		// to Unity through BridgeResultCallback.
		LobiChatAPI.postGroupJoinWithExId(groupExId, groupName, new BridgeResultCallback(requestId, objectName, methodName));
	}

	public static void updateGroupWithExternalId(String objectName, String methodName, String requestId,
			String exId, String newGroupExId, String newGroupName) {
		UnityUtils.checkSetup();
		LobiChatAPI.updateGroupWithExternalId(exId, newGroupExId, newGroupName, new BridgeResultCallback(requestId, objectName, methodName));
	}

	public static void deleteGroupWithExternalId(String objectName, String methodName, String requestId, String exId) {
		UnityUtils.checkSetup();
		LobiChatAPI.deleteGroupWithExternalId(exId, new BridgeResultCallback(requestId, objectName, methodName));
	}

	/**
	 * Unlike the other request methods here, groupExId comes before requestId in the parameter
	 * list, so Unity callers must pass the arguments in this order.
	 */
	public static void fetchGroupWithExternalId(String objectName, String methodName, String groupExId, String requestId) {
		UnityUtils.checkSetup();
		LobiChatAPI.fetchGroupWithExternalId(groupExId, new BridgeResultCallback(requestId, objectName, methodName));
	}

	public static void joinGroupWithExternalId(String objectName, String methodName, String requestId,
			String groupExId, String groupName) {
		UnityUtils.checkSetup();
		LobiChatAPI.joinGroupWithExternalId(groupExId, groupName, new BridgeResultCallback(requestId, objectName, methodName));
	}

	public static void partGroupWithExternalId(String objectName, String methodName, String requestId, String groupExId) {
		UnityUtils.checkSetup();
		LobiChatAPI.partGroupWithExternalId(groupExId, new BridgeResultCallback(requestId, objectName, methodName));
	}

	public static void addGroupMembersWithExternalIds(String objectName, String methodName, String requestId,
			String groupExId, String memberExIds) {
		UnityUtils.checkSetup();
		// String.split keeps surrounding spaces and drops trailing empty entries, so "a, b,"
		// becomes ["a", " b"]; a null string throws NullPointerException before any request is
		// sent.
		LobiChatAPI.addGroupMembersWithExternalIds(groupExId, Arrays.asList(memberExIds.split(",")),
				new BridgeResultCallback(requestId, objectName, methodName));
	}

	public static void kickUserWithExternalId(String objectName, String methodName, String requestId,
			String groupExId, String userExId) {
		UnityUtils.checkSetup();
		LobiChatAPI.kickUserWithExternalId(groupExId, userExId, new BridgeResultCallback(requestId, objectName, methodName));
	}

	public static void changeLeaderWithExternalId(String objectName, String methodName, String requestId,
			String groupExId, String newLeader) {
		UnityUtils.checkSetup();
		LobiChatAPI.changeLeaderWithExternalId(groupExId, newLeader, new BridgeResultCallback(requestId, objectName, methodName));
	}

	public static void postChatWithGroupExternalId(String objectName, String methodName,
			String requestId, String groupExId, String content, String path) {
		UnityUtils.checkSetup();
		// The path is wrapped in a File without checking that it exists; a null path throws
		// NullPointerException here, before the request.
		LobiChatAPI.postChatWithGroupExternalId(groupExId, content, new File(path),
				new BridgeResultCallback(requestId, objectName, methodName));
	}

	/**
	 * This overload takes no group id, while the overload below passes a group external id to
	 * limit the count.
	 */
	public static void getUnreadGroupCount(String objectName, String methodName, String requestId) {
		UnityUtils.checkSetup();
		LobiChatAPI.getUnreadGroupCount(new BridgeResultCallback(requestId, objectName, methodName));
	}

	public static void getUnreadGroupCount(String objectName, String methodName, String requestId, String groupExId) {
		UnityUtils.checkSetup();
		LobiChatAPI.getUnreadGroupCount(groupExId, new BridgeResultCallback(requestId, objectName, methodName));
	}

	/**
	 * Accepts the colour but does nothing, and unlike every other method it skips checkSetup.
	 */
	public static void setBackGroundCustomColor(float r, float g, float b) {
		// ignore;
	}

	public static void addFriendsWithExternalIds(String objectName, String methodName,
			String requestId, String friendsExIds) {
		UnityUtils.checkSetup();
		// Split by the same comma rule as addGroupMembersWithExternalIds, so spaces after commas
		// stay part of each id.
		LobiChatAPI.addFriendsWithExternalIds(Arrays.asList(friendsExIds.split(",")), new BridgeResultCallback(requestId, objectName, methodName));
	}

	public static void removeFriendWithExternalId(String objectName, String methodName,
			String requestId, String friendsExId) {
		UnityUtils.checkSetup();
		LobiChatAPI.removeFriendWithExternalId(friendsExId, new BridgeResultCallback(requestId, objectName, methodName));
	}

	public static void askUnlockStamp(String objectName, String methodName,
			String requestId, String stickerId) {
		UnityUtils.checkSetup();
		LobiChatAPI.askUnlockStamp(stickerId, new BridgeResultCallback(requestId, objectName, methodName));
	}

	public static void unlockStamp(String objectName, String methodName,
			String requestId, String stickerId) {
		UnityUtils.checkSetup();
		LobiChatAPI.unlockStamp(stickerId, new BridgeResultCallback(requestId, objectName, methodName));
	}
}
