/*
 * Declares the three getters that the copy code uses on source and managed objects alike, by
 * casting them to this interface.
 */
package io.realm;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationDetailList;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationList;

public interface LocationListResultRealmProxyInterface {
    public Integer realmGet$version();
    public RealmList<LocationList> realmGet$locationList();
    public RealmList<LocationDetailList> realmGet$locationDetailList();
}
