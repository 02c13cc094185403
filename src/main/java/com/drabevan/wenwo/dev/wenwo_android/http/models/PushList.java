/*
 * Wraps the "push-list" array of a JSON response as Push objects; the list is null, not empty,
 * when the key is missing.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class PushList {
    @Expose
    @SerializedName("push-list")
    ArrayList<Push> push_list;

    public ArrayList<Push> getPush_list() {
        return push_list;
    }

    public void setPush_list(ArrayList<Push> push_list) {
        this.push_list = push_list;
    }

}
