/*
 * Wraps a versioned JSON payload carrying a location list and a location detail list, which Gson
 * maps by the version, location-list and location-detail-list keys and Realm stores. The public
 * getters and setters forward to the realmGet$ and realmSet$ methods so managed proxies intercept
 * them. The constructor binds the proxy context before anything else.
 */
package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_LocationListResultRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@Keep
public class LocationListResult extends RealmObject
        implements com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_LocationListResultRealmProxyInterface {


    @SerializedName("version")
    public Integer version;

    /**
     * Returns null when the JSON had no version key, since the constructor never sets version.
     */
    public Integer getVersion() {
        return realmGet$version();
    }

    public void setVersion(Integer version) {
        realmSet$version(version);
    }

    @SerializedName("location-list")
    public RealmList<LocationList> locationList;

    public RealmList<LocationList> getLocationList() {
        return realmGet$locationList();
    }

    public void setLocationList(RealmList<LocationList> locationList) {
        realmSet$locationList(locationList);
    }

    @SerializedName("location-detail-list")
    public RealmList<LocationDetailList> locationDetailList;

    public RealmList<LocationDetailList> getLocationDetailList() {
        return realmGet$locationDetailList();
    }

    public void setLocationDetailList(RealmList<LocationDetailList> locationDetailList) {
        realmSet$locationDetailList(locationDetailList);
    }

    public LocationListResult() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Both lists are set to null through the setters, so an unmanaged result reports null
        // rather than an empty list until Gson or a caller assigns them.
        realmSet$locationList(null);
        realmSet$locationDetailList(null);
    }

    @Override
    public RealmList realmGet$locationDetailList() {
        return this.locationDetailList;
    }

    @Override
    public RealmList realmGet$locationList() {
        return this.locationList;
    }

    @Override
    public Integer realmGet$version() {
        return this.version;
    }

    public void realmSet$locationDetailList(RealmList locationDetailList) {
        this.locationDetailList = locationDetailList;
    }

    public void realmSet$locationList(RealmList locationList) {
        this.locationList = locationList;
    }

    public void realmSet$version(Integer version) {
        this.version = version;
    }
}
