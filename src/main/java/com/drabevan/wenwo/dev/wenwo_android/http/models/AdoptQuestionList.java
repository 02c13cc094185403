/*
 * Gson model for a response with three lists: adopted questions, banners and hot questions. Both
 * question lists use the same AdoptQuestion type. Each list is null, not empty, when its key is
 * missing from the JSON.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class AdoptQuestionList {

    @Expose
    @SerializedName(value = "adopted-questions")
    ArrayList<AdoptQuestion> adopted_question_list;

    /**
     * The banners are BannerV1 objects, which are also Parcelable, so they can be passed to other
     * Android components.
     */
    @Expose
    @SerializedName(value = "banners")
    ArrayList<BannerV1> banner;

    @Expose
    @SerializedName(value = "hot-questions")
    ArrayList<AdoptQuestion> hot_questions;

    public ArrayList<AdoptQuestion> getAdopted_question_list() {
        return adopted_question_list;
    }

    public void setAdopted_question_list(ArrayList<AdoptQuestion> adopted_question_list) {
        this.adopted_question_list = adopted_question_list;
    }

    public ArrayList<BannerV1> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<BannerV1> banner) {
        this.banner = banner;
    }

    public ArrayList<AdoptQuestion> getHot_questions() {
        return hot_questions;
    }

    public void setHot_questions(ArrayList<AdoptQuestion> hot_questions) {
        this.hot_questions = hot_questions;
    }
}
