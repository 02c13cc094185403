// Stands in for generated code of Realm Java (not served at a fitting version): the proxy
// interface of LocationDetailList, with the accessors the model implements.
package io.realm;

public interface com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_LocationDetailListRealmProxyInterface {
    void a(Boolean center);
    void a(String locationCode);
    void b(String si);
    void c(String gu);
    String d();
    void d(String dong);
    String e();
    void e(String lat);
    String f();
    void f(String lon);
    String g();
    String h();
    String i();
    Boolean j();
}
