/*
 * Defines the managed proxy for SearchWords objects, which have a single String property, word.
 * The static block builds the one-property schema, j() lazily attaches per-object state and column
 * info from the thread-local BaseRealm.f context, and b() and b(String) read and write the word
 * column through that state. The static a(Realm, SearchWords, Map) copies a source into a Realm by
 * creating a new row. hashCode(), equals() and toString() describe a managed object by its realm,
 * table, row and word.
 */
package io.realm;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.SearchWords;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SearchWordsRealmProxy extends SearchWords
        implements SearchWordsRealmProxyInterface, RealmObjectProxy {

    private static final OsObjectSchemaInfo b;
    private static final List<String> c;

    static {
        // The one property has all flags false, unlike Noti's id, so there is no key to search by
        // and the copy method never looks for an existing row.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SearchWords", 1);
        builder.a("word", RealmFieldType.STRING, false, false, false);
        b = builder.a();
        List<String> fieldNames1 = new ArrayList<>(1);
        fieldNames1.add("word");
        c = Collections.unmodifiableList(fieldNames1);
    }

    private SearchWordsColumnInfo d;
    /**
     * Null until j() runs; every accessor dereferences it.
     */
    private ProxyState<SearchWords> e;

    SearchWordsRealmProxy() {
        e.f();
    }

    /**
     * Does its work only while e is null, taking the column info and the four other values from
     * the context that BaseRealm.f holds for the current thread.
     */
    @Override
    public final void j() {
        if (e == null) {
            final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
            this.d = (SearchWordsColumnInfo) context.c();
            this.e = new ProxyState<SearchWords>(this);
            e.a(context.a());
            e.a(context.b());
            e.a(context.d());
            e.a(context.e());
        }
    }

    @Override
    public final String b() {
        e.a().e();
        return (java.lang.String) e.b().l(d.a);
    }

    /**
     * A null word is routed to separate calls instead of being passed as an argument. When e.e()
     * is true, the write happens only if e.c() is also true.
     */
    @Override
    public final void b(String value) {
        if (e.e()) {
            if (e.c()) {
                Row row = e.b();
                if (value == null) {
                    row.b().a(d.a, row.c());
                } else {
                    row.b().a(d.a, row.c(), value);
                }
            }
        } else {
            e.a().e();
            if (value == null) {
                e.b().c(d.a);
            } else {
                e.b().a(d.a, value);
            }
        }
    }

    public static OsObjectSchemaInfo c() {
        return b;
    }

    public static SearchWordsColumnInfo a(OsSchemaInfo schemaInfo) {
        return new SearchWordsColumnInfo(schemaInfo);
    }

    public static String d() {
        return "SearchWords";
    }

    @Override
    public final ProxyState<?> B_() {
        return e;
    }

    @Override
    public int hashCode() {
        String realmName = e.a().f();
        String tableName = e.b().b().b();
        long rowIndex = e.b().c();

        // Uses the same formula as the Noti proxy. For example, row index 2^32 + 3 folds to 1 ^ 3
        // = 2 before it is added.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only for the same class with matching e.a().f() values, table names and row index,
     * which are exactly the inputs of hashCode().
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchWordsRealmProxy aSearchWords = (SearchWordsRealmProxy)o;

        String path = e.a().f();
        String otherPath = aSearchWords.e.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = e.b().b().b();
        String otherTableName = aSearchWords.e.b().b().b();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (e.b().c() != aSearchWords.e.b().c()) return false;

        return true;
    }

    /**
     * Unlike the Noti copy, there is no update flag. A source that is not already in this realm
     * and not in cache always gets a new row, and its word is copied after the new object is
     * cached.
     */
    public static SearchWords a(Realm realm, SearchWords object, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).B_().a() != null) {
            final BaseRealm realm$realm = ((RealmObjectProxy)object).B_().a();
            if (realm$realm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (realm$realm.f().equals(realm.f())) {
                return object;
            }
        }
        BaseRealm.f.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SearchWords) cachedRealmObject;
        } else {
            SearchWords realmObject = null;
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                return (SearchWords) cachedObject;
            } else {
                realmObject = realm.a(SearchWords.class, false, Collections.<String>emptyList());
                cache.put(object, (RealmObjectProxy) realmObject);
                SearchWordsRealmProxyInterface objProxy = (SearchWordsRealmProxyInterface) object;
                SearchWordsRealmProxyInterface realmObjProxy = (SearchWordsRealmProxyInterface) realmObject;

                realmObjProxy.b((String) objProxy.b());
                return realmObject;
            }
        }
    }

    @Override
    public String toString() {
        // For a valid object whose word is "cat", the result is "SearchWords = proxy[{word:cat}]";
        // a null word prints as "null".
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SearchWords = proxy[");
        stringBuilder.append("{word:");
        stringBuilder.append(b() != null ? b() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Holds the index of the single word column; super(1) matches that one field.
     */
    static final class SearchWordsColumnInfo extends ColumnInfo {
        // Column index of "word"
        long a;

        SearchWordsColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SearchWords");
            this.a = a("word", objectSchemaInfo);
        }

        /**
         * Copies the one index from src to dst.
         */
        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SearchWordsColumnInfo src = (SearchWordsColumnInfo) rawSrc;
            final SearchWordsColumnInfo dst = (SearchWordsColumnInfo) rawDst;
            dst.a = src.a;
        }
    }
}
