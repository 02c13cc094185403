/*
 * Persists one saved content entry as a Realm object: eleven text columns, a count, a nullable
 * numeric parentId, a link to another ContentsSave and two lists of child objects. The realmGet$
 * and realmSet$ pairs from the generated proxy interface are the access path. On an object built
 * with new they touch the public fields, and Realm's generated subclass overrides them on managed
 * copies. The constructor only binds the object context for such proxies.
 */
package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ContentsSaveRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ContentsSave extends RealmObject
        implements com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ContentsSaveRealmProxyInterface {

    public String id;
    public String title;
    public String subtitle;
    public String content;
    public String writer;
    public String regDate;
    public String modDate;
    public String summary;
    public String tag;
    public String url;
    public String memo;
    /**
     * details and images have no initializer and no setter here, so on a fresh unmanaged object
     * realmGet$details() and realmGet$images() return null until the fields are assigned.
     */
    public RealmList<ContentsDetailSave> details;
    /**
     * parentId and parent are independent, so setting one never updates the other. parentId is an
     * Integer while id is a String, so matching them needs a conversion.
     */
    public Integer parentId;
    /**
     * parent links to another ContentsSave, so entries can form a chain, each step read through
     * realmGet$parent(); null means no link.
     */
    public ContentsSave parent;
    public RealmList<SavedContentsImage> images;
    /**
     * count is a primitive int, so it starts at 0 rather than null and realmSet$count(int) cannot
     * clear it.
     */
    public int count;

    public ContentsSave() {
        // Only managed proxies carry a Realm object context to bind.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Accessors declared by the generated Realm proxy interface.
    @Override
    public int realmGet$count() {
        return this.count;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public void realmSet$parent(ContentsSave parent) {
        this.parent = parent;
    }

    /**
     * realmSet$count(int), realmSet$parentId(Integer) and realmSet$parent(ContentsSave) write three
     * different fields.
     */
    @Override
    public void realmSet$parentId(Integer parentId) {
        this.parentId = parentId;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public Integer realmGet$parentId() {
        return this.parentId;
    }

    @Override
    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public String realmGet$subtitle() {
        return this.subtitle;
    }

    @Override
    public void realmSet$writer(String writer) {
        this.writer = writer;
    }

    @Override
    public String realmGet$content() {
        return this.content;
    }

    @Override
    public void realmSet$regDate(String regDate) {
        this.regDate = regDate;
    }

    @Override
    public String realmGet$writer() {
        return this.writer;
    }

    @Override
    public void realmSet$modDate(String modDate) {
        this.modDate = modDate;
    }

    @Override
    public String realmGet$regDate() {
        return this.regDate;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public String realmGet$modDate() {
        return this.modDate;
    }

    @Override
    public void realmSet$memo(String memo) {
        this.memo = memo;
    }

    @Override
    public String realmGet$url() {
        return this.url;
    }

    @Override
    public void realmSet$summary(String summary) {
        this.summary = summary;
    }

    /**
     * Returns images; realmGet$details() returns details. The raw RealmList types carry no element
     * type.
     */
    @Override
    public RealmList realmGet$images() {
        return this.images;
    }

    @Override
    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    @Override
    public String realmGet$memo() {
        return this.memo;
    }

    @Override
    public String realmGet$summary() {
        return this.summary;
    }

    @Override
    public RealmList realmGet$details() {
        return this.details;
    }

    @Override
    public String realmGet$tag() {
        return this.tag;
    }

    /**
     * Calling realmGet$parent() repeatedly walks the chain until a record returns null.
     */
    @Override
    public ContentsSave realmGet$parent() {
        return this.parent;
    }
}
