package com.melvodor.lobi.libnakamap.value;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A whole group: its details, description, leader and members. */
public class GroupValue extends GroupDetailValue {

    public GroupValue(JSONObject group) {
        super(group);
    }

    public String getDescription() {
        return json.optString("description");
    }

    public UserValue getLeader() {
        return new UserValue(json.optJSONObject("leader"));
    }

    public List<UserValue> getMembers() {
        final JSONArray members = json.optJSONArray("members");
        final List<UserValue> list = new ArrayList<UserValue>();
        for (int i = 0; i < members.length(); i++) {
            list.add(new UserValue(members.optJSONObject(i)));
        }
        return list;
    }
}
