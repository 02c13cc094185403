package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ContentsSearchWordsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted search word, seen through the getSearchWord/setWord wrappers.
 */
public class ContentsSearchWords extends RealmObject
        implements com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ContentsSearchWordsRealmProxyInterface {

    String word;

    public ContentsSearchWords() {
        // Only managed proxies carry a Realm object context to bind.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$word() rather than the field so a managed proxy's override supplies the
     * stored value.
     */
    public final String getSearchWord() {
        return realmGet$word();
    }

    /**
     * Writes through realmSet$word(String) so the proxy can persist the value on managed objects.
     */
    public final void setWord(String word) {
        realmSet$word(word);
    }

    // Accessors declared by the generated Realm proxy interface.
    @Override
    public String realmGet$word() {
        return this.word;
    }

    @Override
    public void realmSet$word(String word) {
        this.word = word;
    }
}
