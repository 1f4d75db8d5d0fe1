package com.melvodor.lobi.libnakamap.value;

import org.json.JSONObject;

/** One chat message of a group. */
public class ChatValue {

    private final JSONObject json;

    public ChatValue(JSONObject chat) {
        this.json = chat;
    }

    public String getMessage() {
        return json.optString("message");
    }

    public UserValue getUser() {
        return new UserValue(json.optJSONObject("user"));
    }
}
