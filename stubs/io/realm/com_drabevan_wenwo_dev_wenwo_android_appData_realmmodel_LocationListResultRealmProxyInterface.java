// Stands in for generated code of Realm Java (not served at a fitting version): the proxy
// interface of LocationListResult, with the accessors the model implements.
package io.realm;

public interface com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_LocationListResultRealmProxyInterface {
    RealmList realmGet$locationDetailList();
    RealmList realmGet$locationList();
    Integer realmGet$version();
    void realmSet$locationDetailList(RealmList locationDetailList);
    void realmSet$locationList(RealmList locationList);
    void realmSet$version(Integer version);
}
