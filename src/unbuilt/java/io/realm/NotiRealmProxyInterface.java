/*
 * Declares the getter and setter pairs that NotiRealmProxy implements for the nine Noti fields; id
 * alone has only a getter. The copy method casts both source and target to this type to move each
 * field across.
 */
package io.realm;

public interface NotiRealmProxyInterface {
    // id
    public String f();
    // type
    public int g();
    public void c(int value);
    // title
    public String h();
    public void h(String value);
    // content
    public String i();
    public void i(String value);
    // receiveDateTime
    public String A_();
    public void j(String value);
    // externalIdNum
    public String k();
    public void k(String value);
    // param0
    public String l();
    public void l(String value);
    // isView
    public boolean m();
    public void a(boolean value);
    // subType
    public int n();
    public void d(int value);
}
