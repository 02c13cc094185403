// Stands in for Realm Java (io.realm.Realm), which is not served at a fitting version (Realm 5 is
// not published where Maven can fetch it; 10.x needs native libraries). Objects are kept in memory
// per configuration and shared by every instance in the process, so what one screen saves another
// reads. A write transaction holds the configuration's write lock, as in Realm.
package io.realm;

import android.content.Context;

import java.util.IdentityHashMap;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = configuration.store;
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * A new instance comes back on every call; Realm reuses one counted instance per thread.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    // As in Realm, the instances of one thread share its write transaction.
    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        checkIfValid();
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        store.beforeTransaction = store.snapshot();
    }

    public void commitTransaction() {
        checkInTransaction();
        store.beforeTransaction = null;
        store.changed();
        store.writeLock.unlock();
    }

    private void cancelTransaction() {
        store.restore(store.beforeTransaction);
        store.beforeTransaction = null;
        store.writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    // Runs on a background thread with its own instance, as in Realm.
    public void executeTransactionAsync(final Transaction transaction) {
        checkIfValid();
        new Thread(() -> {
            Realm realm = new Realm(configuration);
            try {
                realm.executeTransaction(transaction);
            } finally {
                realm.close();
            }
        }, "RealmAsyncTransaction").start();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object = clazz.cast(store.newObject(clazz));
        store.add(object);
        return object;
    }

    /**
     * Primary keys are ignored here; Realm throws when a copied key already exists.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return (E) store.copyIn(object, new IdentityHashMap<RealmObject, RealmObject>());
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    /**
     * Only closing is checked; Realm also throws when an instance is used off the thread that
     * opened it.
     */
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkIfValid();
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
