/*
 * Holds one title as Gson decodes it and carries it between screens as a Parcel. writeToParcel and
 * the Parcel constructor must stay in step, with the same five values in the same order. Only
 * setNumber has a setter, so a caller can change whether the title is worn on the same object.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user title (badge). Type 0 is a question title, otherwise an answer title; setNumber is null
 * while the title is not worn.
 */
@Keep
public class Title implements Parcelable {
    @Expose
    @SerializedName(value = "title-id")
    Integer id;

    @Expose
    @SerializedName(value = "title")
    String title;

    @Expose
    @SerializedName(value = "type")
    int type;

    @Expose
    @SerializedName(value = "color")
    String color;

    @Expose
    @SerializedName(value = "set-number")
    Integer setNumber;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getColor() {
        return color;
    }

    public Integer getSetNumber() {
        return setNumber;
    }

    public void setSetNumber(Integer setNumber) {
        this.setNumber = setNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the two Integer fields because it records a type tag with each
        // value and so can carry null, which writeInt cannot.
        dest.writeValue(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.color);
        dest.writeValue(this.setNumber);
    }

    public Title() {
    }

    protected Title(Parcel in) {
        // readValue returns the boxed value, or null, that writeValue stored. The cast matches the
        // Integer written in writeToParcel.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.type = in.readInt();
        this.color = in.readString();
        this.setNumber = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Title> CREATOR = new Parcelable.Creator<Title>() {
        @Override
        public Title createFromParcel(Parcel source) {
            return new Title(source);
        }

        @Override
        public Title[] newArray(int size) {
            return new Title[size];
        }
    };
}
