/*
 * Maps the LocationDetailList model onto a Realm table of seven columns: locationCode, si, gu,
 * dong, lat and lon as strings, and isCenter as a boolean. The static block builds the expected
 * schema, LocationDetailListColumnInfo resolves one index per column, and injectObjectContext
 * fills columnInfo and proxyState before any accessor runs. Each getter reads and each setter
 * writes its column through proxyState by cached index. copy sets all seven values on the object
 * returned by realm.a, and equals and hashCode identify a proxy by Realm path, table name and row
 * index.
 */
package io.realm;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationDetailList;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LocationDetailListRealmProxy extends LocationDetailList
    implements RealmObjectProxy, LocationDetailListRealmProxyInterface {

    /**
     * Built once below and returned unchanged by getExpectedObjectSchemaInfo, so every caller
     * shares the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    private static final List<String> FIELD_NAMES;
    static {
        // The 7 here equals the number of builder.a calls that follow, as do the list capacity and
        // super(7) in LocationDetailListColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("LocationDetailList", 7);
        builder.a("locationCode", RealmFieldType.STRING, false, false, false);
        builder.a("si", RealmFieldType.STRING, false, false, false);
        builder.a("gu", RealmFieldType.STRING, false, false, false);
        builder.a("dong", RealmFieldType.STRING, false, false, false);
        // lat and lon are declared STRING like the other text fields rather than as a numeric
        // type, so their getters return String.
        builder.a("lat", RealmFieldType.STRING, false, false, false);
        builder.a("lon", RealmFieldType.STRING, false, false, false);
        // isCenter is the only non-string column and is declared BOOLEAN.
        builder.a("isCenter", RealmFieldType.BOOLEAN, false, false, false);
        expectedObjectSchemaInfo = builder.a();
        List<String> field_names = new ArrayList<String>(7);
        field_names.add("locationCode");
        field_names.add("si");
        field_names.add("gu");
        field_names.add("dong");
        field_names.add("lat");
        field_names.add("lon");
        field_names.add("isCenter");
        // Read-only view in declaration order; add or remove throws UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    /**
     * Both fields stay null until injectObjectContext assigns them; every accessor, equals and
     * hashCode dereference proxyState, so calling any of them before injection would throw
     * NullPointerException.
     */
    private LocationDetailListColumnInfo columnInfo;
    private ProxyState<LocationDetailList> proxyState;

    /**
     * Holds one long index per column, resolved from the live schema, so the accessors address
     * columns by index alone.
     */
    static final class LocationDetailListColumnInfo extends ColumnInfo {
        long locationCodeIndex;
        long siIndex;
        long guIndex;
        long dongIndex;
        long latIndex;
        long lonIndex;
        long isCenterIndex;

        LocationDetailListColumnInfo(OsSchemaInfo schemaInfo) {
            super(7);
            // The column names here repeat those in the static block, and "LocationDetailList"
            // repeats getTableName; a rename must change all of them together.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("LocationDetailList");
            this.locationCodeIndex = addColumnDetails("locationCode", objectSchemaInfo);
            this.siIndex = addColumnDetails("si", objectSchemaInfo);
            this.guIndex = addColumnDetails("gu", objectSchemaInfo);
            this.dongIndex = addColumnDetails("dong", objectSchemaInfo);
            this.latIndex = addColumnDetails("lat", objectSchemaInfo);
            this.lonIndex = addColumnDetails("lon", objectSchemaInfo);
            this.isCenterIndex = addColumnDetails("isCenter", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final LocationDetailListColumnInfo srcInfo = (LocationDetailListColumnInfo) src;
            final LocationDetailListColumnInfo dstInfo = (LocationDetailListColumnInfo) dst;
            dstInfo.locationCodeIndex = srcInfo.locationCodeIndex;
            dstInfo.siIndex = srcInfo.siIndex;
            dstInfo.guIndex = srcInfo.guIndex;
            dstInfo.dongIndex = srcInfo.dongIndex;
            dstInfo.latIndex = srcInfo.latIndex;
            dstInfo.lonIndex = srcInfo.lonIndex;
            dstInfo.isCenterIndex = srcInfo.isCenterIndex;
        }
    }

    LocationDetailListRealmProxy() {
        proxyState.f();
    }

    @Override
    @SuppressWarnings("cast")
    public final void injectObjectContext() {
        // Returns at once if the object is already injected, so a second call cannot swap in
        // another context or column info.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        // The cast throws ClassCastException when the context holds column info of another type,
        // and it does so before proxyState is assigned, leaving the object uninjected.
        this.columnInfo = (LocationDetailListColumnInfo) context.c();
        this.proxyState = new ProxyState<LocationDetailList>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public final String realmGet$locationCode() {
        // Every getter starts with proxyState.a().e() and then reads its column by the index
        // cached in columnInfo.
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.locationCodeIndex);
    }

    @Override
    public final void realmSet$locationCode(String value) {
        // The setters share one shape. If proxyState.e() is true and proxyState.c() is false, the
        // write is dropped without error. If e() is true and c() is true, the row's b() is written
        // at row index row.c(). Otherwise proxyState.a().e() runs first and proxyState.b() is
        // written directly.
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // A null locationCode takes the two-argument call with no value; a non-null one adds
            // the string as a third argument.
            if (value == null) {
                row.b().a(columnInfo.locationCodeIndex, row.c());
            } else {
                row.b().a(columnInfo.locationCodeIndex, row.c(), value);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.locationCodeIndex);
            } else {
                proxyState.b().a(columnInfo.locationCodeIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public final String realmGet$si() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.siIndex);
    }

    @Override
    public final void realmSet$si(String value) {
        // Differs from the locationCode setter only in using siIndex on all four write calls.
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.siIndex, row.c());
            } else {
                row.b().a(columnInfo.siIndex, row.c(), value);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.siIndex);
            } else {
                proxyState.b().a(columnInfo.siIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public final String realmGet$gu() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.guIndex);
    }

    @Override
    public final void realmSet$gu(String value) {
        // guIndex is used on all four write calls; in the first path, a dropped write returns
        // before the row is even fetched.
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.guIndex, row.c());
            } else {
                row.b().a(columnInfo.guIndex, row.c(), value);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.guIndex);
            } else {
                proxyState.b().a(columnInfo.guIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public final String realmGet$dong() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.dongIndex);
    }

    @Override
    public final void realmSet$dong(String value) {
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.dongIndex, row.c());
            } else {
                row.b().a(columnInfo.dongIndex, row.c(), value);
            }
        } else {
            // In this path, null maps to proxyState.b().c(dongIndex) and a value maps to
            // proxyState.b().a(dongIndex, value).
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.dongIndex);
            } else {
                proxyState.b().a(columnInfo.dongIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public final String realmGet$lat() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.latIndex);
    }

    @Override
    public final void realmSet$lat(String value) {
        // lat is written as a string like the other text fields, so no numeric check or conversion
        // happens here.
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.latIndex, row.c());
            } else {
                row.b().a(columnInfo.latIndex, row.c(), value);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.latIndex);
            } else {
                proxyState.b().a(columnInfo.latIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public final String realmGet$lon() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.lonIndex);
    }

    @Override
    public final void realmSet$lon(String value) {
        // Mirrors the lat setter with lonIndex; lat and lon are written independently, so one may
        // be null while the other is set.
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.lonIndex, row.c());
            } else {
                row.b().a(columnInfo.lonIndex, row.c(), value);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.lonIndex);
            } else {
                proxyState.b().a(columnInfo.lonIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public final Boolean realmGet$isCenter() {
        proxyState.a().e();
        // The null check comes before the boolean read, so a null column returns null rather than
        // false; callers see three states: null, true or false.
        if (proxyState.b().b(columnInfo.isCenterIndex)) {
            return null;
        }
        return (boolean) proxyState.b().h(columnInfo.isCenterIndex);
    }

    @Override
    public final void realmSet$isCenter(Boolean value) {
        // value.booleanValue() runs only after the null check, because unboxing a null Boolean
        // would throw NullPointerException.
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.isCenterIndex, row.c());
            } else {
                row.b().a(columnInfo.isCenterIndex, row.c(), value.booleanValue());
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.isCenterIndex);
            } else {
                proxyState.b().a(columnInfo.isCenterIndex, value.booleanValue());
            }
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static LocationDetailListColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LocationDetailListColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return "LocationDetailList";
    }

    @SuppressWarnings("cast")
    public static LocationDetailList copy(Realm realm, LocationDetailList newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // A source already held by a Realm is handled first: a different c throws
        // IllegalArgumentException, and an equal f() returns the source itself with nothing
        // copied.
        if (newObject instanceof RealmObjectProxy) {
            RealmObjectProxy parent = (RealmObjectProxy) newObject;
            if (parent.B_().a() != null) {
                final BaseRealm otherRealm = parent.B_().a();
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.f().equals(realm.f())) {
                    return newObject;
                }
            }
        }

        BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // The map lookup uses the source's equals and hashCode, so for a proxy source the key is
        // its path, table and row; a hit returns the earlier copy.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LocationDetailList) cachedRealmObject;
        }
        cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LocationDetailList) cachedRealmObject;
        }
        LocationDetailList realmObject = realm.a(
                LocationDetailList.class, false, Collections.<String>emptyList());
        // The copy enters the cache before any field is set, so the source already maps to it even
        // if a later setter throws.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        LocationDetailListRealmProxyInterface realmObjectSource = (LocationDetailListRealmProxyInterface) newObject;
        LocationDetailListRealmProxyInterface realmObjectCopy = (LocationDetailListRealmProxyInterface) realmObject;
        // Each value goes through the source's getter and the copy's setter in declaration order;
        // null strings take the setters' null branches.
        realmObjectCopy.realmSet$locationCode(realmObjectSource.realmGet$locationCode());
        realmObjectCopy.realmSet$si(realmObjectSource.realmGet$si());
        realmObjectCopy.realmSet$gu(realmObjectSource.realmGet$gu());
        realmObjectCopy.realmSet$dong(realmObjectSource.realmGet$dong());
        realmObjectCopy.realmSet$lat(realmObjectSource.realmGet$lat());
        realmObjectCopy.realmSet$lon(realmObjectSource.realmGet$lon());
        // isCenter passes as a Boolean, so a null stays null in the copy instead of becoming
        // false.
        realmObjectCopy.realmSet$isCenter(realmObjectSource.realmGet$isCenter());
        return realmObject;
    }

    @SuppressWarnings("cast")
    @Override
    public String toString() {
        // Returns the fixed text before any getter runs, so no column is read on an invalid
        // object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Fields print in declaration order, comma-separated, each as {name:value}, for example
        // "LocationDetailList = proxy[{locationCode:A1},{si:null},...,{isCenter:true}]", with null
        // values shown as the word null.
        StringBuilder stringBuilder = new StringBuilder("LocationDetailList = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("locationCode");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$locationCode() != null ? realmGet$locationCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("si");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$si() != null ? realmGet$si() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("gu");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$gu() != null ? realmGet$gu() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("dong");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$dong() != null ? realmGet$dong() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("lat");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$lat() != null ? realmGet$lat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("lon");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$lon() != null ? realmGet$lon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isCenter");
        stringBuilder.append(":");
        // The (Object) cast lets the ternary mix a Boolean with the String "null" and pass the
        // result to append(Object).
        stringBuilder.append(realmGet$isCenter() != null ? (Object) realmGet$isCenter() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public final ProxyState<?> B_() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Starts from 17 and folds in path, table name and row index with multiplier 31; a null
        // string adds 0. rowIndex xors its high and low halves, so row 7 adds 7, while 4294967303
        // (high 1, low 7) adds 6.
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().b();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a plain LocationDetailList never equals its proxy.
        if (o == null || getClass() != o.getClass()) return false;

        LocationDetailListRealmProxy aLocationDetailList = (LocationDetailListRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aLocationDetailList.proxyState.a().f();
        // Comparisons are null-safe: two null paths count as a match and exactly one null as a
        // mismatch; the table names follow the same rule.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().b();
        String otherTableName = aLocationDetailList.proxyState.b().b().b();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Only row identity is compared, not field values, so two proxies for different rows
        // holding identical data are unequal.
        if (proxyState.b().c() != aLocationDetailList.proxyState.b().c()) return false;

        return true;
    }

}
