// Stands in for Realm Java (io.realm.RealmResults), which is not served at a fitting version.
// Results are live: they run their query again whenever the store has changed.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<E> rows;
    private long version = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> rows() {
        long now = query.store.version();
        if (rows == null || version != now) {
            rows = query.run();
            version = now;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public boolean deleteAllFromRealm() {
        query.realm.checkIfValid();
        List<Object> all = new ArrayList<Object>(rows());
        if (all.isEmpty()) {
            return false;
        }
        RealmStore.deleteAll(all);
        return true;
    }
}
