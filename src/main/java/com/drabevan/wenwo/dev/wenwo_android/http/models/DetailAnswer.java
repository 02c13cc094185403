/*
 * Holds one answer as sent by the server: Gson fills the public fields by matching each
 * @SerializedName key, and the class implements Parcelable so an answer can be passed between
 * Android components. writeToParcel and the Parcel constructor are a matched pair that must write
 * and read the same fields, in the same order, with the same Parcel calls, because a parcel stores
 * no field names. Adding a parcelled field therefore means changing both at once. The getters and
 * setters only read and assign the public fields, so reading a field directly and calling its
 * accessor give the same value.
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
public class DetailAnswer implements Parcelable {

    @SerializedName(value = "certification-color")
    @Expose
    public String certificationColor;

    /**
     * Starts as false, so a response without this key still yields a non-null value. It is not
     * written to the parcel, so a copy rebuilt through CREATOR also reads false.
     */
    @SerializedName(value = "is-auto")
    @Expose
    public Boolean isAuto = false;

    /**
     * Primitive, so a missing key leaves 0. Like certificationColor and isAuto it is not
     * parcelled, so a parcelled copy has 0 here and null in certificationColor.
     */
    @SerializedName(value = "certification-type")
    @Expose
    public int certification;

    @SerializedName(value = "images")
    @Expose
    public List<String> images;

    @SerializedName(value = "question-answer-id-num")
    @Expose
    public String questionAnswerIdNum;

    /**
     * Still written and read in its slot after questionAnswerIdNum; removing it from only one side
     * of the parcel pair would shift every later field.
     */
    @SerializedName(value = "answer-id-num")
    @Expose
    @Deprecated
    public String answerIdNum;

    @SerializedName(value = "current-address")
    @Expose
    public String currentAddress;

    @SerializedName(value = "position")
    @Expose
    public String position;

    @SerializedName(value = "wenwo-user-id")
    @Expose
    public String wenwoUserId;

    @SerializedName(value = "nick-name")
    @Expose
    public String nickName;

    @SerializedName(value = "profile-image")
    @Expose
    public String profileImage;

    @SerializedName(value = "level")
    @Expose
    public String level;

    @SerializedName(value = "written-date-time")
    @Expose
    public String writtenDateTime;

    @SerializedName(value = "content")
    @Expose
    public String content;

    @SerializedName(value = "is-adopted")
    @Expose
    public Boolean isAdopted;

    @SerializedName(value = "like-count")
    @Expose
    public String likeCount;

    @SerializedName(value = "answer-comment-count")
    @Expose
    public String answerCommentCount;

    @SerializedName(value = "is-answer-like")
    @Expose
    public Boolean isAnswerLike;

    @SerializedName(value = "user-title")
    @Expose
    public List<Title> userTitle = null;

    public int state = -1;

    /**
     * No-argument constructor used when the object is created directly or by Gson, so the field
     * initializers above take effect.
     */
    public DetailAnswer()
    {
    }

    /**
     * Rebuilds an answer from a parcel in exactly the order writeToParcel wrote it; reading one
     * value out of place garbles every field after it.
     */
    protected DetailAnswer(Parcel in) {
        this.questionAnswerIdNum = in.readString();
        this.answerIdNum = in.readString();
        this.currentAddress = in.readString();
        this.position = in.readString();
        this.wenwoUserId = in.readString();
        this.nickName = in.readString();
        this.profileImage = in.readString();
        this.level = in.readString();
        this.writtenDateTime = in.readString();
        this.content = in.readString();
        // createStringArrayList gives null when the writer stored a null list, so a null images
        // list stays null across the round trip.
        this.images = ((List<String>) in.createStringArrayList());
        // readValue is paired with writeValue so that a null Boolean comes back as null rather
        // than false.
        this.isAdopted = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.likeCount = in.readString();
        this.answerCommentCount = in.readString();
        this.isAnswerLike = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        // The list must exist before readList fills it; a null userTitle written by writeList
        // arrives here as an empty list, not null.
        this.userTitle = new ArrayList<Title>();
        in.readList(this.userTitle, (Title.class.getClassLoader()));
        this.state = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an answer and newArray to allocate a typed array;
     * the field must be public, static and named CREATOR for the framework to find it.
     */
    public final static Creator<DetailAnswer> CREATOR = new Creator<DetailAnswer>() {
        public DetailAnswer createFromParcel(Parcel in) {
            return new DetailAnswer(in);
        }

        public DetailAnswer[] newArray(int size) {
            return (new DetailAnswer[size]);
        }

    }
            ;

    /**
     * Returns 0 because no field holds a file descriptor.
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

    public Boolean getAuto() {
        return isAuto;
    }

    public void setAuto(Boolean auto) {
        isAuto = auto;
    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public String getQuestionAnswerIdNum() {
        return questionAnswerIdNum;
    }

    public void setQuestionAnswerIdNum(String questionAnswerIdNum) {
        this.questionAnswerIdNum = questionAnswerIdNum;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAnswerIdNum() {
        return answerIdNum;
    }

    public void setAnswerIdNum(String answerIdNum) {
        this.answerIdNum = answerIdNum;
    }

    public String getWrittenDateTime() {
        return writtenDateTime;
    }

    public void setWrittenDateTime(String writtenDateTime) {
        this.writtenDateTime = writtenDateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getAdopted() {
        return isAdopted;
    }

    public void setAdopted(Boolean adopted) {
        isAdopted = adopted;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getAnswerCommentCount() {
        return answerCommentCount;
    }

    public void setAnswerCommentCount(String answerCommentCount) {
        this.answerCommentCount = answerCommentCount;
    }

    public Boolean getAnswerLike() {
        return isAnswerLike;
    }

    public void setAnswerLike(Boolean answerLike) {
        isAnswerLike = answerLike;
    }

    public List<Title> getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(List<Title> userTitle) {
        this.userTitle = userTitle;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Writes the parcelled fields in the order the Parcel constructor reads them, ending with
     * state; certificationColor, isAuto and certification are left out.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionAnswerIdNum);
        dest.writeString(answerIdNum);
        dest.writeString(currentAddress);
        dest.writeString(position);
        dest.writeString(wenwoUserId);
        dest.writeString(nickName);
        dest.writeString(profileImage);
        dest.writeString(level);
        dest.writeString(writtenDateTime);
        dest.writeString(content);
        dest.writeStringList(images);
        dest.writeValue(isAdopted);
        dest.writeString(likeCount);
        dest.writeString(answerCommentCount);
        dest.writeValue(isAnswerLike);
        dest.writeList(userTitle);
        dest.writeInt(state);
    }

}
