// Stands in for Realm Java (io.realm.RealmObject), which is not served at a fitting version.
// A model object is managed once it sits in a store; transient keeps the link out of Gson.
package io.realm;

public abstract class RealmObject {

    /**
     * Field writes on a stored object need no transaction here; Realm throws outside one.
     */
    transient RealmStore realmStore;
}
