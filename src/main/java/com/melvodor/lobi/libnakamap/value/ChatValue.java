package com.melvodor.lobi.libnakamap.value;

import org.json.JSONObject;

/** One chat message of a group. */
public class ChatValue {

    private final JSONObject json;

    public ChatValue(JSONObject chat) {
        this.json = chat;
    }

    public String getId() {
        return json.optString("id");
    }

    public String getMessage() {
        return json.optString("message");
    }

    /** The picture's URL, or empty. */
    public String getImage() {
        return json.optString("image");
    }

    public UserValue getUser() {
        return new UserValue(json.optJSONObject("user"));
    }
}
