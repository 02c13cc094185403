/*
 * Holds one feed question as Gson decodes it from hyphenated JSON keys. It is read through
 * getters, and only title, content, view count and answer text have setters, so a list row's
 * object can be changed in place. Numbers arrive in mixed forms: the id and both counts are
 * strings, directory and position are boxed Integers that can be null, and type and level are
 * primitive ints.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A question that has no adopted answer yet, as listed on the home feed. Type 0 is a voice
 * question whose recording url is params[0].
 */
@Keep
public class NotAdoptQuestion {
    @Expose
    @SerializedName(value = "question-id")
    String questionIdNum;

    @Expose
    @SerializedName(value = "question-title")
    String questionTitle;

    @Expose
    @SerializedName(value = "question-content")
    String questionContent;

    @Expose
    @SerializedName(value = "written-date-time")
    String writtenDateTime;

    /**
     * Boxed, so null means the key was absent. StoredQuestion holds the same key as a primitive
     * int.
     */
    @Expose
    @SerializedName(value = "directory")
    Integer directory;

    /**
     * A primitive int, so a response without "type" decodes to 0, the same value as a voice
     * question; params may then be null.
     */
    @Expose
    @SerializedName(value = "type")
    int type;

    /**
     * Kept as the strings the server sends; a caller that needs a number has to parse them.
     */
    @Expose
    @SerializedName(value = "answer-count")
    String answerCount;

    @Expose
    @SerializedName(value = "view-count")
    String viewCount;

    @Expose
    @SerializedName(value = "si")
    String si;

    @Expose
    @SerializedName(value = "gu")
    String gu;

    @Expose
    @SerializedName(value = "dong")
    String dong;

    /**
     * images and params stay null, not empty, when their key is missing, so they must be checked
     * before params[0] is read.
     */
    @Expose
    @SerializedName(value = "images")
    ArrayList<String> images;

    @Expose
    @SerializedName(value = "params")
    ArrayList<String> params;

    // the author and best answer the hot-questions list shows (NewHotQuestionAdapter)
    @Expose
    @SerializedName(value = "answer-content")
    String answerContent;

    @Expose
    @SerializedName(value = "profile-image")
    String profileImage;

    @Expose
    @SerializedName(value = "level")
    int level;

    @Expose
    @SerializedName(value = "position")
    Integer position;

    /**
     * Title is Parcelable, so this list can go into an Intent or Bundle as it is.
     */
    @Expose
    @SerializedName(value = "user-title")
    ArrayList<Title> user_title;

    public String getQuestionIdNum() {
        return questionIdNum;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getWrittenDateTime() {
        return writtenDateTime;
    }

    public Integer getDirectory() {
        return directory;
    }

    public int getType() {
        return type;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    /**
     * Lets a row's count be replaced on the same object without decoding the question again.
     */
    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getSi() {
        return si;
    }

    public String getGu() {
        return gu;
    }

    public String getDong() {
        return dong;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<String> getParams() {
        return params;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public int getLevel() {
        return level;
    }

    public Integer getPosition() {
        return position;
    }

    public ArrayList<Title> getUser_title() {
        return user_title;
    }
}
