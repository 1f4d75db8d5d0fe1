package com.melvodor.lobi.libnakamap.utils;

import com.melvodor.lobi.libnakamap.value.GroupDetailValue;
import com.melvodor.lobi.libnakamap.value.GroupValue;

public class GroupValueUtils {

    /**
     * The detail brought up to date with the freshly loaded group: a GroupValue holds every field
     * of a detail, so it is the new detail. null when value is null.
     */
    public static GroupDetailValue updateGroupDetailValue(GroupDetailValue detail, GroupValue value) {
        return value;
    }
}
