/*
 * Stores one category record as a Realm object whose twelve columns are all Java strings, with no
 * primary key or index declared here. Reads and writes go through the realmGet$ and realmSet$
 * pairs from the generated proxy interface. On an instance built with new, those pairs simply
 * touch the public fields, while Realm's generated subclass overrides them on managed copies. Only
 * the constructor has logic: it binds the object context when the instance is such a proxy.
 */
package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ContentsCategoryCheckRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ContentsCategoryCheck extends RealmObject
        implements com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ContentsCategoryCheckRealmProxyInterface {

    public String id;
    public String code;
    public String name;
    public String parentCode;
    /**
     * depth and sortOrder are text, so any ordering or comparison done on them is lexicographic,
     * e.g. "10" sorts before "9".
     */
    public String depth;
    public String iconUrl;
    public String colorCode;
    public String sortOrder;
    /**
     * active is a String rather than a boolean, so its meaning rests on whatever text callers
     * store, and it is null on a fresh unmanaged object.
     */
    public String active;
    public String description;
    /**
     * createdAt and updatedAt are stored as plain text; nothing here parses or checks their
     * format.
     */
    public String createdAt;
    public String updatedAt;

    /**
     * On an object created with new, every field stays null until its realmSet$ method or a direct
     * field write fills it.
     */
    public ContentsCategoryCheck() {
        // Only managed proxies carry a Realm object context to bind.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Accessors declared by the generated Realm proxy interface.
    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$code() {
        return this.code;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public String realmGet$parentCode() {
        return this.parentCode;
    }

    @Override
    public void realmSet$parentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    @Override
    public String realmGet$depth() {
        return this.depth;
    }

    @Override
    public void realmSet$depth(String depth) {
        this.depth = depth;
    }

    @Override
    public String realmGet$iconUrl() {
        return this.iconUrl;
    }

    @Override
    public void realmSet$iconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String realmGet$colorCode() {
        return this.colorCode;
    }

    @Override
    public void realmSet$colorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    @Override
    public String realmGet$sortOrder() {
        return this.sortOrder;
    }

    @Override
    public void realmSet$sortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public String realmGet$active() {
        return this.active;
    }

    @Override
    public void realmSet$active(String active) {
        this.active = active;
    }

    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$createdAt() {
        return this.createdAt;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String realmGet$updatedAt() {
        return this.updatedAt;
    }

    @Override
    public void realmSet$updatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
