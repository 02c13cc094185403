/*
 * Maps the LocationListResult model onto a Realm table with an integer "version" key and two link
 * lists, "locationList" and "locationDetailList". A static block builds the schema once, while
 * each instance fills its column info c and proxy state d lazily in j() from the shared object
 * context, and every accessor then goes through d. The static a(realm, object, update, cache)
 * entry point either returns an already managed object, updates an existing row with the same
 * version, or creates a new row through b(). Both copy paths fill the lists element by element,
 * reusing entries in the cache map or recursing into the element proxies. equals and hashCode
 * compare the realm path, table name and row index.
 */
package io.realm;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationDetailList;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationList;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationListResult;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LocationListResultRealmProxy extends LocationListResult
    implements RealmObjectProxy, LocationListResultRealmProxyInterface {

    /**
     * Holds the values looked up per column in the "LocationListResult" schema: a for "version", b
     * for "locationList" and c for "locationDetailList".
     */
    static final class LocationListResultColumnInfo extends ColumnInfo {
        long a;
        long b;
        long c;

        LocationListResultColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 passed to super matches the three columns recorded below.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("LocationListResult");
            this.a = a("version", objectSchemaInfo);
            this.b = a("locationList", objectSchemaInfo);
            this.c = a("locationDetailList", objectSchemaInfo);
        }

        /**
         * Copies all three column values from src into dst; both must be
         * LocationListResultColumnInfo instances, or the casts throw ClassCastException.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final LocationListResultColumnInfo srcInfo = (LocationListResultColumnInfo) src;
            final LocationListResultColumnInfo dstInfo = (LocationListResultColumnInfo) dst;
            dstInfo.a = srcInfo.a;
            dstInfo.b = srcInfo.b;
            dstInfo.c = srcInfo.c;
        }
    }

    /**
     * Schema description built once in the static block and handed out by the static a().
     */
    private static final OsObjectSchemaInfo a;
    /**
     * The three field names in declaration order, wrapped so callers cannot modify the list.
     */
    private static final List<String> b;

    static {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("LocationListResult", 3);
        builder.a("version", RealmFieldType.INTEGER, true, true, false);
        // Each list field names the model whose table its links point into, LocationList here and
        // LocationDetailList on the next line.
        builder.a("locationList", RealmFieldType.LIST, "LocationList");
        builder.a("locationDetailList", RealmFieldType.LIST, "LocationDetailList");
        a = builder.a();
        List<String> fieldNames = new ArrayList<>(3);
        fieldNames.add("version");
        fieldNames.add("locationList");
        fieldNames.add("locationDetailList");
        b = Collections.unmodifiableList(fieldNames);
    }

    /**
     * c and d stay null until j() runs; e and f cache the list wrappers so repeated getter calls
     * return the same RealmList.
     */
    private LocationListResultColumnInfo c;
    private ProxyState<LocationListResult> d;
    private RealmList<LocationList> e;
    private RealmList<LocationDetailList> f;

    LocationListResultRealmProxy() {
        d.f();
    }

    @Override
    public final void j() {
        if (this.d != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        this.c = (LocationListResultColumnInfo) context.c();
        this.d = new ProxyState<LocationListResult>(this);
        d.a(context.a());
        d.a(context.b());
        d.a(context.d());
        d.a(context.e());
    }


    @Override
    public Integer realmGet$version() {
        // The null check comes first because the column can hold null; a non-null long is then
        // narrowed to int with a cast.
        d.a().e();
        if (d.b().b(c.a)) {
            return null;
        }
        return (int) d.b().g(c.a);
    }

    @Override
    public void realmSet$version(Integer value) {
        if (d.e()) {
            // Primary Key
            return;
        }
        d.a().e();
        throw new RealmException("Primary key field 'version' cannot be changed after object was created.");
    }

    @Override
    public RealmList<LocationList> realmGet$locationList() {
        // The first call wraps the OsList of column b in a RealmList and stores it in e; later
        // calls return that same instance.
        d.a().e();
        // use the cached value if available
        if (e != null) {
            return e;
        } else {
            OsList osList = d.b().d(c.b);
            e = new RealmList<LocationList>(LocationList.class, osList, d.a());
            return e;
        }
    }

    @Override
    public void realmSet$locationList(RealmList<LocationList> value) {
        // Inside the d.e() branch, the setter returns with nothing written when d.c() is false or
        // "locationList" is listed in d.d(). Otherwise a list for which value.a() is false is
        // rebuilt so that null and managed items pass through unchanged and every other item is
        // replaced by the result of realm.a(item).
        if (d.e()) {
            if (!d.c() || d.d().contains("locationList")) {
                return;
            }
            if (value != null && !value.a()) {
                Realm realm = (Realm) d.a();
                RealmList<LocationList> original = value;
                value = new RealmList<LocationList>();
                for (LocationList item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item));
                    }
                }
            }
        }

        d.a().e();
        OsList osList = d.b().d(c.b);

        // Two paths: if the new list has as many entries as the stored one, each slot is
        // overwritten by index; otherwise the stored list is cleared and refilled. For example, 3
        // stored and 3 given means three indexed writes, while 3 stored and 2 given means a clear
        // followed by two appends.
        if (value != null && value.size() == osList.b()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // d.a(linkedObject) is called on each element before its row is read through B_(),
                // and the cast assumes every element is a RealmObjectProxy.
                d.a(linkedObject);
                osList.a(i, ((RealmObjectProxy) linkedObject).B_().b().c());
            }
        } else {
            // Clearing happens before the null check, so passing null leaves the stored list empty
            // rather than unchanged.
            osList.a();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                d.a(linkedObject);
                osList.a(((RealmObjectProxy) linkedObject).B_().b().c());
            }
        }
    }

    @Override
    public RealmList<LocationDetailList> realmGet$locationDetailList() {
        // Same lazy caching as realmGet$locationList, but over column c and stored in f.
        d.a().e();
        // use the cached value if available
        if (f != null) {
            return f;
        } else {
            OsList osList = d.b().d(c.c);
            f = new RealmList<LocationDetailList>(LocationDetailList.class, osList, d.a());
            return f;
        }
    }

    @Override
    public void realmSet$locationDetailList(RealmList<LocationDetailList> value) {
        // Same rules as realmSet$locationList, applied to "locationDetailList" and column c:
        // skipped under the same d.c() and d.d() checks, indexed overwrite on equal length,
        // otherwise clear and append, with null leaving the list empty.
        if (d.e()) {
            if (!d.c() || d.d().contains("locationDetailList")) {
                return;
            }
            if (value != null && !value.a()) {
                Realm realm = (Realm) d.a();
                RealmList<LocationDetailList> original = value;
                value = new RealmList<LocationDetailList>();
                for (LocationDetailList item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item));
                    }
                }
            }
        }

        d.a().e();
        OsList osList = d.b().d(c.c);

        if (value != null && value.size() == osList.b()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                d.a(linkedObject);
                osList.a(i, ((RealmObjectProxy) linkedObject).B_().b().c());
            }
        } else {
            osList.a();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                d.a(linkedObject);
                osList.a(((RealmObjectProxy) linkedObject).B_().b().c());
            }
        }
    }

    public static OsObjectSchemaInfo a() {
        return a;
    }

    public static LocationListResultColumnInfo a(OsSchemaInfo schemaInfo) {
        return new LocationListResultColumnInfo(schemaInfo);
    }

    public static String b() {
        return "LocationListResult";
    }

    /**
     * Copies an object into realm, or updates the row that already holds its version when update
     * is true. A managed object from another Realm is rejected when its c differs from this
     * realm's c, and it is returned as is when both f() paths are equal.
     */
    public static LocationListResult a(Realm realm, LocationListResult object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).B_().a() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy)object).B_().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.f().equals(realm.f())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // An object already in the cache gets its earlier copy back, so shared or repeated
        // references within one copy map to a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        LocationListResult realmObject = null;
        if (cachedRealmObject != null) {
            realmObject = (LocationListResult) cachedRealmObject;
        } else {
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(LocationListResult.class);
                long pkColumnIndex = ((LocationListResultColumnInfo) realm.k().c(LocationListResult.class)).a;
                Number value = ((LocationListResultRealmProxyInterface) object).realmGet$version();
                long rowIndex;
                // A null version is looked up with table.f and any other value with table.b on its
                // long form; a result of -1 means no matching row, so the code falls back to
                // creating one.
                if (value == null) {
                    rowIndex = table.f(pkColumnIndex);
                } else {
                    rowIndex = table.b(pkColumnIndex, value.longValue());
                }
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        // The context is filled before the proxy is constructed so that j() can
                        // pick it up, and the finally block clears it even if construction throws.
                        objectContext.a(realm, table.d(rowIndex), realm.k().c(LocationListResult.class), false, Collections.<String> emptyList());
                        realmObject = new LocationListResultRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                }
            }
            if (canUpdate) {
                return a(realm, realmObject, object, cache);
            } else {
                return b(realm, object, update, cache);
            }
        }
        return realmObject;
    }

    /**
     * Creates a row keyed by the source's version and caches it before copying the lists, so any
     * reference back to the source object during the recursion resolves to this new copy. A null
     * source list leaves the new row's list untouched. LocationList elements are copied with the
     * caller's update flag, while the LocationDetailList copy call takes no such flag.
     */
    private static LocationListResult b(Realm realm, LocationListResult newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LocationListResult) cachedRealmObject;
        } else {
            LocationListResult realmObject = realm.a(LocationListResult.class, ((LocationListResultRealmProxyInterface) newObject).realmGet$version(), Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            LocationListResultRealmProxyInterface realmObjectSource = (LocationListResultRealmProxyInterface) newObject;
            LocationListResultRealmProxyInterface realmObjectCopy = (LocationListResultRealmProxyInterface) realmObject;

            RealmList<LocationList> locationListList = realmObjectSource.realmGet$locationList();
            if (locationListList != null) {
                RealmList<LocationList> locationListRealmList = realmObjectCopy.realmGet$locationList();
                // The target list is cleared before appending, so the copy ends with exactly the
                // source's elements in the same order.
                locationListRealmList.clear();
                for (int i = 0; i < locationListList.size(); i++) {
                    LocationList locationListItem = locationListList.get(i);
                    LocationList cachelocationList = (LocationList) cache.get(locationListItem);
                    if (cachelocationList != null) {
                        locationListRealmList.add(cachelocationList);
                    } else {
                        locationListRealmList.add(LocationListRealmProxy.a(realm, locationListItem, update, cache));
                    }
                }
            }

            RealmList<LocationDetailList> locationDetailListList = realmObjectSource.realmGet$locationDetailList();
            if (locationDetailListList != null) {
                RealmList<LocationDetailList> locationDetailListRealmList = realmObjectCopy.realmGet$locationDetailList();
                locationDetailListRealmList.clear();
                for (int i = 0; i < locationDetailListList.size(); i++) {
                    LocationDetailList locationDetailListItem = locationDetailListList.get(i);
                    LocationDetailList cachelocationDetailList = (LocationDetailList) cache.get(locationDetailListItem);
                    if (cachelocationDetailList != null) {
                        locationDetailListRealmList.add(cachelocationDetailList);
                    } else {
                        locationDetailListRealmList.add(LocationDetailListRealmProxy.a(realm, locationDetailListItem, cache));
                    }
                }
            }

            return realmObject;
        }
    }

    /**
     * Updates an existing row from newObject and leaves the version unchanged. For each list it
     * overwrites by index when the sizes match and otherwise clears and appends. A null source
     * list therefore clears the stored list. Uncached elements of either list are copied into
     * realm, and LocationList copies are always made with update set to true.
     */
    private static LocationListResult a(Realm realm, LocationListResult realmObject, LocationListResult newObject, Map<RealmModel, RealmObjectProxy> cache) {
        LocationListResultRealmProxyInterface realmObjectTarget = (LocationListResultRealmProxyInterface) realmObject;
        LocationListResultRealmProxyInterface realmObjectSource = (LocationListResultRealmProxyInterface) newObject;
        RealmList<LocationList> locationListList = realmObjectSource.realmGet$locationList();
        RealmList<LocationList> locationListRealmList = realmObjectTarget.realmGet$locationList();
        if (locationListList != null && locationListList.size() == locationListRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = locationListList.size();
            for (int i = 0; i < objects; i++) {
                LocationList locationListItem = locationListList.get(i);
                LocationList cachelocationList = (LocationList) cache.get(locationListItem);
                if (cachelocationList != null) {
                    locationListRealmList.set(i, cachelocationList);
                } else {
                    locationListRealmList.set(i, LocationListRealmProxy.a(realm, locationListItem, true, cache));
                }
            }
        } else {
            locationListRealmList.clear();
            if (locationListList != null) {
                for (int i = 0; i < locationListList.size(); i++) {
                    LocationList locationListItem = locationListList.get(i);
                    LocationList cachelocationList = (LocationList) cache.get(locationListItem);
                    if (cachelocationList != null) {
                        locationListRealmList.add(cachelocationList);
                    } else {
                        locationListRealmList.add(LocationListRealmProxy.a(realm, locationListItem, true, cache));
                    }
                }
            }
        }

        RealmList<LocationDetailList> locationDetailListList = realmObjectSource.realmGet$locationDetailList();
        RealmList<LocationDetailList> locationDetailListRealmList = realmObjectTarget.realmGet$locationDetailList();
        if (locationDetailListList != null && locationDetailListList.size() == locationDetailListRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = locationDetailListList.size();
            for (int i = 0; i < objects; i++) {
                LocationDetailList locationDetailListItem = locationDetailListList.get(i);
                LocationDetailList cachelocationDetailList = (LocationDetailList) cache.get(locationDetailListItem);
                if (cachelocationDetailList != null) {
                    locationDetailListRealmList.set(i, cachelocationDetailList);
                } else {
                    locationDetailListRealmList.set(i, LocationDetailListRealmProxy.a(realm, locationDetailListItem, cache));
                }
            }
        } else {
            locationDetailListRealmList.clear();
            if (locationDetailListList != null) {
                for (int i = 0; i < locationDetailListList.size(); i++) {
                    LocationDetailList locationDetailListItem = locationDetailListList.get(i);
                    LocationDetailList cachelocationDetailList = (LocationDetailList) cache.get(locationDetailListItem);
                    if (cachelocationDetailList != null) {
                        locationDetailListRealmList.add(cachelocationDetailList);
                    } else {
                        locationDetailListRealmList.add(LocationDetailListRealmProxy.a(realm, locationDetailListItem, cache));
                    }
                }
            }
        }
        return realmObject;
    }

    /**
     * Lists appear only as their sizes, for example "RealmList<LocationList>[2]"; an invalid
     * object returns a fixed string before any column is read.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LocationListResult = proxy[");
        stringBuilder.append("{version:");
        stringBuilder.append(realmGet$version() != null ? realmGet$version() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationList:");
        stringBuilder.append("RealmList<LocationList>[").append(realmGet$locationList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationDetailList:");
        stringBuilder.append("RealmList<LocationDetailList>[").append(realmGet$locationDetailList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns d, which stays null until j() has run.
     */
    @Override
    public final ProxyState<?> B_() {
        return d;
    }

    /**
     * Combines the realm path, table name and row index with the usual 17 and 31 multipliers. The
     * row index is folded to 32 bits by XORing its high half into its low half, so a row index of
     * 5 contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = d.a().f();
        String tableName = d.b().b().b();
        long rowIndex = d.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two distinct proxy instances are equal when they are of the same class and point at the same
     * realm path, table name and row index, which matches the fields that hashCode uses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationListResultRealmProxy aLocationListResult = (LocationListResultRealmProxy)o;

        String path = d.a().f();
        String otherPath = aLocationListResult.d.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = d.b().b().b();
        String otherTableName = aLocationListResult.d.b().b().b();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (d.b().c() != aLocationListResult.d.b().c()) return false;

        return true;
    }

}
