/*
 * Gson target for the notice response. The "notices" array maps to a list of Notice, left null if
 * the key is absent.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class NoticeList {
    @Expose
    @SerializedName(value = "notices")
    ArrayList<Notice> notice_list;

    public ArrayList<Notice> getNotice_list() {
        return notice_list;
    }
}
