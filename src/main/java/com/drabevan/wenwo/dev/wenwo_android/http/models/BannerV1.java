/*
 * Banner model that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the five fields in the same
 * order: int, string, int, string, string. CREATOR rebuilds instances through that constructor.
 * toString prints every field for logging.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class BannerV1 implements Parcelable {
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

    public void setBanner_id_num(int banner_id_num) {
        this.banner_id_num = banner_id_num;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOption0() {
        return option0;
    }

    public void setOption0(String option0) {
        this.option0 = option0;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in BannerV1(Parcel). Swapping two writes of
     * the same type would silently swap their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.banner_id_num);
        dest.writeString(this.img);
        dest.writeInt(this.type);
        dest.writeString(this.option0);
        dest.writeString(this.option1);
    }

    /**
     * An explicit no-argument constructor is needed because the Parcel constructor is declared.
     * Gson can use it to create instances.
     */
    public BannerV1() {
    }

    protected BannerV1(Parcel in) {
        this.banner_id_num = in.readInt();
        this.img = in.readString();
        this.type = in.readInt();
        this.option0 = in.readString();
        this.option1 = in.readString();
    }

    /**
     * Android finds the static CREATOR field by name when it unparcels a BannerV1. newArray only
     * allocates an array of the given size, with every element null.
     */
    public static final Parcelable.Creator<BannerV1> CREATOR = new Parcelable.Creator<BannerV1>() {
        @Override
        public BannerV1 createFromParcel(Parcel source) {
            return new BannerV1(source);
        }

        @Override
        public BannerV1[] newArray(int size) {
            return new BannerV1[size];
        }
    };

    @Override
    public String toString() {
        // The printed label is "Banner", not the class name.
        return "Banner{" +
                "banner_id_num=" + banner_id_num +
                ", img='" + img + '\'' +
                ", type=" + type +
                ", option0='" + option0 + '\'' +
                ", option1='" + option1 + '\'' +
                '}';
    }
}
