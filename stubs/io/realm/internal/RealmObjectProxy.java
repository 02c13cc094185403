// Stands in for Realm Java (io.realm.internal.RealmObjectProxy), which is not served at a fitting
// version. This stand-in keeps the model objects themselves and makes no proxy subclasses.
package io.realm.internal;

public interface RealmObjectProxy {

    /**
     * Declares only this method, while Realm's own interface also declares realmGet$proxyState.
     */
    void realm$injectObjectContext();
}
