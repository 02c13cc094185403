/*
 * Maps one entry of a user's answer list from JSON. Each entry combines the answer's content, date
 * and state with the question's id, title, directory, type and location (si, gu, dong). Gson fills
 * the fields by their hyphenated keys, and the getters and setters only read and write them.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class UserAnswer {

    @SerializedName(value = "answer-content")
    @Expose
    String answer_content;

    /**
     * Boxed Integer, so it is null rather than 0 when the key is missing from the JSON.
     */
    @SerializedName(value = "question-id")
    @Expose()
    Integer question_id_num;

    /**
     * Boxed Boolean: null when absent, where a primitive would default to false.
     */
    @SerializedName(value = "state")
    @Expose()
    Boolean state;


    /**
     * Kept as the raw string from the server; no date parsing happens here.
     */
    @SerializedName(value = "written-date-time")
    @Expose()
    String written_date_time;

    /**
     * Primitive int, so a missing "directory" key leaves 0, which cannot be told apart from a sent
     * 0; the same holds for type.
     */
    @SerializedName(value = "directory")
    @Expose
    int directory;

    @SerializedName(value = "type")
    @Expose()
    int type;

    @SerializedName(value = "question-title")
    @Expose()
    String question_title;

    @SerializedName(value = "si")
    @Expose()
    String si;

    @SerializedName(value = "gu")
    @Expose()
    String gu;

    @SerializedName(value = "dong")
    @Expose()
    String dong;

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public Integer getQuestion_id_num() {
        return question_id_num;
    }

    public void setQuestion_id_num(Integer question_id_num) {
        this.question_id_num = question_id_num;
    }

    public Boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
