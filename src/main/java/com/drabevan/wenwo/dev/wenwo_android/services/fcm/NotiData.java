/*
 * Holds the fields of one push message as strings and lets it pass between Android components as a
 * Parcelable. The messaging service fills it through the setters. CREATOR rebuilds it from a
 * Parcel, reading the fields in the same order writeToParcel wrote them.
 */
package com.drabevan.wenwo.dev.wenwo_android.services.fcm;

import android.os.Parcel;
import android.os.Parcelable;

public class NotiData implements Parcelable {
    /**
     * Used by Android to rebuild single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<NotiData> CREATOR = new Parcelable.Creator<NotiData>() {
        @Override
        public final NotiData createFromParcel(Parcel in) {
            return new NotiData(in);
        }

        @Override
        public final NotiData[] newArray(int size) {
            return new NotiData[size];
        }
    };
    private String badge;
    private String body;
    private String ex_id;
    private String id;
    private String param0;
    private String subType;
    private String title;
    private String type;

    public NotiData() {
    }

    public String getSubType() {
        return this.subType;
    }

    public void setSubType(String subType) {
        // A missing value or the literal text "null" becomes "0", so a subType set here is never
        // null; the Parcel constructor bypasses this rule and keeps whatever was written.
        if (subType == null || subType.equals("null")) {
            this.subType = "0";
        } else {
            this.subType = subType;
        }
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEx_id() {
        return this.ex_id;
    }

    public void setEx_id(String ex_id) {
        this.ex_id = ex_id;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBadge() {
        return this.badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParam0() {
        return this.param0;
    }

    public void setParam0(String param0) {
        this.param0 = param0;
    }

    @Override
    public String toString() {
        return "NotiData{id='" + this.id + "', ex_id='" + this.ex_id + "', body='" + this.body + "', type='" + this.type + "', badge='" + this.badge + "', title='" + this.title + "', subType='" + this.subType + "', param0='" + this.param0 + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly; adding or reordering a field
     * means changing both, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ex_id);
        dest.writeString(this.body);
        dest.writeString(this.type);
        dest.writeString(this.badge);
        dest.writeString(this.title);
        dest.writeString(this.subType);
        dest.writeString(this.param0);
    }

    /**
     * Reads in writeToParcel's order: id, ex_id, body, type, badge, title, subType, param0.
     */
    protected NotiData(Parcel in) {
        this.id = in.readString();
        this.ex_id = in.readString();
        this.body = in.readString();
        this.type = in.readString();
        this.badge = in.readString();
        this.title = in.readString();
        this.subType = in.readString();
        this.param0 = in.readString();
    }
}
