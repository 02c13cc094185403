/*
 * Gson target for two counts read from the keys "contents-written-count" and
 * "answer-written-count"; UserInfoCountRequest reads both in its 200 branch and passes them to its
 * listener answer count first.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class UserInfoCount {
    @Expose
    @SerializedName(value = "contents-written-count")
    int contents_written_count;

    @Expose
    @SerializedName(value = "answer-written-count")
    int answer_written_count;

    public int getContents_written_count() {
        return contents_written_count;
    }

    public void setContents_written_count(int contents_written_count) {
        this.contents_written_count = contents_written_count;
    }

    public int getAnswer_written_count() {
        return answer_written_count;
    }

    public void setAnswer_written_count(int answer_written_count) {
        this.answer_written_count = answer_written_count;
    }
}
