package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_SearchWordsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted search word. It is a separate class from ContentsSearchWords and lives in its
 * own Realm table.
 */
public class SearchWords extends RealmObject
        implements com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_SearchWordsRealmProxyInterface {

    String word;

    public SearchWords() {
        // Only managed proxies carry a Realm object context to bind.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$word() so a managed proxy supplies the stored value.
     */
    public final String getWordValue(){
        return this.realmGet$word();
    }

    /**
     * Writes through realmSet$word(String).
     */
    public final void setWordValue(String word){
        this.realmSet$word(word);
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
