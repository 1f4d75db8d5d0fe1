package com.melvodor.lobi.libnakamap.value;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvodor.lobi.libnakamap.collection.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of public groups with one page of its items: ("category", PublicCategoryValue) or
 * ("group", GroupDetailValue) pairs. Parcels its JSON text.
 */
public class PublicCategoryValue implements Parcelable, GroupInterface {

    private final JSONObject json;

    private final List<Pair<String, GroupInterface>> items = new ArrayList<Pair<String, GroupInterface>>();

    public PublicCategoryValue(JSONObject category) {
        this.json = category;
        final JSONArray array = category.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            final JSONObject item = array.optJSONObject(i);
            final String type = item.optString("type");
            final JSONObject value = item.optJSONObject(type);
            items.add(new Pair<String, GroupInterface>(type, "category".equals(type)
                    ? new PublicCategoryValue(value) : new GroupDetailValue(value)));
        }
    }

    public String getId() {
        return json.optString("id");
    }

    public String getTitle() {
        return json.optString("title");
    }

    /** "root" or "category". */
    public String getType() {
        return json.optString("type");
    }

    /** The parent's id; "-1" when there is none. */
    public String getParent() {
        return json.optString("parent");
    }

    @Override
    public String getIcon() {
        return json.optString("icon");
    }

    public List<Pair<String, GroupInterface>> getItems() {
        return items;
    }

    public boolean hasPrize() {
        return json.optBoolean("has_prize");
    }

    public boolean isAuthorizedRoot() {
        return json.optBoolean("authorized_root");
    }

    /** The page of group items to ask for next; -1 when there are no more. */
    public int getNextPage() {
        return json.optInt("next_page", -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json.toString());
    }

    public static final Parcelable.Creator<PublicCategoryValue> CREATOR = new Parcelable.Creator<PublicCategoryValue>() {
        @Override
        public PublicCategoryValue createFromParcel(Parcel source) {
            try {
                return new PublicCategoryValue(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public PublicCategoryValue[] newArray(int size) {
            return new PublicCategoryValue[size];
        }
    };
}
