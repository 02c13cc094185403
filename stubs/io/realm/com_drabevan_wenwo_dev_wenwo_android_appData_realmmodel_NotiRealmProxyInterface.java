// Stands in for generated code of Realm Java (not served at a fitting version): the proxy
// interface of Noti, with the accessors the model implements.
package io.realm;

public interface com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_NotiRealmProxyInterface {
    void a(boolean view);
    void c(int type);
    void d(int subType);
    String f();
    int g();
    void g(String id);
    String h();
    void h(String title);
    String i();
    void i(String content);
    String j();
    void j(String receiveDateTime);
    String k();
    void k(String externalIdNum);
    String l();
    void l(String param0);
    boolean m();
    int n();
}
