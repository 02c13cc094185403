/*
 * Wraps the "questions" array of a JSON response as a list of MyQuestion, left null when the key
 * is absent; the public field and its accessors reach the same list.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class MyQuestionResult {
    @Expose
    @SerializedName("questions")
    public List<MyQuestion> questionList = null;

    public List<MyQuestion> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<MyQuestion> questionList) {
        this.questionList = questionList;
    }
}
