/*
 * Gson target for a follow list reply: the "count" number and the "follow-list" array of
 * FollowUser entries, each reached through a getter and setter, handed whole to
 * FollowListRequest's listener.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class FollowList {
    @Expose
    @SerializedName(value = "count")
    int count;

    @Expose
    @SerializedName(value = "follow-list")
    ArrayList<FollowUser> follow_list;

    public ArrayList<FollowUser> getFollow_list() {
        return follow_list;
    }

    public void setFollow_list(ArrayList<FollowUser> follow_list) {
        this.follow_list = follow_list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
