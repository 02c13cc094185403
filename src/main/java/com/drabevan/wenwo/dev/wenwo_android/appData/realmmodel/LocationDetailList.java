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
     * Reads through e() so a managed proxy supplies the stored value, and maps null to "" so
     * callers can concatenate safely.
     */
    public final String getSiOrEmpty() {
        return this.e() == null ? "" : this.e();
    }

    /**
     * Same rule for gu, read through f().
     */
    public final String getGuOrEmpty() {
        return this.f() == null ? "" : this.f();
    }

    /**
     * Same rule for dong, read through g(). It calls the getter twice, so a concurrent change
     * between the calls could return a different value.
     */
    public final String getDongOrEmpty() {
        return this.g() == null ? "" : this.g();
    }

    // Accessors declared by the generated Realm proxy interface.
    @Override
    public void a(Boolean center) {
        this.center = center;
    }

    @Override
    public void a(String locationCode) {
        this.locationCode = locationCode;
    }

    @Override
    public void b(String si) {
        this.si = si;
    }

    @Override
    public void c(String gu) {
        this.gu = gu;
    }

    @Override
    public String d() {
        return this.locationCode;
    }

    @Override
    public void d(String dong) {
        this.dong = dong;
    }

    @Override
    public String e() {
        return this.si;
    }

    @Override
    public void e(String lat) {
        this.lat = lat;
    }

    @Override
    public String f() {
        return this.gu;
    }

    @Override
    public void f(String lon) {
        this.lon = lon;
    }

    @Override
    public String g() {
        return this.dong;
    }

    @Override
    public String h() {
        return this.lat;
    }

    @Override
    public String i() {
        return this.lon;
    }

    @Override
    public Boolean j() {
        return this.center;
    }
}
