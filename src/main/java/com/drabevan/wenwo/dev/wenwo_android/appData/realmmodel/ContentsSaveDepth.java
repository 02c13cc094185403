package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ContentsSaveDepthRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted holder of a single depth value.
 */
public class ContentsSaveDepth extends RealmObject
        implements com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_ContentsSaveDepthRealmProxyInterface {
    /**
     * Private primitive; it starts at 0 and is reachable only through realmGet$depth() and
     * realmSet$depth(int).
     */
    private int depth;

    public ContentsSaveDepth() {
        // Only managed proxies carry a Realm object context to bind.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Accessors declared by the generated Realm proxy interface.
    @Override
    public int realmGet$depth() {
        return this.depth;
    }

    @Override
    public void realmSet$depth(int depth) {
        this.depth = depth;
    }
}
