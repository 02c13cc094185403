/*
 * Bundles five lists that Gson reads from one JSON object, each key mapped to an ArrayList of its
 * own model type.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Hot questions are typed as AdoptQuestion and questions as NotAdoptQuestion, so the two keys feed
 * different models, while the activities key fills Event items.
 */
data class Main(@Expose
                @SerializedName(value = "banners")
                var banners: ArrayList<Banner>,
                @Expose
                @SerializedName(value = "contents")
                var contents: ArrayList<Contents>,
                @Expose
                @SerializedName(value = "hot-questions")
                var hotQuestions: ArrayList<AdoptQuestion>,
                @Expose
                @SerializedName(value = "activities")
                var activities: ArrayList<Event>,
                @Expose
                @SerializedName(value = "questions")
                var questions: ArrayList<NotAdoptQuestion>)
