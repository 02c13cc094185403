/*
 * Backs a LocationList with a stored table row: reads and writes of locationIdNum, name,
 * locationCode, chineseName and hasChild go through proxyState to that row. The column indexes
 * come from LocationListColumnInfo, which resolves them by field name from the "LocationList"
 * schema. A static block builds that five-field schema and the matching field-name list once per
 * class load. copyOrUpdate turns any LocationList into a row-backed one, matching an existing row
 * by locationIdNum when update is true, and equals and hashCode identify a proxy by realm, table
 * and row index.
 */
package io.realm;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationList;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LocationListRealmProxy extends LocationList
        implements RealmObjectProxy, LocationListRealmProxyInterface {

    /**
     * Holds the column index of each of the five LocationList fields; the values are looked up by
     * field name, so they follow the schema rather than the declaration order.
     */
    static final class LocationListColumnInfo extends ColumnInfo {
        long locationIdNumColumn;
        long nameColumn;
        long locationCodeColumn;
        long chineseNameColumn;
        long hasChildColumn;

        LocationListColumnInfo(OsSchemaInfo schemaInfo) {
            // The 5 is the number of columns tracked, matching the five fields resolved below and
            // the five declared in the static schema.
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("LocationList");
            this.locationIdNumColumn = a("locationIdNum", objectSchemaInfo);
            this.nameColumn = a("name", objectSchemaInfo);
            this.locationCodeColumn = a("locationCode", objectSchemaInfo);
            this.chineseNameColumn = a("chineseName", objectSchemaInfo);
            this.hasChildColumn = a("hasChild", objectSchemaInfo);
        }

        /**
         * Copies all five indexes from src into dst; both must be LocationListColumnInfo, or the
         * casts throw ClassCastException.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final LocationListColumnInfo srcInfo = (LocationListColumnInfo) src;
            final LocationListColumnInfo dstInfo = (LocationListColumnInfo) dst;
            dstInfo.locationIdNumColumn = srcInfo.locationIdNumColumn;
            dstInfo.nameColumn = srcInfo.nameColumn;
            dstInfo.locationCodeColumn = srcInfo.locationCodeColumn;
            dstInfo.chineseNameColumn = srcInfo.chineseNameColumn;
            dstInfo.hasChildColumn = srcInfo.hasChildColumn;
        }
    }

    /**
     * Assigned only by j(), together with proxyState; each accessor reads its column index from
     * here.
     */
    private LocationListColumnInfo columnInfo;
    private ProxyState<LocationList> proxyState;
    private static final OsObjectSchemaInfo schemaInfo;
    private static final List<String> FIELD_NAMES;
    static {
        // Field order here matches FIELD_NAMES below, and the count passed to the builder is 5,
        // one per field added. locationIdNum is the only INTEGER field and the only one with the
        // first two flags true; hasChild is the only one with the last flag true.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("LocationList", 5);
        builder.a("locationIdNum", RealmFieldType.INTEGER, true, true, false);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("locationCode", RealmFieldType.STRING, false, false, false);
        builder.a("chineseName", RealmFieldType.STRING, false, false, false);
        builder.a("hasChild", RealmFieldType.BOOLEAN, false, false, true);
        schemaInfo = builder.a();

        List<String> fieldNames = new ArrayList<String>(5);
        fieldNames.add("locationIdNum");
        fieldNames.add("name");
        fieldNames.add("locationCode");
        fieldNames.add("chineseName");
        fieldNames.add("hasChild");
        // Wrapped as unmodifiable so code sharing this static list cannot change it.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    LocationListRealmProxy() {
        proxyState.f();
    }

    /**
     * Fills columnInfo and proxyState from the context that BaseRealm.f.get() returns. The early
     * return keeps the state from the first call, so later calls do nothing. copyOrUpdate fills
     * that context with objectContext.a(...) before it builds a proxy.
     */
    @Override
    @SuppressWarnings("cast")
    public final void j() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        columnInfo = (LocationListColumnInfo) context.c();
        proxyState = new ProxyState<LocationList>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Returns null when the row's b() check on the column is true; otherwise the stored long is
     * cast to int, so a stored 42 comes back as Integer 42. No setter exists for this field, so
     * copyOrUpdate passes the value in when it creates the object.
     */
    @Override
    @SuppressWarnings("cast")
    public final Integer getLocationIdNum() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.locationIdNumColumn)) {
            return null;
        }
        return (int) proxyState.b().g(columnInfo.locationIdNumColumn);
    }


    @Override
    @SuppressWarnings("cast")
    public final String getName() {
        // The same proxyState.a().e() call opens every getter, and every write in the else branch
        // of the setters, before the row is touched.
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.nameColumn);
    }

    /**
     * There are two write paths. When proxyState.e() is true, the value is written through row.b()
     * with the row index row.c(), but only if proxyState.c() is also true; otherwise it is dropped
     * without error. When proxyState.e() is false, the row is written directly. A null value uses
     * the overloads without a value argument in both paths.
     */
    @Override
    public final void setName(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.nameColumn, row.c());
                } else {
                    row.b().a(columnInfo.nameColumn, row.c(), value);
                }
            }
        }else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.nameColumn);
            } else {
                proxyState.b().a(columnInfo.nameColumn, value);
            }
        }
    }


    @Override
    @SuppressWarnings("cast")
    public final String getLocationCode() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.locationCodeColumn);
    }

    /**
     * Same two write paths and null handling as setName, applied to locationCodeColumn.
     */
    @Override
    public final void setLocationCode(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.locationCodeColumn, row.c());
                } else {
                    row.b().a(columnInfo.locationCodeColumn, row.c(), value);
                }
            }
        }else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.locationCodeColumn);
            } else {
                proxyState.b().a(columnInfo.locationCodeColumn, value);
            }
        }
    }


    @Override
    @SuppressWarnings("cast")
    public final String getChineseName() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.chineseNameColumn);
    }

    /**
     * Same two write paths and null handling as setName, applied to chineseNameColumn.
     */
    @Override
    public final void setChineseName(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.chineseNameColumn, row.c());
                } else {
                    row.b().a(columnInfo.chineseNameColumn, row.c(), value);
                }
            }
        }else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.chineseNameColumn);
            } else {
                proxyState.b().a(columnInfo.chineseNameColumn, value);
            }
        }
    }


    @Override
    @SuppressWarnings("cast")
    public final boolean getHasChild() {
        // Returns a primitive with no null check, unlike the Integer and String getters, so
        // callers always get true or false.
        proxyState.a().e();
        return (boolean) proxyState.b().h(columnInfo.hasChildColumn);
    }

    /**
     * A primitive cannot be null, so each write path needs only the single call that takes the
     * value.
     */
    @Override
    public final void setHasChild(boolean value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.hasChildColumn, row.c(), value);
            }
        }else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.hasChildColumn, value);
        }
    }

    /**
     * Returns the schema built once in the static block; every call gets the same instance.
     */
    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public static LocationListColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LocationListColumnInfo(schemaInfo);
    }

    /**
     * This name matches the one the static schema and LocationListColumnInfo use for their
     * lookups.
     */
    public static String getTableName() {
        return "LocationList";
    }

    @SuppressWarnings("cast")
    public static LocationList copyOrUpdate(Realm realm, LocationList object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A proxy already attached to a Realm whose c field differs is rejected with the exception
        // below. One whose f() equals this realm's f() is returned as it is, with no copy.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).B_().a() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).B_().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.f().equals(realm.f())) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // The cache maps each source to its copy, so a source met twice in one pass returns the
        // first copy instead of making a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LocationList) cachedRealmObject;
        }

        LocationList realmObject = null;
        boolean canUpdate = update;
        // With update, the source's locationIdNum picks the row: a null key goes through table.f,
        // and any other key through table.b with its long value. A result of -1 means no match,
        // and the method falls back to creating a new object.
        if (canUpdate) {
            Table table = realm.c(LocationList.class);
            long pkColumnIndex = ((LocationListColumnInfo)realm.k().c(LocationList.class)).locationIdNumColumn;
            Number value = ((LocationListRealmProxyInterface) object).getLocationIdNum();
            long rowIndex;
            if (value == null) {
                rowIndex = table.f(pkColumnIndex);
            } else {
                rowIndex = table.b(pkColumnIndex, value.longValue());
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The context is filled before the proxy is constructed so the new proxy can read
                // it, and objectContext.f() runs in finally even if construction throws.
                try {
                    objectContext.a(realm, table.d(rowIndex), realm.k().c(LocationList.class), false, Collections.<String> emptyList());
                    realmObject = new LocationListRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }

        // The matched row already holds the same key, so only the other four fields are copied
        // across. For example, a source named "A" overwrites the stored name with "A", and a null
        // source name writes null.
        if (canUpdate) {
            LocationListRealmProxyInterface realmObjectSource = (LocationListRealmProxyInterface) object;
            LocationListRealmProxyInterface realmObjectCopy = (LocationListRealmProxyInterface) realmObject;

            realmObjectCopy.setName(realmObjectSource.getName());
            realmObjectCopy.setLocationCode(realmObjectSource.getLocationCode());
            realmObjectCopy.setChineseName(realmObjectSource.getChineseName());
            realmObjectCopy.setHasChild(realmObjectSource.getHasChild());
        } else {
            cachedRealmObject = cache.get(object);
            if (cachedRealmObject != null) {
                realmObject = (LocationList) cachedRealmObject;
            } else {
                // The key goes in at creation because the interface has no setter for it; the copy
                // is cached before its fields are set.
                realmObject = realm.a(LocationList.class, ((LocationListRealmProxyInterface) object).getLocationIdNum(), Collections.<String>emptyList());
                cache.put(object, (RealmObjectProxy) realmObject);

                LocationListRealmProxyInterface realmObjectSource = (LocationListRealmProxyInterface) object;
                LocationListRealmProxyInterface realmObjectCopy = (LocationListRealmProxyInterface) realmObject;

                realmObjectCopy.setName(realmObjectSource.getName());
                realmObjectCopy.setLocationCode(realmObjectSource.getLocationCode());
                realmObjectCopy.setChineseName(realmObjectSource.getChineseName());
                realmObjectCopy.setHasChild(realmObjectSource.getHasChild());
            }
        }
        return realmObject;
    }

    /**
     * Checks validity first, so an invalid object yields "Invalid object" without any getter being
     * called. A valid one yields, for example, "LocationList =
     * proxy[{locationIdNum:5},{name:null},{locationCode:null},{chineseName:null},{hasChild:false}]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LocationList = proxy[");
        stringBuilder.append("{locationIdNum:");
        stringBuilder.append(getLocationIdNum() != null ? getLocationIdNum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName() != null ? getName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationCode:");
        stringBuilder.append(getLocationCode() != null ? getLocationCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chineseName:");
        stringBuilder.append(getChineseName() != null ? getChineseName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasChild:");
        stringBuilder.append(getHasChild());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null until j() has run, since proxyState is assigned only there.
     */
    @Override
    public final ProxyState<?> B_() {
        return proxyState;
    }

    /**
     * Combines the realmName string from proxyState.a().f(), the tableName string and the row
     * index, the same three values equals compares, so equal proxies hash alike. With both strings
     * null and row index 3, the steps give 17, 527, 16337, then 31*16337+3 = 506450. The xor with
     * the upper 32 bits folds a large row index into the int.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().b();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Only an object of exactly this class can match. After that, the path, the table name and the
     * row index must all agree, with two null strings counting as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationListRealmProxy aLocationList = (LocationListRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aLocationList.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().b();
        String otherTableName = aLocationList.proxyState.b().b().b();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aLocationList.proxyState.b().c()) return false;

        return true;
    }
}
