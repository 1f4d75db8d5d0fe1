package com.melvodor.lobi.libnakamap.value;

import org.json.JSONObject;

/** What a group list row shows of a group. */
public class GroupDetailValue implements GroupInterface {

    final JSONObject json;

    public GroupDetailValue(JSONObject group) {
        this.json = group;
    }

    public String getUid() {
        return json.optString("uid");
    }

    public String getExId() {
        return json.optString("ex_id");
    }

    public String getName() {
        return json.optString("name");
    }

    @Override
    public String getIcon() {
        return json.optString("icon");
    }

    public boolean isAuthorized() {
        return json.optBoolean("authorized");
    }

    public long getLastChatAt() {
        return json.optLong("last_chat_at");
    }

    public int getTotalUsers() {
        return json.optInt("total_users");
    }

    public String getStreamHost() {
        return json.optString("stream_host");
    }
}
