// Stands in for the storage engine of Realm Java, which is not served at a fitting version: the
// objects of one RealmConfiguration, kept in memory, one table per model class.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<Class<?>, List<Field>>();

    final ReentrantLock writeLock = new ReentrantLock();
    Map<Class<?>, List<RealmObject>> beforeTransaction;
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<Class<?>, List<RealmObject>>();
    private long version;

    synchronized long version() {
        return version;
    }

    // Bumped on commit too, so live results see field writes made inside the transaction.
    synchronized void changed() {
        version++;
    }

    synchronized void add(RealmObject object) {
        List<RealmObject> table = tables.get(object.getClass());
        if (table == null) {
            table = new ArrayList<RealmObject>();
            tables.put(object.getClass(), table);
        }
        table.add(object);
        object.realmStore = this;
        version++;
    }

    synchronized List<RealmObject> rows(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<RealmObject>() : new ArrayList<RealmObject>(table);
    }

    // Which objects each table held, for rolling back a cancelled transaction. Field values
    // written on stored objects are not rolled back.
    synchronized Map<Class<?>, List<RealmObject>> snapshot() {
        Map<Class<?>, List<RealmObject>> copy = new LinkedHashMap<Class<?>, List<RealmObject>>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
            copy.put(e.getKey(), new ArrayList<RealmObject>(e.getValue()));
        }
        return copy;
    }

    synchronized void restore(Map<Class<?>, List<RealmObject>> snapshot) {
        tables.clear();
        tables.putAll(snapshot);
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject object : table) {
                object.realmStore = this;
            }
        }
        version++;
    }

    // Deletes managed objects; like Realm, links to them vanish from lists and fields.
    static void deleteAll(Collection<Object> objects) {
        Map<RealmStore, Set<Object>> byStore = new HashMap<RealmStore, Set<Object>>();
        for (Object o : objects) {
            RealmStore store = ((RealmObject) o).realmStore;
            // Objects in no store are skipped silently, so deleteAllFromRealm on an unmanaged
            // RealmList just empties it, where Realm throws because the list is not managed.
            if (store == null) {
                continue;
            }
            Set<Object> set = byStore.get(store);
            if (set == null) {
                set = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
                byStore.put(store, set);
            }
            set.add(o);
        }
        for (Map.Entry<RealmStore, Set<Object>> e : byStore.entrySet()) {
            if (!e.getKey().writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
            e.getKey().remove(e.getValue());
        }
    }

    private synchronized void remove(Set<Object> gone) {
        for (List<RealmObject> table : tables.values()) {
            table.removeIf(gone::contains);
        }
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject object : table) {
                for (Field f : fields(object.getClass())) {
                    Object value = get(f, object);
                    if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(gone::contains);
                    } else if (value != null && gone.contains(value)) {
                        set(f, object, null);
                    }
                }
            }
        }
        for (Object o : gone) {
            ((RealmObject) o).realmStore = null;
        }
        version++;
    }

    // A stored deep copy of an object that is not yet in this store; linked objects are copied
    // too, once each. Lists of a stored object are never null.
    RealmObject copyIn(RealmObject source, Map<RealmObject, RealmObject> done) {
        if (source.realmStore == this) {
            return source;
        }
        RealmObject copy = done.get(source);
        if (copy != null) {
            return copy;
        }
        // No primary key is checked, so copying two objects with the same key stores both, where
        // Realm's copyToRealm throws.
        copy = newObject(source.getClass());
        done.put(source, copy);
        for (Field f : fields(source.getClass())) {
            Object value = get(f, source);
            if (value instanceof RealmObject) {
                value = copyIn((RealmObject) value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<Object>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmObject ? copyIn((RealmObject) item, done) : item);
                }
                value = list;
            }
            // A null source field leaves whatever value the model's constructor gave the copy,
            // where Realm's copyToRealm stores the null.
            if (value != null) {
                set(f, copy, value);
            }
        }
        add(copy);
        return copy;
    }

    // A new stored object with empty lists.
    RealmObject newObject(Class<?> clazz) {
        try {
            RealmObject object = (RealmObject) clazz.getDeclaredConstructor().newInstance();
            for (Field f : fields(clazz)) {
                if (f.getType() == RealmList.class) {
                    set(f, object, new RealmList<Object>());
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    // The stored fields of a model class: its own and its superclasses' up to RealmObject.
    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> list = FIELDS.get(clazz);
        if (list == null) {
            list = new ArrayList<Field>();
            for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // Only static and transient fields are left out; fields marked with Realm's
                    // @Ignore are still stored and copied here, unlike Realm.
                    if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            FIELDS.put(clazz, list);
        }
        return list;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object get(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object object, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
