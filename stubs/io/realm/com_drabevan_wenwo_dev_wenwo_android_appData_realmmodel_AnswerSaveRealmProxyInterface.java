// Stands in for generated code of Realm Java (not served at a fitting version): the proxy
// interface of AnswerSave, with the accessors the model implements.
package io.realm;

public interface com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_AnswerSaveRealmProxyInterface {
    String A_();
    String B_();
    String a();
    void a(int position);
    void a(String answerId);
    void a(boolean selected);
    void b(String answerText);
    void c(String answerDate);
    RealmList d();
    void d(String memo);
    String e();
    void e(String title);
    String f();
    RealmList g();
    int h();
    boolean i();
}
