/*
 * Gson fills the two fields from the hyphenated keys "question-title" and "question-content". A
 * key missing from the JSON leaves its field null. The setters let callers replace either text on
 * the same object.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the user's own questions.
 */
@Keep
public class MyQuestion {
    @Expose
    @SerializedName(value = "question-title")
    String question_title;

    @Expose
    @SerializedName(value = "question-content")
    String question_content;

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
}
