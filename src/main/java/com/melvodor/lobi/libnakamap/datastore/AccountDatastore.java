package com.melvodor.lobi.libnakamap.datastore;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The device's accounts (by uid, in the order they were added), the current one, and small
 * settings, kept in the app's SharedPreferences.
 */
public class AccountDatastore {

    private static SharedPreferences preferences() {
        return LobiCore.sharedInstance().getContext()
                .getSharedPreferences("lobi_account", Context.MODE_PRIVATE);
    }

    private static JSONObject users() {
        try {
            return new JSONObject(preferences().getString("lobi.users", "{}"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** null when no account was made yet. */
    public static UserValue getCurrentUser() {
        final JSONObject user = users().optJSONObject(preferences().getString("lobi.currentUser", ""));
        return user == null ? null : new UserValue(user);
    }

    /** Makes the user current, adding it to the device's accounts or updating its entry. */
    public static void setCurrentUser(UserValue user) {
        final JSONObject users = users();
        try {
            users.put(user.getUid(), user.toJSON());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        preferences().edit().putString("lobi.currentUser", user.getUid())
                .putString("lobi.users", users.toString()).apply();
    }

    public static List<UserValue> getUsers() {
        final JSONObject users = users();
        final List<UserValue> list = new ArrayList<UserValue>();
        for (Iterator<String> uids = users.keys(); uids.hasNext();) {
            list.add(new UserValue(users.optJSONObject(uids.next())));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(String key, T defaultValue) {
        final Object value = preferences().getAll().get(key);
        return value == null ? defaultValue : (T) value;
    }

    /** value: a Boolean or a Long. */
    public static void setValue(String key, Object value) {
        final SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }
}
