/*
 * Backs a stored ContentsCategoryCheck record with twelve String columns, categoryAll and
 * categroy0 through categroy10, whose setters accept null and whose values live in a row instead
 * of plain fields. The static schema built at class load, the key holder and the field-name list
 * must name the same columns, because accessors reach a column only through its key in o. j() must
 * fill o and p before any accessor runs. The static copy method makes a managed instance and fills
 * it through the paired interface accessors. equals and hashCode identify a record by path string,
 * table name and row index, never by column contents.
 */
package io.realm;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsCategoryCheck;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ContentsCategoryCheckRealmProxy extends ContentsCategoryCheck
    implements RealmObjectProxy, ContentsCategoryCheckRealmProxyInterface {

    /**
     * Holds one long key per column: a for categoryAll, b for categroy0, and so on to l for
     * categroy10. Accessors hand these keys to the row, so a wrong key reads or writes a different
     * column.
     */
    static final class ContentsCategoryCheckColumnInfo extends ColumnInfo {
        long a;
        long b;
        long c;
        long d;
        long e;
        long f;
        long g;
        long h;
        long i;
        long j;
        long k;
        long l;

        /**
         * The 12 passed to super equals the number of keys looked up below. Each key is found by
         * name in the "ContentsCategoryCheck" object schema, so every string must match, letter
         * for letter, a name declared in the static builder, including the categroy spelling.
         */
        ContentsCategoryCheckColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ContentsCategoryCheck");
            this.a = this.a("categoryAll", objectSchemaInfo);
            this.b = this.a("categroy0", objectSchemaInfo);
            this.c = this.a("categroy1", objectSchemaInfo);
            this.d = this.a("categroy2", objectSchemaInfo);
            this.e = this.a("categroy3", objectSchemaInfo);
            this.f = this.a("categroy4", objectSchemaInfo);
            this.g = this.a("categroy5", objectSchemaInfo);
            this.h = this.a("categroy6", objectSchemaInfo);
            this.i = this.a("categroy7", objectSchemaInfo);
            this.j = this.a("categroy8", objectSchemaInfo);
            this.k = this.a("categroy9", objectSchemaInfo);
            this.l = this.a("categroy10", objectSchemaInfo);
        }

        /**
         * Copies every key from src to dst. Both must be this subclass or the casts throw
         * ClassCastException. A key field added to the class must also be copied here, or dst
         * keeps its old value.
         */
        @Override
        protected final void a(final ColumnInfo src, final ColumnInfo dst) {
            final ContentsCategoryCheckColumnInfo srcInfo = (ContentsCategoryCheckColumnInfo) src;
            final ContentsCategoryCheckColumnInfo dstInfo = (ContentsCategoryCheckColumnInfo) dst;
            dstInfo.a = srcInfo.a;
            dstInfo.b = srcInfo.b;
            dstInfo.c = srcInfo.c;
            dstInfo.d = srcInfo.d;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
            dstInfo.h = srcInfo.h;
            dstInfo.i = srcInfo.i;
            dstInfo.j = srcInfo.j;
            dstInfo.k = srcInfo.k;
            dstInfo.l = srcInfo.l;
        }
    }

    /**
     * Built once when the class loads and handed out by n().
     */
    private static final OsObjectSchemaInfo m;
    static {
        // Declares the twelve properties in the same order as the key lookups and the name list,
        // each a STRING with the same three false flags; the 12 given to the builder matches that
        // count.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ContentsCategoryCheck", 12);
        builder.a("categoryAll", RealmFieldType.STRING, false, false, false);
        builder.a("categroy0", RealmFieldType.STRING, false, false, false);
        builder.a("categroy1", RealmFieldType.STRING, false, false, false);
        builder.a("categroy2", RealmFieldType.STRING, false, false, false);
        builder.a("categroy3", RealmFieldType.STRING, false, false, false);
        builder.a("categroy4", RealmFieldType.STRING, false, false, false);
        builder.a("categroy5", RealmFieldType.STRING, false, false, false);
        builder.a("categroy6", RealmFieldType.STRING, false, false, false);
        builder.a("categroy7", RealmFieldType.STRING, false, false, false);
        builder.a("categroy8", RealmFieldType.STRING, false, false, false);
        builder.a("categroy9", RealmFieldType.STRING, false, false, false);
        builder.a("categroy10", RealmFieldType.STRING, false, false, false);
        m = builder.a();
    }

    /**
     * Both stay null until j() runs, so any getter or setter called before it throws
     * NullPointerException.
     */
    private ContentsCategoryCheckColumnInfo o;
    private ProxyState<ContentsCategoryCheck> p;
    /**
     * The twelve property names in schema order; the list is unmodifiable, so add or remove calls
     * throw UnsupportedOperationException.
     */
    private static final List<String> n;
    static {
        List<String> fieldNames = new ArrayList<String>(12);
        fieldNames.add("categoryAll");
        fieldNames.add("categroy0");
        fieldNames.add("categroy1");
        fieldNames.add("categroy2");
        fieldNames.add("categroy3");
        fieldNames.add("categroy4");
        fieldNames.add("categroy5");
        fieldNames.add("categroy6");
        fieldNames.add("categroy7");
        fieldNames.add("categroy8");
        fieldNames.add("categroy9");
        fieldNames.add("categroy10");
        n = Collections.unmodifiableList(fieldNames);
    }

    ContentsCategoryCheckRealmProxy() {
        this.B_().f();
    }

    /**
     * Takes effect at most once per instance: once p is set, later calls return at the first
     * check. The context from BaseRealm.f supplies the key holder through c(), cast to this type,
     * and the four values handed to the new ProxyState in the order a, b, d, e. A context holding
     * another type's ColumnInfo makes the cast throw.
     */
    @Override
    public final void j() {
        if (this.p != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        this.o = (ContentsCategoryCheckColumnInfo) context.c();
        this.p = new ProxyState<ContentsCategoryCheck>(this);
        this.p.a(context.a());
        this.p.a(context.b());
        this.p.a(context.d());
        this.p.a(context.e());
    }

    /**
     * Calls p.a().e() first, then returns the String the row from p.b() gives for key o.a.
     */
    @Override
    public final String a() {
        this.p.a().e();
        return this.p.b().l(this.o.a);
    }

    /**
     * Has two write paths. When p.e() is false, the value goes to the row itself: null through
     * c(key), anything else through a(key, value). When p.e() is true, the write goes through
     * row.b() with the row's c() index, and only if p.c() also holds. If neither branch applies,
     * the value is dropped without error.
     */
    @Override
    public final void a(final String value) {
        if (!this.p.e()) {
            this.p.a().e();
            if (value == null) {
                this.p.b().c(this.o.a);
            } else {
                this.p.b().a(this.o.a, value);
            }
        } else if (this.p.c()) {
            final Row row = this.p.b();
            if (value == null) {
                row.b().a(this.o.a, row.c());
            } else {
                row.b().a(this.o.a, row.c(), value);
            }
        }
    }

    /**
     * This getter and setter, and every later pair, follow the categoryAll pattern and differ only
     * in the key: o.b here, then o.c for categroy1 up to o.l for categroy10.
     */
    @Override
    public final String b() {
        this.p.a().e();
        return this.p.b().l(this.o.b);
    }

    @Override
    public final void b(final String value) {
        if (!this.p.e()) {
            this.p.a().e();
            if (value == null) {
                this.p.b().c(this.o.b);
            } else {
                this.p.b().a(this.o.b, value);
            }
        } else if (this.p.c()) {
            final Row row = this.p.b();
            if (value == null) {
                row.b().a(this.o.b, row.c());
            } else {
                row.b().a(this.o.b, row.c(), value);
            }
        }
    }

    @Override
    public final String c() {
        this.p.a().e();
        return this.p.b().l(this.o.c);
    }

    @Override
    public final void c(final String value) {
        if (!this.p.e()) {
            this.p.a().e();
            if (value == null) {
                this.p.b().c(this.o.c);
            } else {
                this.p.b().a(this.o.c, value);
            }
        } else if (this.p.c()) {
            final Row row = this.p.b();
            if (value == null) {
                row.b().a(this.o.c, row.c());
            } else {
                row.b().a(this.o.c, row.c(), value);
            }
        }
    }

    @Override
    public final String d() {
        this.p.a().e();
        return this.p.b().l(this.o.d);
    }

    @Override
    public final void d(final String value) {
        if (!this.p.e()) {
            this.p.a().e();
            if (value == null) {
                this.p.b().c(this.o.d);
            } else {
                this.p.b().a(this.o.d, value);
            }
        } else if (this.p.c()) {
            final Row row = this.p.b();
            if (value == null) {
                row.b().a(this.o.d, row.c());
            } else {
                row.b().a(this.o.d, row.c(), value);
            }
        }
    }

    @Override
    public final String e() {
        this.p.a().e();
        return this.p.b().l(this.o.e);
    }

    @Override
    public final void e(final String value) {
        if (!this.p.e()) {
            this.p.a().e();
            if (value == null) {
                this.p.b().c(this.o.e);
            } else {
                this.p.b().a(this.o.e, value);
            }
        } else if (this.p.c()) {
            final Row row = this.p.b();
            if (value == null) {
                row.b().a(this.o.e, row.c());
            } else {
                row.b().a(this.o.e, row.c(), value);
            }
        }
    }

    @Override
    public final String f() {
        this.p.a().e();
        return this.p.b().l(this.o.f);
    }

    @Override
    public final void f(final String value) {
        if (!this.p.e()) {
            this.p.a().e();
            if (value == null) {
                this.p.b().c(this.o.f);
            } else {
                this.p.b().a(this.o.f, value);
            }
        } else if (this.p.c()) {
            final Row row = this.p.b();
            if (value == null) {
                row.b().a(this.o.f, row.c());
            } else {
                row.b().a(this.o.f, row.c(), value);
            }
        }
    }

    @Override
    public final String g() {
        this.p.a().e();
        return this.p.b().l(this.o.g);
    }

    @Override
    public final void g(final String value) {
        if (!this.p.e()) {
            this.p.a().e();
            if (value == null) {
                this.p.b().c(this.o.g);
            } else {
                this.p.b().a(this.o.g, value);
            }
        } else if (this.p.c()) {
            final Row row = this.p.b();
            if (value == null) {
                row.b().a(this.o.g, row.c());
            } else {
                row.b().a(this.o.g, row.c(), value);
            }
        }
    }

    @Override
    public final String h() {
        this.p.a().e();
        return this.p.b().l(this.o.h);
    }

    @Override
    public final void h(final String value) {
        if (!this.p.e()) {
            this.p.a().e();
            if (value == null) {
                this.p.b().c(this.o.h);
            } else {
                this.p.b().a(this.o.h, value);
            }
        } else if (this.p.c()) {
            final Row row = this.p.b();
            if (value == null) {
                row.b().a(this.o.h, row.c());
            } else {
                row.b().a(this.o.h, row.c(), value);
            }
        }
    }

    @Override
    public final String i() {
        this.p.a().e();
        return this.p.b().l(this.o.i);
    }

    @Override
    public final void i(final String value) {
        if (!this.p.e()) {
            this.p.a().e();
            if (value == null) {
                this.p.b().c(this.o.i);
            } else {
                this.p.b().a(this.o.i, value);
            }
        } else if (this.p.c()) {
            final Row row = this.p.b();
            if (value == null) {
                row.b().a(this.o.i, row.c());
            } else {
                row.b().a(this.o.i, row.c(), value);
            }
        }
    }

    /**
     * Reads categroy8 through key o.j; its name breaks the letter pattern, so the copy method
     * pairs it with setter j(String).
     */
    @Override
    public final String y_() {
        this.p.a().e();
        return this.p.b().l(this.o.j);
    }

    /**
     * Writes the same o.j column that y_() reads.
     */
    @Override
    public final void j(final String value) {
        if (!this.p.e()) {
            this.p.a().e();
            if (value == null) {
                this.p.b().c(this.o.j);
            } else {
                this.p.b().a(this.o.j, value);
            }
        } else if (this.p.c()) {
            final Row row = this.p.b();
            if (value == null) {
                row.b().a(this.o.j, row.c());
            } else {
                row.b().a(this.o.j, row.c(), value);
            }
        }
    }

    @Override
    public final String k() {
        this.p.a().e();
        return this.p.b().l(this.o.k);
    }

    @Override
    public final void k(final String value) {
        if (!this.p.e()) {
            this.p.a().e();
            if (value == null) {
                this.p.b().c(this.o.k);
            } else {
                this.p.b().a(this.o.k, value);
            }
        } else if (this.p.c()) {
            final Row row = this.p.b();
            if (value == null) {
                row.b().a(this.o.k, row.c());
            } else {
                row.b().a(this.o.k, row.c(), value);
            }
        }
    }

    @Override
    public final String l() {
        this.p.a().e();
        return this.p.b().l(this.o.l);
    }

    @Override
    public final void l(final String value) {
        if (!this.p.e()) {
            this.p.a().e();
            if (value == null) {
                this.p.b().c(this.o.l);
            } else {
                this.p.b().a(this.o.l, value);
            }
        } else if (this.p.c()) {
            final Row row = this.p.b();
            if (value == null) {
                row.b().a(this.o.l, row.c());
            } else {
                row.b().a(this.o.l, row.c(), value);
            }
        }
    }

    /**
     * Returns the schema built in the static block, not the field-name list n.
     */
    public static OsObjectSchemaInfo n() {
        return m;
    }

    /**
     * Resolves a fresh set of keys against the given schema on each call.
     */
    public static ContentsCategoryCheckColumnInfo a(final OsSchemaInfo schemaInfo) {
        return new ContentsCategoryCheckColumnInfo(schemaInfo);
    }

    /**
     * Must match the type name used by the schema builder and the key lookup.
     */
    public static String o() {
        return "ContentsCategoryCheck";
    }

    /**
     * Returns the instance to use in realm. A source already bound to a BaseRealm throws
     * IllegalArgumentException when that realm's c differs from realm.c. It is returned unchanged
     * when both f() strings are equal. Otherwise a source already in cache gets its earlier copy
     * back, so copying the same object twice yields one record.
     */
    public static ContentsCategoryCheck a(final Realm realm, final ContentsCategoryCheck object, final Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).B_().a() != null) {
            final BaseRealm sourceRealm = ((RealmObjectProxy) object).B_().a();
            if (sourceRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (sourceRealm.f().equals(realm.f())) {
                return object;
            }
        }
        BaseRealm.f.get();
        ContentsCategoryCheck realmObject = (ContentsCategoryCheck) cache.get(object);
        if (realmObject != null) {
            return realmObject;
        }
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            realmObject = (ContentsCategoryCheck) cachedRealmObject;
        } else {
            // The new instance is put in cache before any field is copied, so a later lookup of
            // this source through the same cache finds this copy rather than creating another.
            realmObject = realm.a(ContentsCategoryCheck.class, false, Collections.emptyList());
            cache.put(object, (RealmObjectProxy)realmObject);
            // The source is read through the interface, so an object that does not implement it
            // throws ClassCastException here.
            final ContentsCategoryCheckRealmProxyInterface realmObjectSource = (ContentsCategoryCheckRealmProxyInterface) object;
            final ContentsCategoryCheckRealmProxyInterface realmObjectCopy = (ContentsCategoryCheckRealmProxyInterface) realmObject;
            // Copies all twelve values in schema order; a null source value reaches the target
            // setter's null branch.
            realmObjectCopy.a(realmObjectSource.a());
            realmObjectCopy.b(realmObjectSource.b());
            realmObjectCopy.c(realmObjectSource.c());
            realmObjectCopy.d(realmObjectSource.d());
            realmObjectCopy.e(realmObjectSource.e());
            realmObjectCopy.f(realmObjectSource.f());
            realmObjectCopy.g(realmObjectSource.g());
            realmObjectCopy.h(realmObjectSource.h());
            realmObjectCopy.i(realmObjectSource.i());
            realmObjectCopy.j(realmObjectSource.y_());
            realmObjectCopy.k(realmObjectSource.k());
            realmObjectCopy.l(realmObjectSource.l());
        }
        return realmObject;
    }

    /**
     * Lists fields in schema order, e.g. "ContentsCategoryCheck =
     * proxy[{categoryAll:x},{categroy0:null},...,{categroy10:null}]", with nulls spelled out. Each
     * getter runs twice for a non-null value.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        final StringBuilder stringBuilder = new StringBuilder("ContentsCategoryCheck = proxy[");
        stringBuilder.append("{categoryAll:");
        stringBuilder.append((this.a() != null) ? this.a() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categroy0:");
        stringBuilder.append((this.b() != null) ? this.b() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categroy1:");
        stringBuilder.append((this.c() != null) ? this.c() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categroy2:");
        stringBuilder.append((this.d() != null) ? this.d() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categroy3:");
        stringBuilder.append((this.e() != null) ? this.e() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categroy4:");
        stringBuilder.append((this.f() != null) ? this.f() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categroy5:");
        stringBuilder.append((this.g() != null) ? this.g() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categroy6:");
        stringBuilder.append((this.h() != null) ? this.h() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categroy7:");
        stringBuilder.append((this.i() != null) ? this.i() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categroy8:");
        stringBuilder.append((this.y_() != null) ? this.y_() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categroy9:");
        stringBuilder.append((this.k() != null) ? this.k() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categroy10:");
        stringBuilder.append((this.l() != null) ? this.l() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The copy method reads this state's a() to find the realm a source belongs to.
     */
    @Override
    public final ProxyState<?> B_() {
        return this.p;
    }

    /**
     * Combines the string from p.a().f(), the table name reached through the row, and the row's
     * c() index, so two proxies on one row hash alike whatever their column values. 527 is 17 *
     * 31: with both strings null and index 0 the result is 527 * 31 * 31 = 506447. The index is
     * folded by XOR of its high and low 32 bits, so index 5 adds 5.
     */
    @Override
    public int hashCode() {
        final String path = this.p.a().f();
        final String tableName = this.p.b().b().b();
        final long index = this.p.b().c();
        int pathHash;
        if (path != null) {
            pathHash = path.hashCode();
        } else {
            pathHash = 0;
        }
        int tableHash;
        if (tableName != null) {
            tableHash = tableName.hashCode();
        } else {
            tableHash = 0;
        }
        return ((pathHash + 527) * 31 + tableHash) * 31 + (int)(index ^ index >>> 32);
    }

    /**
     * Requires the same proxy class, then matching path string, table name and row index, with two
     * nulls counting as a match. These are the same three values hashCode uses, so equal objects
     * hash alike.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ContentsCategoryCheckRealmProxy aContentsCategoryCheck = (ContentsCategoryCheckRealmProxy)o;
        final String path = this.p.a().f();
        final String path2 = aContentsCategoryCheck.p.a().f();
        if (path != null) {
            if (!path.equals(path2)) {
                return false;
            }
        }
        else if (path2 != null) {
            return false;
        }
        final String name = this.p.b().b().b();
        final String name2 = aContentsCategoryCheck.p.b().b().b();
        if (name != null) {
            if (!name.equals(name2)) {
                return false;
            }
        }
        else if (name2 != null) {
            return false;
        }
        return this.p.b().c() == aContentsCategoryCheck.p.b().c();
    }
}
