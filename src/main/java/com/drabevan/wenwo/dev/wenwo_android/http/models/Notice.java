/*
 * Holds one notice summary from JSON: its numeric id, its title and its written date-time, the
 * last kept as the raw string the server sent.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Notice {

    /**
     * The key "notice-id" maps to notice_id_num; as an int it reads 0 when the key is missing.
     */
    @Expose
    @SerializedName("notice-id")
    int notice_id_num;

    @Expose
    @SerializedName("title")
    String title;

    @Expose
    @SerializedName("written-date-time")
    String written_date_time;

    public int getNotice_id_num() {
        return notice_id_num;
    }

    public void setNotice_id_num(int notice_id_num) {
        this.notice_id_num = notice_id_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWritten_date_time() {
        return written_date_time;
    }

    public void setWritten_date_time(String written_date_time) {
        this.written_date_time = written_date_time;
    }
}
