/*
 * Decodes one bookmarked question from hyphenated JSON keys into fields read through getters; only
 * title and content have setters. It shares keys with NotAdoptQuestion but not their types. Here
 * directory is a primitive int, so a missing value becomes 0 instead of null. The stored-id cursor
 * is an int, while the question id stays a string.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A question the user stored (bookmarked).
 */
@Keep
public class StoredQuestion {
    /**
     * The question's own id, held in a separate field from the stored-list cursor below.
     */
    @Expose
    @SerializedName(value = "question-id")
    String question_id_num;

    /** Paging cursor of the stored list: the next page starts after this entry. */
    @Expose
    @SerializedName(value = "question-stored-id")
    int question_stored_id_num;

    @Expose
    @SerializedName(value = "question-title")
    String question_title;

    @Expose
    @SerializedName(value = "question-content")
    String question_content;

    @Expose
    @SerializedName(value = "written-date-time")
    String written_date_time;

    /**
     * Decodes to 0 when the key is absent.
     */
    @Expose
    @SerializedName(value = "directory")
    int directory;

    @Expose
    @SerializedName(value = "si")
    String si;

    @Expose
    @SerializedName(value = "gu")
    String gu;

    @Expose
    @SerializedName(value = "dong")
    String dong;

    public String getQuestion_id_num() {
        return question_id_num;
    }

    public int getQuestion_stored_id_num() {
        return question_stored_id_num;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public String getWritten_date_time() {
        return written_date_time;
    }

    public int getDirectory() {
        return directory;
    }

    public String getSi() {
        return si;
    }

    public String getGu() {
        return gu;
    }

    public String getDong() {
        return dong;
    }
}
