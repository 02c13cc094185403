/*
 * Gson model holding a like count and a "review-show" flag, each read from its hyphenated JSON
 * key.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class AnswerLikeCount {
    /**
     * A missing "review-show" key leaves this field false.
     */
    @Expose
    @SerializedName(value = "review-show")
    boolean reviewShow;

    public boolean isReviewShow() {
        return reviewShow;
    }

    public void setReviewShow(boolean reviewShow) {
        this.reviewShow = reviewShow;
    }

    @Expose
    @SerializedName(value = "like-count")
    int answer_like_count;

    public int getAnswer_like_count() {
        return answer_like_count;
    }

    public void setAnswer_like_count(int answer_like_count) {
        this.answer_like_count = answer_like_count;
    }

}
