/*
 * Maps the Image model onto a Realm table with one string column, image. The static block builds
 * the expected schema, ImageColumnInfo resolves that column's index, and injectObjectContext fills
 * columnInfo and proxyState from a BaseRealm.RealmObjectContext before any accessor runs. The
 * getter and setter read and write the row through proxyState. copy sets the value on the object
 * returned by realm.a from the source's getter. equals and hashCode identify a proxy by Realm
 * path, table name and row index.
 */
package io.realm;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Image;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ImageRealmProxy extends Image
    implements RealmObjectProxy, ImageRealmProxyInterface {

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    private static final List<String> FIELD_NAMES;
    static {
        // The 1 here equals the number of builder.a calls that follow, as does super(1) in
        // ImageColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Image", 1);
        builder.a("image", RealmFieldType.STRING, false, false, false);
        expectedObjectSchemaInfo = builder.a();
        List<String> field_names = new ArrayList<String>(1);
        field_names.add("image");
        // Wrapping with unmodifiableList makes add or remove on FIELD_NAMES throw
        // UnsupportedOperationException; the order follows the builder calls.
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    /**
     * Both fields stay null until injectObjectContext runs, and the accessors, equals and hashCode
     * all dereference proxyState, so that call must come first.
     */
    private ImageColumnInfo columnInfo;
    private ProxyState<Image> proxyState;

    static final class ImageColumnInfo extends ColumnInfo {
        long imageIndex;

        ImageColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Image");
            this.imageIndex = addColumnDetails("image", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final ImageColumnInfo srcInfo = (ImageColumnInfo) src;
            final ImageColumnInfo dstInfo = (ImageColumnInfo) dst;
            dstInfo.imageIndex = srcInfo.imageIndex;
        }
    }

    ImageRealmProxy() {
        proxyState.f();
    }

    @Override
    @SuppressWarnings("cast")
    public final void injectObjectContext() {
        // The early return keeps the first context, so later calls change neither field.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        // Any ColumnInfo other than ImageColumnInfo throws ClassCastException here, before
        // proxyState is assigned.
        this.columnInfo = (ImageColumnInfo) context.c();
        this.proxyState = new ProxyState<Image>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public final String realmGet$image() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().l(columnInfo.imageIndex);
    }

    @Override
    public final void realmSet$image(String value) {
        // When proxyState.e() is true, the write goes through row.b() at row.c() and is skipped
        // silently if proxyState.c() is false. Otherwise the setter first runs proxyState.a().e(),
        // as the getter does, and then writes on proxyState.b().
        if (proxyState.e()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // Null takes the two-argument call that carries no value, so null is never passed as a
            // string.
            if (value == null) {
                row.b().a(columnInfo.imageIndex, row.c());
            } else {
                row.b().a(columnInfo.imageIndex, row.c(), value);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.imageIndex);
            } else {
                proxyState.b().a(columnInfo.imageIndex, value);
            }
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ImageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ImageColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return "Image";
    }

    @SuppressWarnings("cast")
    public static Image copy(Realm realm, Image newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // A source already held by a Realm is checked first: a differing c throws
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
        // The cache maps each source to its copy, so a source seen earlier in the same pass
        // returns that copy instead of a second one.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Image) cachedRealmObject;
        }
        cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Image) cachedRealmObject;
        }
        Image realmObject = realm.a(
                Image.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Both casts need the objects to implement ImageRealmProxyInterface; a null image goes
        // through the setter's null branch.
        ImageRealmProxyInterface realmObjectSource = (ImageRealmProxyInterface) newObject;
        ImageRealmProxyInterface realmObjectCopy = (ImageRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$image(realmObjectSource.realmGet$image());
        return realmObject;
    }

    @SuppressWarnings("cast")
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For image "a.png" this yields "Image = proxy[{image:a.png}]". A null value prints as the
        // word null, and an invalid object returns before any column is read.
        StringBuilder stringBuilder = new StringBuilder("Image = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("image");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$image() != null ? realmGet$image() : "null");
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
        // Uses the same three values that equals compares, so equal proxies hash alike. rowIndex
        // folds its high and low halves by xor, so 5 gives 5, while 4294967297 (high 1, low 1)
        // gives 0.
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
        // getClass equality means a plain Image or a subclass never equals a proxy, whatever its
        // field values.
        if (o == null || getClass() != o.getClass()) return false;

        ImageRealmProxy aImage = (ImageRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aImage.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().b();
        String otherTableName = aImage.proxyState.b().b().b();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Path and table name compare null-safely, and with a matching row index two separate
        // proxy instances are equal.
        if (proxyState.b().c() != aImage.proxyState.b().c()) return false;

        return true;
    }

}
