/*
 * Holds one full notice from JSON: id, title, body text under "content" and the written date-time
 * as a raw string. It repeats the fields of Notice and adds the content, but the two classes share
 * no type.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class NoticeDetail {

    /**
     * An int, so a response without "notice-id" leaves it at 0 rather than marking it absent.
     */
    @Expose
    @SerializedName("notice-id")
    int notice_id_num;

    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("content")
    String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWritten_date_time() {
        return written_date_time;
    }

    public void setWritten_date_time(String written_date_time) {
        this.written_date_time = written_date_time;
    }
}
