/*
 * Holds one banner as Gson reads it from the hyphenated JSON keys, and lets it be passed between
 * components as a Parcel. writeToParcel and the Parcel constructor form a pair: they write and
 * read the same five fields in the same order. CREATOR is how Android rebuilds the object from
 * that Parcel.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A slider banner; Parcelable, so each slide can carry it in its bundle under "data".
 */
@Keep
public class Banner implements Parcelable {
    @Expose
    @SerializedName(value = "banner-id")
    int banner_id_num;

    @Expose
    @SerializedName(value = "img")
    String img;

    @Expose
    @SerializedName(value = "type")
    int type;

    @Expose
    @SerializedName(value = "option0")
    String option0;

    @Expose
    @SerializedName(value = "option1")
    String option1;

    public int getBanner_id_num() {
        return banner_id_num;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public String getOption0() {
        return option0;
    }

    public String getOption1() {
        return option1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly. A new field must go at the
        // same position in both, or every later value is read into the wrong field.
        dest.writeInt(this.banner_id_num);
        dest.writeString(this.img);
        dest.writeInt(this.type);
        dest.writeString(this.option0);
        dest.writeString(this.option1);
    }

    public Banner() {
    }

    protected Banner(Parcel in) {
        this.banner_id_num = in.readInt();
        this.img = in.readString();
        this.type = in.readInt();
        this.option0 = in.readString();
        this.option1 = in.readString();
    }

    /**
     * Parcelable requires this static field by name. newArray only sizes an empty array for the
     * framework.
     */
    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
