package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_AnswerSaveRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted saved answer. Image lists and scalar fields are read and written through the
 * short-named proxy accessors below, so Realm can intercept them on managed copies.
 */
public class AnswerSave extends RealmObject
        implements com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_AnswerSaveRealmProxyInterface {
    /**
     * Full-size images; a separate list from thumbnails, and nothing here keeps the two lists the
     * same length.
     */
    public RealmList<Image> images;
    public RealmList<Image> thumbnails;

    public String answerId;
    public String memo;
    public String title;
    public String answerText;
    public String answerDate;
    /**
     * Primitive int, so an unmanaged instance starts at 0 rather than null.
     */
    public int    position;
    /**
     * Primitive boolean, so a new unmanaged object starts unselected.
     */
    public boolean  selected;

    public AnswerSave() {
        // Only managed proxies carry a Realm object context to bind.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Accessors declared by the generated Realm proxy interface.
    @Override
    public String A_() {
        return this.answerText;
    }

    @Override
    public String B_() {
        return this.answerDate;
    }

    @Override
    public String a() {
        return this.answerId;
    }

    @Override
    public void a(int position) {
        this.position = position;
    }

    @Override
    public void a(String answerId) {
        this.answerId = answerId;
    }

    @Override
    public void a(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void b(String answerText) {
        this.answerText = answerText;
    }

    @Override
    public void c(String answerDate) {
        this.answerDate = answerDate;
    }

    /**
     * Returns the raw list of images; it may be null on an unmanaged object that was never given a
     * list.
     */
    @Override
    public RealmList d() {
        return this.images;
    }

    @Override
    public void d(String memo) {
        this.memo = memo;
    }

    @Override
    public String e() {
        return this.memo;
    }

    @Override
    public void e(String title) {
        this.title = title;
    }

    @Override
    public String f() {
        return this.title;
    }

    /**
     * Returns thumbnails, not images; mixing up d() and g() swaps the two lists.
     */
    @Override
    public RealmList g() {
        return this.thumbnails;
    }

    @Override
    public int h() {
        return this.position;
    }

    @Override
    public boolean i() {
        return this.selected;
    }
}
