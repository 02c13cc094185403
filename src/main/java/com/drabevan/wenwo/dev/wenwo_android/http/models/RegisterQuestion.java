/*
 * Carries a question to be posted or edited: title and text, type and directory numbers, location
 * strings, a recording reference, an image list and edit-only fields. The DetailQuestion
 * constructor prepares an edit of an existing question. It joins the question's params into one
 * string, takes the first param as the recording and resets both update flags to "f". Update flags
 * are kept as the strings "t" and "f" and are set through boolean overloads. The object crosses
 * Android components as a Parcelable whose read order must match writeToParcel field for field.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RegisterQuestion implements Parcelable {

    private static final String TAG = RegisterQuestion.class.getSimpleName();

    private String title;
    private String text;
    private Integer type;
    private Integer directory;
    private String lat;
    private String lon;
    private String si;
    private String gu;
    private String dong;
    private String position;
    private String recording;
    /**
     * Starts empty, and setImages keeps it non-null by replacing a null argument with a new empty
     * list.
     */
    private List<String> images = new ArrayList<>();
    //edit용
    private String param;
    private String id;
    private String record_update;
    private String image_update;
    private String image_param;

    public RegisterQuestion() {
    }

    public RegisterQuestion(DetailQuestion saveQuestion) {
        // Only a non-null, non-empty param list is joined, which also keeps the substring below
        // from running on an empty builder.
        if (saveQuestion.getParams() != null && !saveQuestion.getParams().isEmpty()) {
            StringBuilder s = new StringBuilder();
            for (String param : saveQuestion.getParams()) {
                s.append(param + "@#@#");
            }

            // Each param is followed by "@#@#", so the last four characters are cut: ["a", "b"]
            // builds "a@#@#b@#@#" and leaves "a@#@#b".
            param = s.substring(0, s.length() - 4);
        }
        images = saveQuestion.getImages();
        // getQuestionIdNum returns an object whose string form becomes id, so a null id there
        // throws NullPointerException.
        id = saveQuestion.getQuestionIdNum().toString();
        title = saveQuestion.getTitle();
        directory = saveQuestion.getDirectory();
        type = saveQuestion.getType();
        text = saveQuestion.getContent();
        if (saveQuestion.getParams() != null && !saveQuestion.getParams().isEmpty()) {
            // The first param also becomes the recording, so ["a", "b"] gives recording "a"; with
            // no params recording stays null.
            recording = saveQuestion.getParams().get(0);
        }
        lat = saveQuestion.getLat();
        lon = saveQuestion.getLon();
        si = saveQuestion.getSi();
        gu = saveQuestion.getGu();
        dong = saveQuestion.getDong();

        // Both flags start as "f" for an edit, so nothing counts as changed until a setter is
        // called with true.
        setImage_update(false);
        setRecord_update(false);
    }

    public static String getTAG() {
        return TAG;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getDirectory() {
        return directory;
    }

    public void setDirectory(Integer directory) {
        this.directory = directory;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRecording() {
        return recording;
    }

    public void setRecording(String recording) {
        this.recording = recording;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        if (images == null) {
            this.images = new ArrayList<>();
        } else {
            this.images = images;
        }
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getRecord_update() {
        return record_update;
    }

    /**
     * true stores "t" directly and false goes through the String overload to store "f"; this
     * overload only ever produces those two values.
     */
    public void setRecord_update(boolean record_update) {
        if (record_update == true) {
            this.record_update = "t";
        } else {
            setRecord_update("f");
        }
    }

    public String getImage_update() {
        return image_update;
    }

    public void setRecord_update(String record_update) {
        this.record_update = record_update;
    }

    public void setImage_update(String image_update) {
        this.image_update = image_update;
    }

    /**
     * Same as setRecord_update(boolean): true gives "t", false gives "f" via the String overload.
     */
    public void setImage_update(boolean image_update) {
        if (image_update == true) {
            this.image_update = "t";
        } else {
            setImage_update("f");
        }
    }

    public String getImage_param() {
        return image_param;
    }

    public void setImage_param(String image_param) {
        this.image_param = image_param;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "RegisterQuestion{" +
                "title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", type=" + type +
                ", directory=" + directory +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", si='" + si + '\'' +
                ", gu='" + gu + '\'' +
                ", dong='" + dong + '\'' +
                ", position='" + position + '\'' +
                ", recording='" + recording + '\'' +
                ", images=" + images +
                ", param='" + param + '\'' +
                ", id='" + id + '\'' +
                ", record_update='" + record_update + '\'' +
                ", image_update='" + image_update + '\'' +
                ", image_param='" + image_param + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(text);
        // type and directory are boxed Integers, so writeValue lets null survive; the constructor
        // reads them back with readValue and a cast.
        parcel.writeValue(type);
        parcel.writeValue(directory);
        parcel.writeString(lat);
        parcel.writeString(lon);
        parcel.writeString(si);
        parcel.writeString(gu);
        parcel.writeString(dong);
        parcel.writeString(position);
        parcel.writeString(recording);
        parcel.writeStringList(images);
        parcel.writeString(param);
        parcel.writeString(id);
        parcel.writeString(record_update);
        parcel.writeString(image_update);
        parcel.writeString(image_param);
    }


    /**
     * Must read in the same order writeToParcel writes, title through image_param; reordering
     * either side silently shifts every later field.
     */
    protected RegisterQuestion(Parcel in) {
        title = in.readString();
        text = in.readString();
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        directory = (Integer) in.readValue(Integer.class.getClassLoader());
        lat = in.readString();
        lon = in.readString();
        si = in.readString();
        gu = in.readString();
        dong = in.readString();
        position = in.readString();
        recording = in.readString();
        images = in.createStringArrayList();
        param = in.readString();
        id = in.readString();
        record_update = in.readString();
        image_update = in.readString();
        image_param = in.readString();
    }

    /**
     * Lets Android rebuild RegisterQuestion objects and arrays from a Parcel through the protected
     * constructor.
     */
    public final static Creator<RegisterQuestion> CREATOR = new Creator<RegisterQuestion>() {
        @Override
        public RegisterQuestion createFromParcel(Parcel parcel) {
            return new RegisterQuestion(parcel);
        }

        @Override
        public RegisterQuestion[] newArray(int i) {
            return new RegisterQuestion[i];
        }
    };
}
