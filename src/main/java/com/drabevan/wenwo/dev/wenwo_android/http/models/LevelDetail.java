/*
 * Carries a user's level figures from a JSON response: activity counts plus the level, the current
 * experience and the experience bounds around it. Gson fills the fields by their hyphenated keys
 * and callers read them through the getters. Nothing here relates the values to each other.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class LevelDetail {
    @Expose
    @SerializedName("question-count")
    int question_count;
    @Expose
    @SerializedName("answer-count")
    int answer_count = 0;
    @Expose
    @SerializedName("title-count")
    int title_count;
    @Expose
    @SerializedName("adopted-answer-count")
    int adopted_answer_count = 0;
    @Expose
    @SerializedName("level")
    int level;
    @Expose
    @SerializedName("exp")
    int exp;
    /**
     * next_max_exp and now_max_exp are stored as sent; nothing here checks a bound between them or
     * against exp.
     */
    @Expose
    @SerializedName("next-max-exp")
    int next_max_exp;
    @Expose
    @SerializedName("now-max-exp")
    int now_max_exp;

    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(int answer_count) {
        this.answer_count = answer_count;
    }

    public int getTitle_count() {
        return title_count;
    }

    public void setTitle_count(int title_count) {
        this.title_count = title_count;
    }

    public int getAdopted_answer_count() {
        return adopted_answer_count;
    }

    public void setAdopted_answer_count(int adopted_answer_count) {
        this.adopted_answer_count = adopted_answer_count;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getNext_max_exp() {
        return next_max_exp;
    }

    public void setNext_max_exp(int next_max_exp) {
        this.next_max_exp = next_max_exp;
    }

    public int getNow_max_exp() {
        return now_max_exp;
    }

    public void setNow_max_exp(int now_max_exp) {
        this.now_max_exp = now_max_exp;
    }
}
