/*
 * Holds three counts from a JSON response under the keys "me", "answer" and "stored", each boxed
 * so a missing key reads as null.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MyQuestionCount {

    /**
     * Unboxing one of these Integers into an int throws a NullPointerException when its key was
     * absent.
     */
    @Expose
    @SerializedName("me")
    Integer me;
    @Expose
    @SerializedName("answer")
    Integer answer;
    @Expose
    @SerializedName("stored")
    Integer stored;

    public Integer getMe() {
        return me;
    }

    public void setMe(Integer me) {
        this.me = me;
    }

    public Integer getAnswer() {
        return answer;
    }

    public void setAnswer(Integer answer) {
        this.answer = answer;
    }

    public Integer getStored() {
        return stored;
    }

    public void setStored(Integer stored) {
        this.stored = stored;
    }
}
