/*
 * Wraps the "questions" array that Gson turns into a list of UserAnswer entries; the list stays
 * null when the key is absent from the response.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class UserAnswerResult {

    @SerializedName(value = "questions")
    @Expose
    public List<UserAnswer> questionList = null;

    public List<UserAnswer> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<UserAnswer> questionList) {
        this.questionList = questionList;
    }
}
