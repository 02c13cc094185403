// Stands in for generated code of Realm Java (not served at a fitting version): the proxy
// interface of Image, with the accessors the model implements.
package io.realm;

public interface com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ImageRealmProxyInterface {
    String realmGet$url();
    void realmSet$url(String url);
}
