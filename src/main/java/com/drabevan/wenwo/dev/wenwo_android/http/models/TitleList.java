/*
 * Wraps the JSON "titles" array, which Gson turns into an ArrayList of Title objects; the list is
 * null when the key is missing.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class TitleList {

    @SerializedName(value = "titles")
    @Expose()
    ArrayList<Title> title_list;

    public ArrayList<Title> getTitle_list() {
        return title_list;
    }

    public void setTitle_list(ArrayList<Title> title_list) {
        this.title_list = title_list;
    }
}
