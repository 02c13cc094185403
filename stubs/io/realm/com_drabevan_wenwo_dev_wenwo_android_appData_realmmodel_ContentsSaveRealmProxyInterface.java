// Stands in for generated code of Realm Java (not served at a fitting version): the proxy
// interface of ContentsSave, with the accessors the model implements.
package io.realm;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave;

public interface com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ContentsSaveRealmProxyInterface {
    int F_();
    String a();
    void a(int count);
    void a(ContentsSave parent);
    void a(Integer parentId);
    void a(String id);
    void b(String title);
    Integer c();
    void c(String subtitle);
    String d();
    void d(String content);
    String e();
    void e(String writer);
    String f();
    void f(String regDate);
    String g();
    void g(String modDate);
    String h();
    void h(String url);
    String i();
    void i(String memo);
    String j();
    void j(String summary);
    RealmList k();
    void k(String tag);
    String l();
    String m();
    RealmList n();
    String o();
    ContentsSave p();
}
