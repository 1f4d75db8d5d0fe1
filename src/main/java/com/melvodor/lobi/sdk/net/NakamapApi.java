package com.melvodor.lobi.sdk.net;

import static com.melvodor.lobi.libnakamap.net.ApiClient.get;
import static com.melvodor.lobi.libnakamap.net.ApiClient.post;
import static com.melvodor.lobi.libnakamap.net.ApiClient.withToken;

import android.text.TextUtils;

import com.melvodor.lobi.sdk.LobiCoreAPI.APICallback;

import java.io.File;
import java.util.List;

/**
 * Group, chat, friend and stamp calls by external ids, with the current user's token. Each answers
 * on the main thread with 0 and the server's JSON, or an error code.
 */
public class NakamapApi {

    /** Creates the group, led by the user, when there is none; a null name is not sent. */
    public static void joinGroupWithExternalID(String exId, String name, APICallback cb) {
        post("/group/join_with_ex_id", withToken("group_ex_id", exId, "name", name), cb);
    }

    public static void partGroupWithExternalID(String exId, APICallback cb) {
        post("/group/part", withToken("group_ex_id", exId), cb);
    }

    public static void deleteGroupWithExternalID(String exId, APICallback cb) {
        post("/group/delete", withToken("group_ex_id", exId), cb);
    }

    public static void updateGroupWithExternalID(String exId, String name, String description,
            APICallback cb) {
        post("/group/update", withToken("group_ex_id", exId, "name", name, "description", description), cb);
    }

    public static void changeLeaderWithExternalID(String exId, String newLeaderExId, APICallback cb) {
        post("/group/leader", withToken("group_ex_id", exId, "user_ex_id", newLeaderExId), cb);
    }

    public static void kickUserWithExternalID(String exId, String userExId, APICallback cb) {
        post("/group/kick", withToken("group_ex_id", exId, "user_ex_id", userExId), cb);
    }

    public static void addUsersWithExternalIDs(String exId, List userExIds, APICallback cb) {
        post("/group/members", withToken("group_ex_id", exId, "user_ex_ids", TextUtils.join(",", userExIds)), cb);
    }

    /** Answers {"count"}: the group's chats the user has not read. */
    public static void getUnreadChatCountWithExternalID(String exId, APICallback cb) {
        get("/group/unread", withToken("group_ex_id", exId), cb);
    }

    /** file: a picture sent with the message; null or a path with no file sends the text alone. */
    public static void postChatWithGroupExternalId(String exId, String message, File file,
            APICallback cb) {
        post("/group/chat", withToken("group_ex_id", exId, "message", message), "image",
                file != null && file.isFile() ? file : null, cb);
    }

    public static void addFriendsWithExternalIDs(List userExIds, APICallback cb) {
        post("/friends/add", withToken("user_ex_ids", TextUtils.join(",", userExIds)), cb);
    }

    public static void removeFriendWithExternalID(String userExId, APICallback cb) {
        post("/friends/remove", withToken("user_ex_id", userExId), cb);
    }

    public static void askStampUnlocked(String stampId, APICallback cb) {
        post("/stamp/ask", withToken("stamp_id", stampId), cb);
    }

    public static void unlockStamp(String stampId, APICallback cb) {
        post("/stamp/unlock", withToken("stamp_id", stampId), cb);
    }
}
