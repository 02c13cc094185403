// Stands in for generated code of Realm Java (not served at a fitting version): the proxy
// interface of LocationList, with the accessors the model implements.
package io.realm;

public interface com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_LocationListRealmProxyInterface {
    void a(String name);
    void a(boolean visible);
    void b(String locationCode);
    void c(String chineseName);
    Integer d();
    String e();
    String f();
    String g();
    boolean h();
}
