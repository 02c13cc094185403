// Stands in for generated code of Realm Java (not served at a fitting version): the proxy
// interface of LocationDetailList, with the accessors the model implements.
package io.realm;

public interface com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_LocationDetailListRealmProxyInterface {
    void realmSet$center(Boolean center);
    void realmSet$locationCode(String locationCode);
    void realmSet$si(String si);
    void realmSet$gu(String gu);
    String realmGet$locationCode();
    void realmSet$dong(String dong);
    String realmGet$si();
    void realmSet$lat(String lat);
    String realmGet$gu();
    void realmSet$lon(String lon);
    String realmGet$dong();
    String realmGet$lat();
    String realmGet$lon();
    Boolean realmGet$center();
}
