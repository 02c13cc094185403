/*
 * Wraps the "questions" array of a response, which Gson turns into a list of StoredQuestion
 * entries; questionList stays null if the key is absent or null.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

//결과, 서버상에서 리스트로 보내옴
@Keep
public class StoredQuestionResult {
    @SerializedName(value = "questions")
    @Expose
    public List<StoredQuestion> questionList = null;

    public List<StoredQuestion> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<StoredQuestion> questionList) {
        this.questionList = questionList;
    }
}
