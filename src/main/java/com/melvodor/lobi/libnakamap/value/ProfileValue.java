package com.melvodor.lobi.libnakamap.value;

import org.json.JSONObject;

/** The user shown on a profile screen. */
public class ProfileValue {

    private final JSONObject json;

    public ProfileValue(JSONObject user) {
        this.json = user;
    }

    public String getName() {
        return json.optString("name");
    }

    public String getIcon() {
        return json.optString("icon");
    }
}
