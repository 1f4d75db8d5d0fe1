package com.melvodor.lobi.libnakamap.value;

import org.json.JSONObject;

/** A whole group, as the server answers it for one group. */
public class GroupValue extends GroupDetailValue {

    public GroupValue(JSONObject group) {
        super(group);
    }
}
