/*
 * Gson target for the banner response. The "banners" array maps to a list of Banner, left null if
 * the key is absent.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class BannerList {
    @Expose
    @SerializedName(value = "banners")
    ArrayList<Banner> banner_list;

    public ArrayList<Banner> getBanner_list() {
        return banner_list;
    }
}
