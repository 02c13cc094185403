// Stands in for generated code of Realm Java (not served at a fitting version): the proxy
// interface of LocationList, with the accessors the model implements.
package io.realm;

public interface com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_LocationListRealmProxyInterface {
    void realmSet$name(String name);
    void realmSet$visible(boolean visible);
    void realmSet$locationCode(String locationCode);
    void realmSet$chineseName(String chineseName);
    Integer realmGet$id();
    String realmGet$name();
    String realmGet$locationCode();
    String realmGet$chineseName();
    boolean realmGet$visible();
}
