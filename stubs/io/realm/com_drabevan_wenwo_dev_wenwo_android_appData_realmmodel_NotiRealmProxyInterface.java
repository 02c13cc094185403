// Stands in for generated code of Realm Java (not served at a fitting version): the proxy
// interface of Noti, with the accessors the model implements.
package io.realm;

public interface com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_NotiRealmProxyInterface {
    void realmSet$view(boolean view);
    void realmSet$type(int type);
    void realmSet$subType(int subType);
    String realmGet$id();
    int realmGet$type();
    void realmSet$id(String id);
    String realmGet$title();
    void realmSet$title(String title);
    String realmGet$content();
    void realmSet$content(String content);
    String realmGet$receiveDateTime();
    void realmSet$receiveDateTime(String receiveDateTime);
    String realmGet$externalIdNum();
    void realmSet$externalIdNum(String externalIdNum);
    String realmGet$param0();
    void realmSet$param0(String param0);
    boolean realmGet$view();
    int realmGet$subType();
}
