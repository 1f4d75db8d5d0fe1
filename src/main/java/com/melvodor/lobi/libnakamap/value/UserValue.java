package com.melvodor.lobi.libnakamap.value;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user as the server answers it; "token" is there only for the device's own accounts. Parcels
 * its JSON text.
 */
public class UserValue implements Parcelable {

    private final JSONObject json;

    public UserValue(JSONObject json) {
        this.json = json;
    }

    public String getUid() {
        return json.optString("uid");
    }

    public String getToken() {
        return json.optString("token");
    }

    public String getName() {
        return json.optString("name");
    }

    public boolean isDefault() {
        return json.optBoolean("default");
    }

    public App getApp() {
        return new App(json.optJSONObject("app"));
    }

    public JSONObject toJSON() {
        return json;
    }

    /** The game the user belongs to. */
    public static class App {
        private final JSONObject json;

        App(JSONObject json) {
            this.json = json;
        }

        public String getName() {
            return json.optString("name");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json.toString());
    }

    public static final Parcelable.Creator<UserValue> CREATOR = new Parcelable.Creator<UserValue>() {
        @Override
        public UserValue createFromParcel(Parcel source) {
            try {
                return new UserValue(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public UserValue[] newArray(int size) {
            return new UserValue[size];
        }
    };
}
