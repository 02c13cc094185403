/*
 * Holds one push entry from JSON: its id, its title, a raw date-time string, an external id and a
 * param0 string, each read by Gson under its hyphenated key.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Push {
    @Expose
    @SerializedName("id-num")
    int id_num;

    @Expose
    @SerializedName("title")
    String title;

    /**
     * Kept as the string the server sent; nothing in this class parses it into a date.
     */
    @Expose
    @SerializedName("push-date-time")
    String push_date_time;

    /**
     * Both id fields are int, so an absent key reads as 0, which callers cannot tell apart from a
     * real id of 0.
     */
    @Expose
    @SerializedName("external-id-num")
    int external_id_num;

    @Expose
    @SerializedName("param0")
    String param0;

    public int getId_num() {
        return id_num;
    }

    public void setId_num(int id_num) {
        this.id_num = id_num;
    }

    public String getPush_date_time() {
        return push_date_time;
    }

    public void setPush_date_time(String push_date_time) {
        this.push_date_time = push_date_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getExternal_id_num() {
        return external_id_num;
    }

    public void setExternal_id_num(int external_id_num) {
        this.external_id_num = external_id_num;
    }

    public String getParam0() {
        return param0;
    }

    public void setParam0(String param0) {
        this.param0 = param0;
    }
}
