/*
 * Pairs a getter and a setter for each of the twelve String columns; the copy method reads and
 * writes values only through these.
 */
package io.realm;

public interface ContentsCategoryCheckRealmProxyInterface {
    // categoryAll
    String a();

    void a(String value);

    // categroy0
    String b();

    void b(String value);

    // categroy1
    String c();

    void c(String value);

    // categroy2
    String d();

    void d(String value);

    // categroy3
    String e();

    void e(String value);

    // categroy4
    String f();

    void f(String value);

    // categroy5
    String g();

    void g(String value);

    // categroy6
    String h();

    void h(String value);

    // categroy7
    String i();

    void i(String value);

    // categroy8
    String y_();

    /**
     * Writes categroy8, whose getter is y_(), not j().
     */
    void j(String value);

    // categroy9
    String k();

    void k(String value);

    // categroy10
    String l();

    void l(String value);
}
