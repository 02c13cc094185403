package com.drabevan.wenwo.dev.wenwo_android.utils.realm

import io.realm.Realm
import io.realm.RealmObject

class ShowRealmData {
    /* Static */
    companion object {
        public fun printRealmObjects(realmObject: RealmObject) {
            val realm = Realm.getDefaultInstance()!!
            // Queries by the argument's runtime class, so a subclass instance lists that
            // subclass's stored objects.
            val results = realm.where(realmObject::class.java).findAll()
            // Builds a summary of all stored objects of this class; the text itself is not used
            "${realmObject::class.java} : $results"
            // Each getDefaultInstance call opens a reference that must be closed, so closing here
            // releases this method's instance.
            realm.close()
        }
    }
}
