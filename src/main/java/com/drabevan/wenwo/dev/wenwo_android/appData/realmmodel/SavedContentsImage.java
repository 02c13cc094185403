package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_SavedContentsImageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted image URL used by the ContentsSave image list. It is separate from Image and has
 * its own accessor names.
 */
public class SavedContentsImage extends RealmObject
        implements com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_SavedContentsImageRealmProxyInterface {
    public String url;

    public SavedContentsImage() {
        // Only managed proxies carry a Realm object context to bind.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Writes through realmSet$url(String) so the proxy can persist the value on a managed object.
     */
    public final void setUrlValue(String url) {
        realmSet$url(url);
    }

    // Accessors declared by the generated Realm proxy interface.
    @Override
    public String realmGet$url() {
        return this.url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
