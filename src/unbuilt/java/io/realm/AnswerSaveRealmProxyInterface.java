/*
 * Declares the per-column getters and setters that AnswerSaveRealmProxy implements and that its
 * copy code calls on both source and copy.
 */
package io.realm;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Image;

public interface AnswerSaveRealmProxyInterface {
    // questionId
    public String a();
    public void a(String value);
    // questionTitle
    public String b();
    public void b(String value);
    // questionContent
    public String c();
    public void c(String value);
    // questionImages
    public RealmList<Image> d();
    // answerId
    public void d(String value);
    public String e();
    // answerContent
    public void e(String value);
    public String f();
    // answerIamge
    public RealmList<Image> g();
    // type
    public int h();
    public void a(int value);
    // image_update
    public boolean i();
    public void a(boolean value);
}
