/*
 * Gson model for one question entry in a list response, such as the adopted and hot questions.
 * Each field is read from the hyphenated JSON key named in @SerializedName. @Expose only matters
 * when the Gson instance is set to require it. @Keep stops shrinking from renaming the class and
 * its members, which Gson's reflective mapping relies on. The getters and setters read and write
 * the fields directly, with no conversion.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class AdoptQuestion {
    @Expose
    @SerializedName(value = "wenwo-user-id")
    String wenwo_user_id;

    @Expose
    @SerializedName(value = "nick-name")
    String nick_name;

    @Expose
    @SerializedName(value = "profile-image")
    String profile_image;

    @Expose
    @SerializedName(value = "level")
    int level;

    /**
     * Declared as Integer, unlike level, so a missing "position" key reads as null. A missing
     * "level" reads as 0.
     */
    @Expose
    @SerializedName(value = "position")
    Integer position;

    @Expose
    @SerializedName(value = "current-address")
    int current_address;

    /**
     * Filled from the JSON key "question-id", despite the field's _num suffix, and it is kept as a
     * String.
     */
    @Expose
    @SerializedName(value = "question-id")
    String question_id_num;

    @Expose
    @SerializedName(value = "written-date-time")
    String written_date_time;

    @Expose
    @SerializedName(value = "directory")
    int directory;

    @Expose
    @SerializedName(value = "question-title")
    String question_title;

    /**
     * si, gu and dong are three string parts of an address, each read from its own key of the same
     * name.
     */
    @Expose
    @SerializedName(value = "si")
    String si;

    @Expose
    @SerializedName(value = "gu")
    String gu;

    @Expose
    @SerializedName(value = "dong")
    String dong;

    @Expose
    @SerializedName(value = "answer-content")
    String answer_content;

    /**
     * Counts arrive as Strings, so callers must parse them before doing any arithmetic.
     */
    @Expose
    @SerializedName(value = "view-count")
    String view_count;

    @Expose
    @SerializedName(value = "answer-count")
    String answer_count;

    /**
     * Each entry is parsed into a Title object. If the key is missing, the list is null rather
     * than empty.
     */
    @Expose
    @SerializedName(value = "user-title")
    ArrayList<Title> user_title;

    /**
     * Image entries are kept as plain strings, one per element of the JSON array.
     */
    @Expose
    @SerializedName(value = "images")
    ArrayList<String> images;

    /**
     * Public, unlike the other fields, so callers can read it directly as well as through the
     * getter. It is read from "certification-type".
     */
    @Expose
    @SerializedName(value = "certification-type")
    public int certification;

    @Expose
    @SerializedName(value = "certification-color")
    public String certificationColor;

    public String getCertificationColor() {
        return certificationColor;
    }

    public void setCertificationColor(String certificationColor) {
        this.certificationColor = certificationColor;
    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getWenwo_user_id() {
        return wenwo_user_id;
    }

    public void setWenwo_user_id(String wenwo_user_id) {
        this.wenwo_user_id = wenwo_user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public int getCurrent_address() {
        return current_address;
    }

    public void setCurrent_address(int current_address) {
        this.current_address = current_address;
    }

    public String getQuestion_id_num() {
        return question_id_num;
    }

    public void setQuestion_id_num(String question_id_num) {
        this.question_id_num = question_id_num;
    }

    public String getWritten_date_time() {
        return written_date_time;
    }

    public void setWritten_date_time(String written_date_time) {
        this.written_date_time = written_date_time;
    }

    public int getDirectory() {
        return directory;
    }

    public void setDirectory(int directory) {
        this.directory = directory;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    public String getSi() {
        return si;
    }

    public void setSi(String si) {
        this.si = si;
    }

    public String getGu() {
        return gu;
    }

    public void setGu(String gu) {
        this.gu = gu;
    }

    public String getDong() {
        return dong;
    }

    public void setDong(String dong) {
        this.dong = dong;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(String answer_count) {
        this.answer_count = answer_count;
    }

    public ArrayList<Title> getUser_title() {
        return user_title;
    }

    public void setUser_title(ArrayList<Title> user_title) {
        this.user_title = user_title;
    }
}
