package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ImageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted image URL, used as the element type of the AnswerSave image lists.
 */
public class Image extends RealmObject
        implements com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ImageRealmProxyInterface {
    public String url;

    public Image() {
        // Only managed proxies carry a Realm object context to bind.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Accessors declared by the generated Realm proxy interface.
    @Override
    public String realmGet$url() {
        // Returns null when no URL has been set.
        return this.url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
