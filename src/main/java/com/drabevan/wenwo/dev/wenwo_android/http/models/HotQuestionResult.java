/*
 * Maps a response whose questions key holds a list of AdoptQuestion entries through Gson; the list
 * is null, not empty, when the key is missing.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class HotQuestionResult {

    @SerializedName(value = "questions")
    @Expose
    public List<AdoptQuestion> questionList = null;

    public List<AdoptQuestion> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<AdoptQuestion> questionList) {
        this.questionList = questionList;
    }

}
