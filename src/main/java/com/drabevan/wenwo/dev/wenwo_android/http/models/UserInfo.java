/*
 * Holds a user's profile as the server returns it: id, image, nickname and introduction, follow
 * counts and state, level, titles, written counts, and certification type and colour. Gson fills
 * the fields from hyphenated JSON keys. The class is also Parcelable, so a profile can be handed
 * between Android components. The Parcel constructor and writeToParcel walk the fields in one
 * fixed order, from wenwo_user_id to answer_written_count, and must stay in step.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class UserInfo implements Parcelable {

    /**
     * A primitive int, so it reads 0 when the key is absent.
     */
    @SerializedName(value = "certification-type")
    @Expose
    public int certification;

    @SerializedName(value = "certification-color")
    @Expose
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

    @SerializedName(value = "wenwo-user-id")
    @Expose
    String wenwo_user_id;
    @SerializedName(value = "profile-image")
    @Expose
    String profile_image;
    /**
     * The counts are primitive ints and default to 0 when the JSON omits them.
     */
    @SerializedName(value = "following-count")
    @Expose
    int following_count;
    @SerializedName(value = "follower-count")
    @Expose
    int follower_count;
    @SerializedName(value = "level")
    @Expose
    int level;
    /**
     * position, current_address and sex are boxed so they can be null when the JSON omits them;
     * the parcel code writes them with writeValue to keep that null.
     */
    @SerializedName(value = "position")
    @Expose
    Integer position;
    @SerializedName(value = "current-address")
    @Expose
    Integer current_address;
    @SerializedName(value = "sex")
    @Expose
    Boolean sex;

    @SerializedName(value = "nick-name")
    @Expose
    String nick_name;

    @SerializedName(value = "introduction")
    @Expose
    String introduction;


    /**
     * Primitive boolean, so a missing "is-followed" key reads as false.
     */
    @SerializedName(value = "is-followed")//팔로우 여부를 알려 줌
    @Expose
    boolean is_followed;

    /**
     * Title must be Parcelable: the list is parcelled with writeTypedList and rebuilt with
     * Title.CREATOR.
     */
    @SerializedName(value = "titles")//칭호 리스트를 알려 줌
    @Expose
    ArrayList<Title> user_title;

    @SerializedName(value = "contents-written-count")
    @Expose
    int contents_written_count;

    @SerializedName(value = "answer-written-count")
    @Expose
    int answer_written_count;


    public String getWenwo_user_id() {
        return wenwo_user_id;
    }

    public void setWenwo_user_id(String wenwo_user_id) {
        this.wenwo_user_id = wenwo_user_id;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public int getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }

    public int getFollower_count() {
        return follower_count;
    }

    public void setFollower_count(int follower_count) {
        this.follower_count = follower_count;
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

    public Integer getCurrent_address() {
        return current_address;
    }

    public void setCurrent_address(Integer current_address) {
        this.current_address = current_address;
    }

    public Boolean getSex() {
        return sex;
    }

    public void setSex(Boolean sex) {
        this.sex = sex;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public boolean isIs_followed() {
        return is_followed;
    }

    public void setIs_followed(boolean is_followed) {
        this.is_followed = is_followed;
    }

    public ArrayList<Title> getUser_title() {
        return user_title;
    }

    public void setUser_title(ArrayList<Title> user_title) {
        this.user_title = user_title;
    }

    public int getContents_written_count() {
        return contents_written_count;
    }

    public void setContents_written_count(int contents_written_count) {
        this.contents_written_count = contents_written_count;
    }

    public int getAnswer_written_count() {
        return answer_written_count;
    }

    public void setAnswer_written_count(int answer_written_count) {
        this.answer_written_count = answer_written_count;
    }

    public UserInfo() {
    }


    //for parcel
    protected UserInfo(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; moving or inserting a field
        // on one side without the other shifts all later reads and corrupts the object.
        wenwo_user_id = in.readString();
        profile_image = in.readString();
        following_count = in.readInt();
        follower_count = in.readInt();
        level = in.readInt();
        // readValue returns Object, so the cast restores the boxed type; a value written as null
        // comes back as null.
        position = (Integer) in.readValue(Integer.class.getClassLoader());
        current_address = (Integer) in.readValue(Integer.class.getClassLoader());
        sex = (Boolean) in.readValue(Boolean.class.getClassLoader());
        nick_name = in.readString();
        introduction = in.readString();
        // is_followed travels as one byte, nonzero meaning true, matching writeByte in
        // writeToParcel.
        is_followed = in.readByte() != 0;
        // createTypedArrayList builds each element with Title.CREATOR; a null list written by
        // writeTypedList reads back as null.
        user_title = in.createTypedArrayList(Title.CREATOR);
        contents_written_count = in.readInt();
        answer_written_count = in.readInt();
    }

    /**
     * Android uses this to rebuild UserInfo objects and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Boxed fields go through writeValue so null is allowed, the primitives use writeInt, and the
     * boolean uses a single byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wenwo_user_id);
        dest.writeString(profile_image);
        dest.writeInt(following_count);
        dest.writeInt(follower_count);
        dest.writeInt(level);
        dest.writeValue(position);
        dest.writeValue(current_address);
        dest.writeValue(sex);
        dest.writeString(nick_name);
        dest.writeString(introduction);
        dest.writeByte((byte) (is_followed ? 1 : 0));
        dest.writeTypedList(user_title);
        dest.writeInt(contents_written_count);
        dest.writeInt(answer_written_count);
    }
}
