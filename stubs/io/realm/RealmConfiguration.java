// Stands in for Realm Java (io.realm.RealmConfiguration), which is not served at a fitting version.
// Each configuration owns one in-memory object store, shared by every Realm instance opened with it.
package io.realm;

public class RealmConfiguration {

    final RealmStore store = new RealmStore();

    private RealmConfiguration() {
    }

    public static class Builder {

        // Objects live in memory only, so there is never an old schema to migrate or delete.
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        /**
         * Each build has its own empty store; Realm configurations naming one file share its data.
         */
        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
