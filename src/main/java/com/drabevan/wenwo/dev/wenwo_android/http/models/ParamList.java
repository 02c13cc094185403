/*
 * Carries up to three string parameters from JSON and can pass them between Android components as
 * a Parcelable. getParamString joins the non-empty ones with a "@#@#" separator, and the Parcel
 * code writes and reads the three strings in the same order.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ParamList implements Parcelable {

    @Expose
    @SerializedName("param0")
    String param0;
    public String getParam0() {
        return param0;
    }
    public void setParam0(String param0) {
        this.param0 = param0;
    }

    @Expose
    @SerializedName("param1")
    String param1;
    public String getParam1() {
        return param1;
    }
    public void setParam1(String param1) {
        this.param1 = param1;
    }

    @Expose
    @SerializedName("param2")
    String param2;
    public String getParam2() {
        return param2;
    }
    public void setParam2(String param2) {
        this.param2 = param2;
    }

    /**
     * Appends each non-empty parameter, with the separator placed before param1 and param2 only.
     * For example, "a", "b", "c" gives "a@#@#b@#@#c", while a missing param0 with param1 "b" gives
     * "@#@#b", so the result can start with the separator. If all three are empty or null, it
     * returns an empty string.
     */
    public String getParamString() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(param0)) builder.append(param0);
        if(!TextUtils.isEmpty(param1)) builder.append("@#@#" + param1);
        if(!TextUtils.isEmpty(param2)) builder.append("@#@#" + param2);
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor.
        dest.writeString(this.param0);
        dest.writeString(this.param1);
        dest.writeString(this.param2);
    }

    public ParamList() {
    }

    protected ParamList(Parcel in) {
        this.param0 = in.readString();
        this.param1 = in.readString();
        this.param2 = in.readString();
    }

    public static final Parcelable.Creator<ParamList> CREATOR = new Parcelable.Creator<ParamList>() {
        @Override
        public final ParamList createFromParcel(Parcel source) {
            return new ParamList(source);
        }

        @Override
        public final ParamList[] newArray(int size) {
            return new ParamList[size];
        }
    };
}
