/*
 * Holds a plan type number and start and end date strings, which Gson maps from "type",
 * "start-date" and "end-date", and is passed between Android components as a Parcelable.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class TravelPlan implements Parcelable {

    @SerializedName(value = "type")
    @Expose
    Integer type;

    @SerializedName(value = "start-date")
    @Expose
    String start_date;

    @SerializedName(value = "end-date")
    @Expose
    String end_date;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    /**
     * Returns the same static CREATOR that Android looks up when unparcelling.
     */
    public static Creator<TravelPlan> getCREATOR() {
        return CREATOR;
    }

    public TravelPlan() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Written as start date, end date, then type, which differs from declaration order; the
        // Parcel constructor reads in this same order, and both must change together.
        parcel.writeString(start_date);
        parcel.writeString(end_date);
        // type is a boxed Integer, so writeValue and readValue keep a null type as null instead of
        // failing on unboxing.
        parcel.writeValue(type);
    }

    protected TravelPlan(Parcel in) {
        start_date = in.readString();
        end_date = in.readString();
        type = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<TravelPlan> CREATOR = new Creator<TravelPlan>() {
        @Override
        public TravelPlan createFromParcel(Parcel in) {
            return new TravelPlan(in);
        }

        @Override
        public TravelPlan[] newArray(int size) {
            return new TravelPlan[size];
        }
    };
}
