package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ContentsCategoryCheckRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted category record. Every field, including depth, sortOrder and active, is stored
 * as a String, so numeric or boolean meaning must be parsed by callers.
 */
public class ContentsCategoryCheck extends RealmObject
        implements com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ContentsCategoryCheckRealmProxyInterface {

    public String id;
    public String code;
    public String name;
    public String parentCode;
    /**
     * String, not int: comparing depths as text orders "10" before "9".
     */
    public String depth;
    public String iconUrl;
    public String colorCode;
    /**
     * String as well: sorting by this field as text puts "10" before "2".
     */
    public String sortOrder;
    /**
     * Stored as text, so any truth test must compare strings rather than read a boolean.
     */
    public String active;
    public String description;
    public String createdAt;
    public String updatedAt;

    public ContentsCategoryCheck() {
        // Only managed proxies carry a Realm object context to bind.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Accessors declared by the generated Realm proxy interface.
    @Override
    public String C_() {
        return this.name;
    }

    /**
     * Getter and setter share a letter here, but that pairing does not hold everywhere; C_() reads
     * name while b(String) writes it.
     */
    @Override
    public String a() {
        return this.id;
    }

    @Override
    public void a(String id) {
        this.id = id;
    }

    @Override
    public void b(String name) {
        this.name = name;
    }

    @Override
    public String c() {
        return this.code;
    }

    @Override
    public void c(String code) {
        this.code = code;
    }

    @Override
    public String d() {
        return this.parentCode;
    }

    @Override
    public void d(String parentCode) {
        this.parentCode = parentCode;
    }

    @Override
    public String e() {
        return this.depth;
    }

    @Override
    public void e(String depth) {
        this.depth = depth;
    }

    @Override
    public String f() {
        return this.iconUrl;
    }

    @Override
    public void f(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String g() {
        return this.colorCode;
    }

    @Override
    public void g(String colorCode) {
        this.colorCode = colorCode;
    }

    @Override
    public String h() {
        return this.sortOrder;
    }

    @Override
    public void h(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public String i() {
        return this.active;
    }

    @Override
    public void i(String active) {
        this.active = active;
    }

    @Override
    public String j() {
        return this.description;
    }

    @Override
    public void j(String description) {
        this.description = description;
    }

    @Override
    public String k() {
        return this.createdAt;
    }

    @Override
    public void k(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String l() {
        return this.updatedAt;
    }

    @Override
    public void l(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
