package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_AnswerSaveRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted saved answer. Image lists and scalar fields are read and written through the
 * realmGet$ and realmSet$ proxy accessors below, so Realm can intercept them on managed copies.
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
    public String realmGet$answerText() {
        return this.answerText;
    }

    @Override
    public String realmGet$answerDate() {
        return this.answerDate;
    }

    @Override
    public String realmGet$answerId() {
        return this.answerId;
    }

    @Override
    public void realmSet$position(int position) {
        this.position = position;
    }

    @Override
    public void realmSet$answerId(String answerId) {
        this.answerId = answerId;
    }

    @Override
    public void realmSet$selected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void realmSet$answerText(String answerText) {
        this.answerText = answerText;
    }

    @Override
    public void realmSet$answerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    /**
     * Returns the raw list of images; it may be null on an unmanaged object that was never given a
     * list.
     */
    @Override
    public RealmList realmGet$images() {
        return this.images;
    }

    @Override
    public void realmSet$memo(String memo) {
        this.memo = memo;
    }

    @Override
    public String realmGet$memo() {
        return this.memo;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    /**
     * Returns thumbnails, not images; mixing up realmGet$images() and realmGet$thumbnails() swaps
     * the two lists.
     */
    @Override
    public RealmList realmGet$thumbnails() {
        return this.thumbnails;
    }

    @Override
    public int realmGet$position() {
        return this.position;
    }

    @Override
    public boolean realmGet$selected() {
        return this.selected;
    }
}
