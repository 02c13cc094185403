/*
 * Holds one location entry that Gson fills from JSON keys such as location-id-num and
 * chinese-name, and that Realm persists. The display getters read through the realmGet$ accessors
 * rather than the fields, so a managed proxy's overrides supply the stored values.
 */
package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_LocationListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class LocationList extends RealmObject
        implements com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_LocationListRealmProxyInterface {


    /**
     * id is a boxed Integer, so an entry whose JSON lacks location-id-num keeps null, and unboxing
     * it into an int would throw.
     */
    @SerializedName("location-id-num")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("location-code")
    public String locationCode;
    @SerializedName("chinese-name")
    public String chineseName;
    public boolean visible;

    /**
     * Nothing is initialised here, so every field except visible starts null.
     */
    public LocationList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Display getters wrap realmGet$name(), realmGet$locationCode() and realmGet$chineseName() so
     * managed proxies serve the stored name, code and Chinese name; they can return null.
     */
    public final String getDisplayName() {
        return this.realmGet$name();
    }

    public final String getDisplayCode() {
        return this.realmGet$locationCode();
    }

    public final String getDisplayChineseName() {
        return this.realmGet$chineseName();
    }

    // Accessors declared by the generated Realm proxy interface.
    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$visible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void realmSet$locationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    @Override
    public void realmSet$chineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    @Override
    public Integer realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$locationCode() {
        return this.locationCode;
    }

    @Override
    public String realmGet$chineseName() {
        return this.chineseName;
    }

    @Override
    public boolean realmGet$visible() {
        return this.visible;
    }
}
