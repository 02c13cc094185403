/*
 * Holds a single question as returned by the server: Gson fills the fields from the
 * @SerializedName keys, and Parcelable lets the question travel between Android components. The
 * parcel layout follows its own order, which matches neither the field declarations nor the JSON.
 * The Parcel constructor must read exactly what writeToParcel writes, value for value. Boxed
 * Integer and Boolean fields go through writeValue and readValue so null survives, strings go
 * through writeString, and lists go through the list calls. getFineDate is the only method that
 * does more than read or assign a field.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DetailQuestion implements Parcelable {

    @SerializedName(value = "certification-color")
    @Expose
    public String certificationColor;

    /**
     * Primitive, so it reads 0 when the key is absent, and it is parcelled with writeInt.
     */
    @SerializedName(value = "certification-type")
    @Expose
    public int certification;

    @SerializedName(value = "wenwo-user-id")
    @Expose
    public String wenwoUserId;

    @SerializedName(value = "nick-name")
    @Expose
    public String nickName;

    @SerializedName(value = "profile-image")
    @Expose
    public String profileImage;

    /**
     * Declared as Integer here, while the answer model holds the same keys as String. Changing the
     * type also means changing the parcel calls, since these go through writeValue and readValue.
     */
    @SerializedName(value = "current-address")
    @Expose
    public Integer currentAddress;

    @SerializedName(value = "position")
    @Expose
    public Integer position;

    @SerializedName(value = "level")
    @Expose
    public Integer level;

    @SerializedName(value = "question-id-num")
    @Expose
    public Integer questionIdNum;

    @SerializedName(value = "written-date-time")
    @Expose
    public String writtenDateTime;

    @SerializedName(value = "adopted")
    @Expose
    public Boolean adopted;

    @SerializedName(value = "directory")
    @Expose
    public Integer directory;

    @SerializedName(value = "title")
    @Expose
    public String title;

    @SerializedName(value = "content")
    @Expose
    public String content;

    @SerializedName(value = "si")
    @Expose
    public String si;

    @SerializedName(value = "gu")
    @Expose
    public String gu;

    @SerializedName(value = "dong")
    @Expose
    public String dong;

    @SerializedName(value = "lat")
    @Expose
    public String lat;

    @SerializedName(value = "lon")
    @Expose
    public String lon;

    @SerializedName(value = "user-title")
    @Expose
    public List<Title> userTitle = null;

    @SerializedName(value = "images")
    @Expose
    public List<String> images;

    @SerializedName(value = "question-position")
    @Expose
    public String questionPosition;

    /**
     * This key is spelled with underscores, unlike the hyphenated keys around it, and must match
     * the server's spelling exactly for Gson to fill it.
     */
    @SerializedName(value = "first_read_answer_time")
    @Expose
    public String firstReadAnswerTime;

    @SerializedName(value = "type")
    @Expose
    public Integer type;

    /**
     * Starts as an empty list, so a response without type-param yields an empty list. An explicit
     * JSON null, or a null list written to a parcel, still leaves null here.
     */
    @SerializedName(value = "type-param")
    @Expose
    public
    List<String> params = new ArrayList<>();

    @SerializedName(value = "is-stored")
    @Expose
    public Boolean isStored;

    @SerializedName(value = "view-count")
    @Expose
    public Integer viewCount;

    @SerializedName(value = "recorded-file")
    @Expose
    public String recordedFile;

    /**
     * No-argument constructor, so field initializers such as the empty params list run when the
     * object is created directly or by Gson.
     */
    public DetailQuestion() {
    }

    /**
     * Mirrors writeToParcel value for value; each readValue cast must match the boxed type written
     * at the same position, or the cast throws.
     */
    protected DetailQuestion(Parcel in) {
        this.wenwoUserId = in.readString();
        this.nickName = in.readString();
        this.profileImage = in.readString();
        this.currentAddress = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.position = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.level = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.questionIdNum = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.writtenDateTime = in.readString();
        this.adopted = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.directory = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.title = in.readString();
        this.content = in.readString();
        this.si = in.readString();
        this.gu = in.readString();
        this.dong = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        // readList needs an existing list to fill; a null userTitle written with writeList comes
        // back as an empty list.
        this.userTitle = new ArrayList<Title>();
        in.readList(this.userTitle, (Title.class.getClassLoader()));
        // createStringArrayList returns null for a list written as null, so images and params can
        // be null after a round trip.
        this.images = ((List<String>) in.createStringArrayList());
        this.questionPosition = in.readString();
        this.firstReadAnswerTime = in.readString();
        this.type = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.params = ((List<String>) in.createStringArrayList());
        this.isStored = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.viewCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.recordedFile = in.readString();
        this.certificationColor = in.readString();
        // Read with readInt to match writeInt, since the field is a primitive and has no null to
        // preserve.
        this.certification = in.readInt();
    }

    /**
     * Framework entry point for unparcelling: createFromParcel calls the protected constructor and
     * newArray allocates a typed array.
     */
    public final static Creator<DetailQuestion> CREATOR = new Creator<DetailQuestion>() {
        public DetailQuestion createFromParcel(Parcel in) {
            return new DetailQuestion(in);
        }

        public DetailQuestion[] newArray(int size) {
            return (new DetailQuestion[size]);
        }

    };

    /**
     * Returns 0 because the object carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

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

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getQuestionPosition() {
        return questionPosition;
    }

    public void setQuestionPosition(String questionPosition) {
        this.questionPosition = questionPosition;
    }

    public List<String> getParams() {
        return params;
    }

    public void setParams(List<String> params) {
        this.params = params;
    }

    public String getWenwoUserId() {
        return wenwoUserId;
    }

    public void setWenwoUserId(String wenwoUserId) {
        this.wenwoUserId = wenwoUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public Integer getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(Integer currentAddress) {
        this.currentAddress = currentAddress;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getQuestionIdNum() {
        return questionIdNum;
    }

    public void setQuestionIdNum(Integer questionIdNum) {
        this.questionIdNum = questionIdNum;
    }

    public String getWrittenDateTime() {
        return writtenDateTime;
    }

    public void setWrittenDateTime(String writtenDateTime) {
        this.writtenDateTime = writtenDateTime;
    }

    public Boolean getAdopted() {
        return adopted;
    }

    public void setAdopted(Boolean adopted) {
        this.adopted = adopted;
    }

    public Integer getDirectory() {
        return directory;
    }

    public void setDirectory(Integer directory) {
        this.directory = directory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getFirstReadAnswerTime() {
        return firstReadAnswerTime;
    }

    public void setFirstReadAnswerTime(String readTime) {
        this.firstReadAnswerTime = readTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getStored() {
        return isStored;
    }

    public void setStored(Boolean stored) {
        isStored = stored;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public String getRecordedFile() {
        return recordedFile;
    }

    public void setRecordedFile(String recordedFile) {
        this.recordedFile = recordedFile;
    }

    public List<Title> getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(List<Title> userTitle) {
        this.userTitle = userTitle;
    }

    /**
     * Splits writtenDateTime at commas and returns the text before the first one, or the whole
     * string when it has no comma. For "A,B" it returns "A", an empty string returns an empty
     * string, and a null writtenDateTime throws NullPointerException.
     */
    public String getFineDate() {
        String[] strDate = writtenDateTime.split(",");
        return strDate[0];
    }

    /**
     * certificationColor and certification are written last, after recordedFile.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a matching read at the same position in the Parcel constructor; a
        // new field must be added at the same spot on both sides.
        dest.writeString(wenwoUserId);
        dest.writeString(nickName);
        dest.writeString(profileImage);
        // writeValue stores a type tag before the value, so null Integers are kept and readValue
        // later returns the boxed type.
        dest.writeValue(currentAddress);
        dest.writeValue(position);
        dest.writeValue(level);
        dest.writeValue(questionIdNum);
        dest.writeString(writtenDateTime);
        dest.writeValue(adopted);
        dest.writeValue(directory);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(si);
        dest.writeString(gu);
        dest.writeString(dong);
        dest.writeString(lat);
        dest.writeString(lon);
        dest.writeList(userTitle);
        dest.writeStringList(images);
        dest.writeString(questionPosition);
        dest.writeString(firstReadAnswerTime);
        dest.writeValue(type);
        dest.writeStringList(params);
        dest.writeValue(isStored);
        dest.writeValue(viewCount);
        dest.writeString(recordedFile);
        dest.writeString(certificationColor);
        dest.writeInt(certification);
    }

}
