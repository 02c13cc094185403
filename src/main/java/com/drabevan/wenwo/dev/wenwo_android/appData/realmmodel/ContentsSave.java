package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ContentsSaveRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted saved content. It can point to a parent both by parentId and by a direct parent
 * link; nothing here keeps the two in agreement.
 */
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
    public RealmList<ContentsDetailSave> details;
    /**
     * Boxed Integer, so an unset parentId is null, not 0.
     */
    public Integer parentId;
    /**
     * Self-reference to another ContentsSave; a chain of parents is possible and nothing here
     * stops a cycle.
     */
    public ContentsSave parent;
    public RealmList<SavedContentsImage> images;
    /**
     * Primitive int, so it defaults to 0 on an unmanaged instance.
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
    public int F_() {
        return this.count;
    }

    /**
     * Getter and setter letters are not paired by field: d() reads title while d(String) writes
     * content, so check each accessor before use.
     */
    @Override
    public String a() {
        return this.id;
    }

    @Override
    public void a(int count) {
        this.count = count;
    }

    @Override
    public void a(ContentsSave parent) {
        this.parent = parent;
    }

    /**
     * Overloads a(int), a(Integer) and a(ContentsSave) write three different fields; a boxed
     * argument selects parentId, not count.
     */
    @Override
    public void a(Integer parentId) {
        this.parentId = parentId;
    }

    @Override
    public void a(String id) {
        this.id = id;
    }

    @Override
    public void b(String title) {
        this.title = title;
    }

    @Override
    public Integer c() {
        return this.parentId;
    }

    @Override
    public void c(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String d() {
        return this.title;
    }

    @Override
    public void d(String content) {
        this.content = content;
    }

    @Override
    public String e() {
        return this.subtitle;
    }

    @Override
    public void e(String writer) {
        this.writer = writer;
    }

    @Override
    public String f() {
        return this.content;
    }

    @Override
    public void f(String regDate) {
        this.regDate = regDate;
    }

    @Override
    public String g() {
        return this.writer;
    }

    @Override
    public void g(String modDate) {
        this.modDate = modDate;
    }

    @Override
    public String h() {
        return this.regDate;
    }

    @Override
    public void h(String url) {
        this.url = url;
    }

    @Override
    public String i() {
        return this.modDate;
    }

    @Override
    public void i(String memo) {
        this.memo = memo;
    }

    @Override
    public String j() {
        return this.url;
    }

    @Override
    public void j(String summary) {
        this.summary = summary;
    }

    /**
     * Returns images; n() returns details. The raw RealmList types carry no element type.
     */
    @Override
    public RealmList k() {
        return this.images;
    }

    @Override
    public void k(String tag) {
        this.tag = tag;
    }

    @Override
    public String l() {
        return this.memo;
    }

    @Override
    public String m() {
        return this.summary;
    }

    @Override
    public RealmList n() {
        return this.details;
    }

    @Override
    public String o() {
        return this.tag;
    }

    @Override
    public ContentsSave p() {
        return this.parent;
    }
}
