// Stands in for generated code of Realm Java (not served at a fitting version): the proxy
// interface of ContentsCategoryCheck, with the accessors the model implements.
package io.realm;

public interface com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ContentsCategoryCheckRealmProxyInterface {
    String realmGet$name();
    String realmGet$id();
    void realmSet$id(String id);
    void realmSet$name(String name);
    String realmGet$code();
    void realmSet$code(String code);
    String realmGet$parentCode();
    void realmSet$parentCode(String parentCode);
    String realmGet$depth();
    void realmSet$depth(String depth);
    String realmGet$iconUrl();
    void realmSet$iconUrl(String iconUrl);
    String realmGet$colorCode();
    void realmSet$colorCode(String colorCode);
    String realmGet$sortOrder();
    void realmSet$sortOrder(String sortOrder);
    String realmGet$active();
    void realmSet$active(String active);
    String realmGet$description();
    void realmSet$description(String description);
    String realmGet$createdAt();
    void realmSet$createdAt(String createdAt);
    String realmGet$updatedAt();
    void realmSet$updatedAt(String updatedAt);
}
