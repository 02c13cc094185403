package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_LocationDetailListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted location detail, filled from JSON by Gson through the serialized names shown,
 * such as "location-code" and "is-center".
 */
public class LocationDetailList extends RealmObject
        implements com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_LocationDetailListRealmProxyInterface {


    @SerializedName("location-code")
    public String locationCode;
    @SerializedName("si")
    public String si;
    @SerializedName("gu")
    public String gu;
    @SerializedName("dong")
    public String dong;
    /**
     * Latitude and longitude are kept as strings, so callers must parse them before doing any
     * arithmetic.
     */
    @SerializedName("lat")
    public String lat;
    @SerializedName("lon")
    public String lon;
    /**
     * Boxed Boolean, so an absent "is-center" key leaves it null rather than false.
     */
    @SerializedName("is-center")
    public Boolean center;

    public LocationDetailList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$si() so a managed proxy supplies the stored value, and maps null to ""
     * so callers can concatenate safely.
     */
    public final String getSiOrEmpty() {
        return this.realmGet$si() == null ? "" : this.realmGet$si();
    }

    /**
     * Same rule for gu, read through realmGet$gu().
     */
    public final String getGuOrEmpty() {
        return this.realmGet$gu() == null ? "" : this.realmGet$gu();
    }

    /**
     * Same rule for dong, read through realmGet$dong(). It calls the getter twice, so a concurrent
     * change between the calls could return a different value.
     */
    public final String getDongOrEmpty() {
        return this.realmGet$dong() == null ? "" : this.realmGet$dong();
    }

    // Accessors declared by the generated Realm proxy interface.
    @Override
    public void realmSet$center(Boolean center) {
        this.center = center;
    }

    @Override
    public void realmSet$locationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    @Override
    public void realmSet$si(String si) {
        this.si = si;
    }

    @Override
    public void realmSet$gu(String gu) {
        this.gu = gu;
    }

    @Override
    public String realmGet$locationCode() {
        return this.locationCode;
    }

    @Override
    public void realmSet$dong(String dong) {
        this.dong = dong;
    }

    @Override
    public String realmGet$si() {
        return this.si;
    }

    @Override
    public void realmSet$lat(String lat) {
        this.lat = lat;
    }

    @Override
    public String realmGet$gu() {
        return this.gu;
    }

    @Override
    public void realmSet$lon(String lon) {
        this.lon = lon;
    }

    @Override
    public String realmGet$dong() {
        return this.dong;
    }

    @Override
    public String realmGet$lat() {
        return this.lat;
    }

    @Override
    public String realmGet$lon() {
        return this.lon;
    }

    @Override
    public Boolean realmGet$center() {
        return this.center;
    }
}
