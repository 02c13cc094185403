/*
 * Holds a JSON response that pairs a list of NotAdoptQuestion entries under "questions" with a
 * list of BannerV1 entries under "banners"; either list stays null when its key is absent.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class NotAdoptQuestionList {

    @Expose
    @SerializedName("questions")
    ArrayList<NotAdoptQuestion> notadopted_question_list;
    public ArrayList<NotAdoptQuestion> getNotadopted_question_list() {
        return notadopted_question_list;
    }

    public void setNotadopted_question_list(ArrayList<NotAdoptQuestion> notadopted_question_list) {
        this.notadopted_question_list = notadopted_question_list;
    }

    @Expose
    @SerializedName("banners")
    ArrayList<BannerV1> banner;

    public ArrayList<BannerV1> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<BannerV1> banner) {
        this.banner = banner;
    }

    @Override
    public String toString() {
        // Builds a debug string by concatenating both lists, which calls each element's own
        // toString; a null list prints as "null".
        return "NotAdoptQuestionList{" +
                "notadopted_question_list=" + notadopted_question_list +
                ", banner=" + banner +
                '}';
    }
}
