package com.melvodor.lobi.libnakamap.datastore;

import com.melvodor.lobi.libnakamap.value.GroupDetailValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Values passed between screens while the app runs; kept in memory only. */
public class TransactionDatastore {

    private static final Map<String, Object> values = Collections
            .synchronizedMap(new HashMap<String, Object>());

    public static void setValue(String key, Object value) {
        values.put(key, value);
    }

    public static Object getValue(String key) {
        return values.get(key);
    }

    public static void deleteValue(String key) {
        values.remove(key);
    }

    /** Keeps the group as the given user saw it last. */
    public static void setGroupDetail(GroupDetailValue detail, String userUid) {
        values.put("groupDetail:" + userUid + ":" + detail.getUid(), detail);
    }
}
