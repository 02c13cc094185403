/*
 * Holds a single stored-question count read from the "stored-count" key; as an int it reads 0 when
 * the key is absent.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class QuestionStoredCount {
    @Expose
    @SerializedName("stored-count")
    int question_stored_count;

    public int getQuestion_stored_count() {
        return question_stored_count;
    }

    public void setQuestion_stored_count(int question_stored_count) {
        this.question_stored_count = question_stored_count;
    }
}
