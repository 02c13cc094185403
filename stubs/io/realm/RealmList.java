// Stands in for Realm Java (io.realm.RealmList), which is not served at a fitting version.
package io.realm;

import java.util.ArrayList;

/**
 * Changes need no transaction here; Realm throws when a stored list changes outside one.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    // Deletes the listed objects from their store and empties the list.
    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        RealmStore.deleteAll(new ArrayList<Object>(this));
        clear();
        return true;
    }
}
