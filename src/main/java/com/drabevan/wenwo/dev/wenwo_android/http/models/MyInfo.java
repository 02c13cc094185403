/*
 * Describes a user profile as returned in JSON and passes it between Android components as a
 * Parcelable. Gson fills the fields by their hyphenated keys. writeToParcel and the Parcel
 * constructor copy the same fields in one fixed order, and CREATOR is the entry the framework uses
 * to rebuild instances. Nullable numbers and flags are boxed types, so an absent key stays null
 * both after parsing and after a parcel round trip.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class MyInfo implements Parcelable {

    @Expose
    @SerializedName("certification-color")
    public String certificationColor;
    public String getCertificationColor() {
        return certificationColor;
    }
    public void setCertificationColor(String certificationColor) {
        this.certificationColor = certificationColor;
    }

    @Expose
    @SerializedName("certification-type")
    public int certification;
    public int getCertification() {
        return certification;
    }
    public void setCertification(int certification) {
        this.certification = certification;
    }

    @Expose
    @SerializedName("wenwo-user-id")
    String wenwo_user_id;
    public String getWenwo_user_id() {
        return wenwo_user_id;
    }

    public void setWenwo_user_id(String wenwo_user_id) {
        this.wenwo_user_id = wenwo_user_id;
    }

    @Expose
    @SerializedName("profile-image")
    String profile_image;
    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    @Expose
    @SerializedName("following-count")
    int following_count;
    public int getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }

    @Expose
    @SerializedName("follower-count")
    int follower_count;
    public int getFollower_count() {
        return follower_count;
    }

    public void setFollower_count(int follower_count) {
        this.follower_count = follower_count;
    }

    @Expose
    @SerializedName("level")
    int level;
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Expose
    @SerializedName("position")
    Integer position;
    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    @Expose
    @SerializedName("current-address")
    Integer current_address;
    public Integer getCurrent_address() {
        return current_address;
    }

    public void setCurrent_address(Integer current_address) {
        this.current_address = current_address;
    }

    @Expose
    @SerializedName("birthyear")
    Integer birthyear;
    public Integer getBirthyear() {
        return birthyear;
    }

    /**
     * Takes a primitive and autoboxes it, so this setter cannot put the field back to null.
     */
    public void setBirthyear(int birthyear) {
        this.birthyear = birthyear;
    }

    @Expose
    @SerializedName("sex")
    Boolean sex;
    public Boolean getSex() {
        return sex;
    }

    public void setSex(Boolean sex) {
        this.sex = sex;
    }

    @Expose
    @SerializedName("nick-name")
    String nick_name;
    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    @Expose
    @SerializedName("introduction")
    String introduction;
    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    @Expose
    @SerializedName("is-followed")
    boolean is_followed;
    public boolean isIs_followed() {
        return is_followed;
    }

    public void setIs_followed(boolean is_followed) {
        this.is_followed = is_followed;
    }

    @Expose
    @SerializedName("titles")
    ArrayList<Title> user_title;
    public ArrayList<Title> getUser_title() {
        return user_title;
    }

    public void setUser_title(ArrayList<Title> user_title) {
        this.user_title = user_title;
    }

    @Expose
    @SerializedName("is-fin-info")
    Boolean is_fin_info;
    public Boolean getIs_fin_info() {
        return is_fin_info;
    }

    public void setIs_fin_info(Boolean is_fin_info) {
        this.is_fin_info = is_fin_info;
    }

    @Expose
    @SerializedName("travel-plan")
    TravelPlan travel_plan;
    public TravelPlan getTravel_plan() {
        return travel_plan;
    }

    public void setTravel_plan(TravelPlan travel_plan) {
        this.travel_plan = travel_plan;
    }

    @Expose
    @SerializedName("point")
    Integer point;
    /**
     * Unboxes the field, returning zero when the response has no "point".
     */
    public int getPoint() {
        return this.point == null ? 0 : this.point;
    }
    /**
     * certificationColor and certification are parcelled after the other Parcel fields below.
     */
    public void setPoint(int point) {
        this.point = point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor: each value must be read back
        // in this exact order and with the matching method, or every later field shifts and reads
        // the wrong data. A new field is appended here and at the same point in the constructor.
        dest.writeString(this.wenwo_user_id);
        dest.writeString(this.profile_image);
        dest.writeInt(this.following_count);
        dest.writeInt(this.follower_count);
        // writeValue tags the value with its type and handles null, which is why the boxed fields
        // use it while the primitives use writeInt.
        dest.writeValue(this.point);
        dest.writeInt(this.level);
        dest.writeValue(this.position);
        dest.writeValue(this.birthyear);
        dest.writeValue(this.current_address);
        dest.writeValue(this.sex);
        dest.writeValue(this.is_fin_info);
        dest.writeString(this.nick_name);
        dest.writeString(this.introduction);
        // true is written as 1 and false as 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.is_followed ? (byte) 1 : (byte) 0);
        // writeTypedList writes the list size, or a null marker, and then each Title through its
        // own writeToParcel; it is read back with Title.CREATOR.
        dest.writeTypedList(this.user_title);
        // writeParcelable records the TravelPlan class name before its contents, so reading it
        // needs a class loader that can find that class.
        dest.writeParcelable(this.travel_plan, flags);
        dest.writeString(this.certificationColor);
        dest.writeInt(this.certification);
    }

    public MyInfo() {
    }

    protected MyInfo(Parcel in) {
        this.wenwo_user_id = in.readString();
        this.profile_image = in.readString();
        this.following_count = in.readInt();
        this.follower_count = in.readInt();
        // readValue returns Object, hence the casts; a null written by writeValue comes back as
        // null.
        this.point = (Integer) in.readValue(Integer.class.getClassLoader());
        this.level = in.readInt();
        this.position = (Integer) in.readValue(Integer.class.getClassLoader());
        this.birthyear = (Integer) in.readValue(Integer.class.getClassLoader());
        this.current_address = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sex = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.is_fin_info = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.nick_name = in.readString();
        this.introduction = in.readString();
        this.is_followed = in.readByte() != 0;
        // createTypedArrayList returns null when the list was written as null, so user_title may
        // be null after unparcelling.
        this.user_title = in.createTypedArrayList(Title.CREATOR);
        this.travel_plan = in.readParcelable(TravelPlan.class.getClassLoader());
        this.certificationColor = in.readString();
        this.certification = in.readInt();
    }

    /**
     * The framework looks up this static field by name to rebuild MyInfo from a Parcel and to size
     * arrays of it.
     */
    public static final Parcelable.Creator<MyInfo> CREATOR = new Parcelable.Creator<MyInfo>() {
        @Override
        public final MyInfo createFromParcel(Parcel source) {
            return new MyInfo(source);
        }

        @Override
        public final MyInfo[] newArray(int size) {
            return new MyInfo[size];
        }
    };
}
