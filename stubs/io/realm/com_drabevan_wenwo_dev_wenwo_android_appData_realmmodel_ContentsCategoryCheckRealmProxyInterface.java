// Stands in for generated code of Realm Java (not served at a fitting version): the proxy
// interface of ContentsCategoryCheck, with the accessors the model implements.
package io.realm;

public interface com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ContentsCategoryCheckRealmProxyInterface {
    String C_();
    String a();
    void a(String id);
    void b(String name);
    String c();
    void c(String code);
    String d();
    void d(String parentCode);
    String e();
    void e(String depth);
    String f();
    void f(String iconUrl);
    String g();
    void g(String colorCode);
    String h();
    void h(String sortOrder);
    String i();
    void i(String active);
    String j();
    void j(String description);
    String k();
    void k(String createdAt);
    String l();
    void l(String updatedAt);
}
