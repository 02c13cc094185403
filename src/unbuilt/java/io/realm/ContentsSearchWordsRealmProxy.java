/*
 * Backs a stored ContentsSearchWords record with one String column, word, whose setter accepts
 * null and whose value lives in a row instead of a plain field. The static schema, the key holder
 * and the field-name list all name that one column. j() must fill the key holder d and the state e
 * before b() or b(String) runs. The static copy method turns any object implementing the interface
 * into a managed instance. equals and hashCode identify a record by path string, table name and
 * row index.
 */
package io.realm;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSearchWords;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ContentsSearchWordsRealmProxy extends ContentsSearchWords
    implements RealmObjectProxy, ContentsSearchWordsRealmProxyInterface {

    /**
     * Holds the single key a for the word column, which the accessors hand to the row.
     */
    static final class ContentsSearchWordsColumnInfo extends ColumnInfo {
        long a;

        /**
         * The 1 passed to super equals the one key resolved, and "word" must match the name the
         * builder declares.
         */
        ContentsSearchWordsColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ContentsSearchWords");
            this.a = this.a("word", objectSchemaInfo);
        }

        /**
         * Copies the one key; both arguments must be this subclass or the casts throw
         * ClassCastException.
         */
        @Override
        protected final void a(final ColumnInfo src, final ColumnInfo dst) {
            final ContentsSearchWordsColumnInfo srcInfo = (ContentsSearchWordsColumnInfo) src;
            final ContentsSearchWordsColumnInfo dstInfo = (ContentsSearchWordsColumnInfo) dst;
            dstInfo.a = srcInfo.a;
        }
    }

    /**
     * One STRING property, built once at class load and returned by c().
     */
    private static final OsObjectSchemaInfo b;
    static {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ContentsSearchWords", 1);
        builder.a("word", RealmFieldType.STRING, false, false, false);
        b = builder.a();
    }

    /**
     * Both stay null until j(), so accessors called before it throw NullPointerException.
     */
    private ContentsSearchWordsColumnInfo d;
    private ProxyState<ContentsSearchWords> e;
    private static final List<String> c;
    static {
        List<String> fieldNames = new ArrayList<String>(1);
        fieldNames.add("word");
        c = Collections.unmodifiableList(fieldNames);
    }

    ContentsSearchWordsRealmProxy() {
        this.B_().f();
    }

    /**
     * Takes effect at most once: once e is set, later calls return immediately. Fills d from the
     * context's c() and hands the context's four other values to the new ProxyState.
     */
    @Override
    public final void j() {
        if (this.e != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        this.d = (ContentsSearchWordsColumnInfo) context.c();
        this.e = new ProxyState<ContentsSearchWords>(this);
        this.e.a(context.a());
        this.e.a(context.b());
        this.e.a(context.d());
        this.e.a(context.e());
    }

    // word
    @Override
    public final String b() {
        // Calls e.a().e() before returning the String the row gives for key d.a.
        this.e.a().e();
        return this.e.b().l(this.d.a);
    }

    /**
     * When e.e() is false, the value goes to the row: null through c(key), others through a(key,
     * value). When e.e() is true, the value goes through row.b() with the row's index, but only if
     * e.c() holds; otherwise it is dropped.
     */
    @Override
    public final void b(final String value) {
        if (!this.e.e()) {
            this.e.a().e();
            if (value == null) {
                this.e.b().c(this.d.a);
            } else {
                this.e.b().a(this.d.a, value);
            }
        } else if (this.e.c()) {
            final Row row = this.e.b();
            if (value == null) {
                row.b().a(this.d.a, row.c());
            } else {
                row.b().a(this.d.a, row.c(), value);
            }
        }
    }

    /**
     * Returns the static schema, not the field-name list c.
     */
    public static OsObjectSchemaInfo c() {
        return b;
    }

    public static ContentsSearchWordsColumnInfo a(final OsSchemaInfo schemaInfo) {
        return new ContentsSearchWordsColumnInfo(schemaInfo);
    }

    public static String d() {
        return "ContentsSearchWords";
    }

    /**
     * Follows the same rules as the other copy method: IllegalArgumentException when the source
     * realm's c differs, the same object back when the f() strings match, and the earlier copy
     * when the source is already in cache.
     */
    public static ContentsSearchWords a(final Realm realm, final ContentsSearchWords object, final Map<RealmModel, RealmObjectProxy> cache) {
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
        ContentsSearchWords realmObject = (ContentsSearchWords) cache.get(object);
        if (realmObject != null) {
            return realmObject;
        }
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            realmObject = (ContentsSearchWords) cachedRealmObject;
        } else {
            // Registered in cache before the copy so one source maps to one record. A source not
            // implementing the interface throws ClassCastException at the cast below.
            realmObject = realm.a(ContentsSearchWords.class, false, Collections.emptyList());
            cache.put(object, (RealmObjectProxy)realmObject);
            final ContentsSearchWordsRealmProxyInterface realmObjectSource = (ContentsSearchWordsRealmProxyInterface) object;
            final ContentsSearchWordsRealmProxyInterface realmObjectCopy = (ContentsSearchWordsRealmProxyInterface) realmObject;
            realmObjectCopy.b(realmObjectSource.b());
        }
        return realmObject;
    }

    /**
     * A valid proxy whose word is null gives "ContentsSearchWords = proxy[{word:null}]".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        final StringBuilder stringBuilder = new StringBuilder("ContentsSearchWords = proxy[");
        stringBuilder.append("{word:");
        stringBuilder.append((this.b() != null) ? this.b() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public final ProxyState<?> B_() {
        return this.e;
    }

    /**
     * Ignores the word value. With both strings null and index 3 the result is 527 * 961 + 3 =
     * 506450.
     */
    @Override
    public int hashCode() {
        final String path = this.e.a().f();
        final String tableName = this.e.b().b().b();
        final long index = this.e.b().c();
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
     * Compares the same three values as hashCode, with two nulls counting as a match; the word
     * value is never compared.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ContentsSearchWordsRealmProxy aContentsSearchWords = (ContentsSearchWordsRealmProxy)o;
        final String path = this.e.a().f();
        final String path2 = aContentsSearchWords.e.a().f();
        if (path != null) {
            if (!path.equals(path2)) {
                return false;
            }
        }
        else if (path2 != null) {
            return false;
        }
        final String name = this.e.b().b().b();
        final String name2 = aContentsSearchWords.e.b().b().b();
        if (name != null) {
            if (!name.equals(name2)) {
                return false;
            }
        }
        else if (name2 != null) {
            return false;
        }
        return this.e.b().c() == aContentsSearchWords.e.b().c();
    }
}
