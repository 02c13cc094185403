/*
 * Top-level Gson shape of a question detail response: the question sits under the question key and
 * its answers under answer-list, and both stay null if their keys are missing.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class DetailQuestionResult {

    @SerializedName(value = "question")
    @Expose
    public DetailQuestion question = null;

    @SerializedName(value = "answer-list")
    @Expose
    public List<DetailAnswer> answerList = null;

    public DetailQuestion getQuestion() {
        return question;
    }

    public void setQuestion(DetailQuestion question) {
        this.question = question;
    }

    public List<DetailAnswer> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<DetailAnswer> answerList) {
        this.answerList = answerList;
    }

}
