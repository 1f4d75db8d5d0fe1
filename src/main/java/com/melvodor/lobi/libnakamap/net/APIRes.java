/*
 * Turns CoreAPI's JSON answer bodies into typed objects. Each nested class reads its fields in a
 * package-private constructor, so only this package builds them. GetGroup reads the "group" object
 * and is reused by the join answers and GetGroupChats. The two group-list answers share the groups
 * helper.
 */
package com.melvodor.lobi.libnakamap.net;

import com.melvodor.lobi.libnakamap.value.ChatValue;
import com.melvodor.lobi.libnakamap.value.GroupDetailValue;
import com.melvodor.lobi.libnakamap.value.GroupValue;
import com.melvodor.lobi.libnakamap.value.PublicCategoryValue;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The server's answers to CoreAPI, read from their JSON bodies. */
public class APIRes {

    public static class GetGroup {
        public final GroupValue group;

        GetGroup(JSONObject body) {
            group = new GroupValue(body.optJSONObject("group"));
        }
    }

    /**
     * Join answers carry the joined group under the same "group" key, so they reuse GetGroup's
     * parsing unchanged.
     */
    public static class PostGroupJoinWithExId extends GetGroup {
        PostGroupJoinWithExId(JSONObject body) {
            super(body);
        }
    }

    public static class PostGroupJoin extends GetGroup {
        PostGroupJoin(JSONObject body) {
            super(body);
        }
    }

    public static class GetPublicGroupsTree {
        public final PublicCategoryValue publicCategory;

        GetPublicGroupsTree(JSONObject body) {
            publicCategory = new PublicCategoryValue(body.optJSONObject("category"));
        }
    }

    public static class GetPublicGroupsSearch {
        public final List<GroupDetailValue> groupDetails;

        GetPublicGroupsSearch(JSONObject body) {
            groupDetails = groups(body);
        }
    }

    public static class GetGroups {
        public final List<GroupDetailValue> groups;

        GetGroups(JSONObject body) {
            groups = groups(body);
        }
    }

    /**
     * Reads "group" through GetGroup, then each element of "chats" in array order.
     */
    public static class GetGroupChats extends GetGroup {
        public final List<ChatValue> chats = new ArrayList<ChatValue>();

        GetGroupChats(JSONObject body) {
            super(body);
            final JSONArray array = body.optJSONArray("chats");
            for (int i = 0; i < array.length(); i++) {
                chats.add(new ChatValue(array.optJSONObject(i)));
            }
        }
    }

    public static class GetNotifications {
        /** The titles. */
        public final List<String> notifications = new ArrayList<String>();

        /**
         * Keeps only each notification's "title"; a notification without one gives the empty
         * string, optString's default.
         */
        GetNotifications(JSONObject body) {
            final JSONArray array = body.optJSONArray("notifications");
            for (int i = 0; i < array.length(); i++) {
                notifications.add(array.optJSONObject(i).optString("title"));
            }
        }
    }

    /**
     * Builds one GroupDetailValue per element of "groups", keeping the server's order.
     */
    private static List<GroupDetailValue> groups(JSONObject body) {
        final JSONArray array = body.optJSONArray("groups");
        final List<GroupDetailValue> list = new ArrayList<GroupDetailValue>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new GroupDetailValue(array.optJSONObject(i)));
        }
        return list;
    }
}
