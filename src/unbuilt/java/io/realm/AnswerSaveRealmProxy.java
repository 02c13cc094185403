/*
 * Backs an AnswerSave model with a database row: the nested column-info class resolves the nine
 * column indices by name, and each getter and setter reads or writes its column through the proxy
 * state m using those indices. j() must run before any accessor, since it fills l and m from the
 * current context. The static a(...) copies an object into a Realm, handing off to b(...), which
 * creates a row and then copies every field, recursing into ImageRealmProxy for list items with
 * one shared cache. hashCode and equals use the same two strings and row number taken from m, so
 * equal proxies hash alike.
 */
package io.realm;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.AnswerSave;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Image;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AnswerSaveRealmProxy extends AnswerSave
        implements AnswerSaveRealmProxyInterface, RealmObjectProxy {

    /**
     * Holds the index of each column, found by name in the constructor, so l.a addresses
     * questionId and l.i addresses image_update.
     */
    static final class AnswerSaveColumnInfo extends ColumnInfo {

        // Column indices, in schema order: questionId, questionTitle, questionContent,
        // questionImages, answerId, answerContent, answerIamge, type, image_update
        long a;
        long b;
        long c;
        long d;
        long e;
        long f;
        long g;
        long h;
        long i;

        AnswerSaveColumnInfo(OsSchemaInfo schemaInfo) {
            // super(9) matches the nine lookups below; adding a column means raising this count
            // and adding a field, a lookup here and a copy line in a(src, dst).
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("AnswerSave");
            this.a = a("questionId", objectSchemaInfo);
            this.b = a("questionTitle", objectSchemaInfo);
            this.c = a("questionContent", objectSchemaInfo);
            this.d = a("questionImages", objectSchemaInfo);
            this.e = a("answerId", objectSchemaInfo);
            this.f = a("answerContent", objectSchemaInfo);
            this.g = a("answerIamge", objectSchemaInfo);
            this.h = a("type", objectSchemaInfo);
            this.i = a("image_update", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final AnswerSaveColumnInfo srcInfo = (AnswerSaveColumnInfo) src;
            final AnswerSaveColumnInfo dstInfo = (AnswerSaveColumnInfo) dst;
            dstInfo.a = srcInfo.a;
            dstInfo.b = srcInfo.b;
            dstInfo.c = srcInfo.c;
            dstInfo.d = srcInfo.d;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
            dstInfo.h = srcInfo.h;
            dstInfo.i = srcInfo.i;
        }
    }

    // column info, proxy state and cached lists for questionImages and answerIamge
    private AnswerSaveColumnInfo l;
    private ProxyState<AnswerSave> m;
    private RealmList<Image> n;
    private RealmList<Image> o;

    // expected object schema
    private static final OsObjectSchemaInfo j;
    static {
        // The capacity 9 and the nine builder calls must stay in step with k and the column-info
        // lookups. The two LIST columns name Image as their element class; the string columns pass
        // false as the last flag while type and image_update pass true.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AnswerSave", 9);
        builder.a("questionId", RealmFieldType.STRING, false, false, false);
        builder.a("questionTitle", RealmFieldType.STRING, false, false, false);
        builder.a("questionContent", RealmFieldType.STRING, false, false, false);
        builder.a("questionImages", RealmFieldType.LIST, "Image");
        builder.a("answerId", RealmFieldType.STRING, false, false, false);
        builder.a("answerContent", RealmFieldType.STRING, false, false, false);
        builder.a("answerIamge", RealmFieldType.LIST, "Image");
        builder.a("type", RealmFieldType.INTEGER, false, false, true);
        builder.a("image_update", RealmFieldType.BOOLEAN, false, false, true);
        j = builder.a();
    }

    // field names, in schema order
    private static final List<String> k;
    static {
        // Must hold the same names in the same order as the schema builder above; wrapping it
        // unmodifiable stops callers from reordering or changing it.
        List<String> fieldNameList = new ArrayList<>(9);
        fieldNameList.add("questionId");
        fieldNameList.add("questionTitle");
        fieldNameList.add("questionContent");
        fieldNameList.add("questionImages");
        fieldNameList.add("answerId");
        fieldNameList.add("answerContent");
        fieldNameList.add("answerIamge");
        fieldNameList.add("type");
        fieldNameList.add("image_update");
        k = Collections.unmodifiableList(fieldNameList);
    }

    AnswerSaveRealmProxy() {
        m.f();
    }

    @Override
    public final void j() {
        // Returning early when m is already set means only the first call builds the state; every
        // accessor dereferences l and m and fails with NullPointerException if this has not run.
        if (m != null) {
            return;
        }
        // Takes the column info and four further values from the context object; the cast to
        // AnswerSaveColumnInfo relies on the context having been set up for this class.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        l = (AnswerSaveColumnInfo) context.c();
        m = new ProxyState<AnswerSave>(this);
        m.a(context.a());
        m.a(context.b());
        m.a(context.d());
        m.a(context.e());
    }

    @SuppressWarnings("cast")
    @Override
    public final String a() {
        m.a().e();
        return m.b().l(l.a);
    }

    @Override
    public final void a(String value) {
        // Two write paths: when m.e() is true the value goes through the row's table using the
        // row's index, and is dropped silently if m.c() is false; otherwise it is written straight
        // to the row. A null string clears the column, through the two-argument table call or
        // through c() on the row.
        if (m.e()) {
            if (!m.c()) {
                return;
            }
            Row row = m.b();
            if (value == null) {
                row.b().a(l.a, row.c());
            } else {
                row.b().a(l.a, row.c(), value);
            }
            return;
        }

        m.a().e();
        if (value == null) {
            m.b().c(l.a);
        } else {
            m.b().a(l.a, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public final String b() {
        m.a().e();
        return m.b().l(l.b);
    }

    @Override
    public final void b(String value) {
        // Same two-path write as a(String), applied to column l.b; the setters for the other
        // string columns repeat it with their own index.
        if (m.e()) {
            if (!m.c()) {
                return;
            }
            Row row = m.b();
            if (value == null) {
                row.b().a(l.b, row.c());
            } else {
                row.b().a(l.b, row.c(), value);
            }
            return;
        }

        m.a().e();
        if (value == null) {
            m.b().c(l.b);
        } else {
            m.b().a(l.b, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public final String c() {
        m.a().e();
        return m.b().l(l.c);
    }

    @Override
    public final void c(String value) {
        if (m.e()) {
            if (!m.c()) {
                return;
            }
            Row row = m.b();
            if (value == null) {
                row.b().a(l.c, row.c());
            } else {
                row.b().a(l.c, row.c(), value);
            }
            return;
        }

        m.a().e();
        if (value == null) {
            m.b().c(l.c);
        } else {
            m.b().a(l.c, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public final RealmList<Image> d() {
        m.a().e();
        // use the cached value if available
        if (n != null) {
            return n;
        } else {
            OsList osList = m.b().d(l.d);
            n = new RealmList<Image>(Image.class, osList, m.a());
            return n;
        }
    }

    @SuppressWarnings("cast")
    @Override
    public final String e() {
        m.a().e();
        return m.b().l(l.e);
    }

    @Override
    public final void d(String value) {
        if (m.e()) {
            if (!m.c()) {
                return;
            }
            Row row = m.b();
            if (value == null) {
                row.b().a(l.e, row.c());
            } else {
                row.b().a(l.e, row.c(), value);
            }
            return;
        }

        m.a().e();
        if (value == null) {
            m.b().c(l.e);
        } else {
            m.b().a(l.e, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public final String f() {
        m.a().e();
        return m.b().l(l.f);
    }

    @Override
    public final void e(String value) {
        if (m.e()) {
            if (!m.c()) {
                return;
            }
            Row row = m.b();
            if (value == null) {
                row.b().a(l.f, row.c());
            } else {
                row.b().a(l.f, row.c(), value);
            }
            return;
        }

        m.a().e();
        if (value == null) {
            m.b().c(l.f);
        } else {
            m.b().a(l.f, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public final RealmList<Image> g() {
        m.a().e();
        // use the cached value if available
        if (o != null) {
            return o;
        } else {
            OsList osList = m.b().d(l.g);
            o = new RealmList<Image>(Image.class, osList, m.a());
            return o;
        }
    }

    @SuppressWarnings("cast")
    @Override
    public final int h() {
        m.a().e();
        // The stored value is read as a long and narrowed to int, so a value beyond int range
        // wraps; for example 2^32 + 5 comes back as 5.
        return (int) m.b().g(l.h);
    }

    @Override
    public final void a(int value) {
        if (m.e()) {
            if (!m.c()) {
                return;
            }
            Row row = m.b();
            // The int widens to long for the write; unlike the string setters there is no null
            // branch, since the column is primitive.
            row.b().a(l.h, row.c(), value);
            return;
        }

        m.a().e();
        m.b().a(l.h, value);
    }

    @SuppressWarnings("cast")
    @Override
    public final boolean i() {
        m.a().e();
        return m.b().h(l.i);
    }

    @Override
    public final void a(boolean value) {
        if (m.e()) {
            if (!m.c()) {
                return;
            }
            Row row = m.b();
            row.b().a(l.i, row.c(), value);
            return;
        }

        m.a().e();
        m.b().a(l.i, value);
    }

    @SuppressWarnings("cast")
    public static OsObjectSchemaInfo k() {
        return j;
    }

    public static AnswerSaveColumnInfo a(OsSchemaInfo schemaInfo) {
        return new AnswerSaveColumnInfo(schemaInfo);
    }

    public static String l() {
        return "AnswerSave";
    }

    @SuppressWarnings("cast")
    public static AnswerSave a(Realm realm, AnswerSave object, Map<RealmModel, RealmObjectProxy> cache) {
        // Three outcomes: an object whose Realm has a different c value than this realm throws;
        // one whose Realm f() equals this realm's f() is returned unchanged; anything else is
        // looked up in cache and copied only when absent. An object that is not a RealmObjectProxy
        // always takes the last path.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).B_().a() != null
                && ((RealmObjectProxy)object).B_().a().c != realm.c) {
            throw new IllegalArgumentException(
                    "Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        } else if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).B_().a() != null
                && ((RealmObjectProxy)object).B_().a().f().equals(realm.f())) {
            return object;
        } else {
            BaseRealm.f.get();
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
            if (cachedRealmObject != null) {
                return (AnswerSave) cachedRealmObject;
            } else {
                return b(realm, object, cache);
            }
        }
    }

    private static AnswerSave b(Realm realm, AnswerSave newObject, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AnswerSave) cachedRealmObject;
        } else {
            // The new row is created and registered under newObject before any field is copied, so
            // a later request in this same copy for the same source finds this row in cache
            // instead of creating a second one.
            AnswerSave realmObject = realm.a(AnswerSave.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            AnswerSaveRealmProxyInterface realmObjectSource = (AnswerSaveRealmProxyInterface) newObject;
            AnswerSaveRealmProxyInterface realmObjectCopy = (AnswerSaveRealmProxyInterface) realmObject;

            realmObjectCopy.a(realmObjectSource.a());
            realmObjectCopy.b(realmObjectSource.b());
            realmObjectCopy.c(realmObjectSource.c());

            // A null source list leaves the new row's list untouched; otherwise the target is
            // cleared and refilled in source order, taking an item's existing copy from cache when
            // present and copying the rest through ImageRealmProxy.a with the same cache.
            RealmList<Image> questionImagesList = realmObjectSource.d();
            if (questionImagesList != null) {
                RealmList<Image> questionImagesRealmList = realmObjectCopy.d();
                questionImagesRealmList.clear();
                for (int i = 0; i < questionImagesList.size(); i++) {
                    Image questionImagesItem = questionImagesList.get(i);
                    Image cacheQuestionImages = (Image) cache.get(questionImagesItem);
                    if (cacheQuestionImages != null) {
                        questionImagesRealmList.add(cacheQuestionImages);
                    } else {
                        questionImagesRealmList.add(ImageRealmProxy.a(realm, questionImagesItem, cache));
                    }
                }
            }

            realmObjectCopy.d(realmObjectSource.e());
            realmObjectCopy.e(realmObjectSource.f());

            // Same clear-and-refill copy as questionImages, for the answerIamge list.
            RealmList<Image> answerIamgeList = realmObjectSource.g();
            if (answerIamgeList != null) {
                RealmList<Image> answerIamgeRealmList = realmObjectCopy.g();
                answerIamgeRealmList.clear();
                for (int i = 0; i < answerIamgeList.size(); i++) {
                    Image answerIamgeItem = answerIamgeList.get(i);
                    Image cacheAnswerIamge = (Image) cache.get(answerIamgeItem);
                    if (cacheAnswerIamge != null) {
                        answerIamgeRealmList.add(cacheAnswerIamge);
                    } else {
                        answerIamgeRealmList.add(ImageRealmProxy.a(realm, answerIamgeItem, cache));
                    }
                }
            }

            realmObjectCopy.a(realmObjectSource.h());
            realmObjectCopy.a(realmObjectSource.i());
            return realmObject;
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String toString() {
        // An invalid object prints as the fixed text without reading any column; null strings
        // print as null and lists only as their size, so an empty questionImages gives
        // RealmList<Image>[0].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AnswerSave = proxy[");
        stringBuilder.append("{questionId:");
        stringBuilder.append(a() != null ? a() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{questionTitle:");
        stringBuilder.append(b() != null ? b() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{questionContent:");
        stringBuilder.append(c() != null ? c() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{questionImages:");
        stringBuilder.append("RealmList<Image>[").append(d().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answerId:");
        stringBuilder.append(e() != null ? e() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answerContent:");
        stringBuilder.append(f() != null ? f() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answerIamge:");
        stringBuilder.append("RealmList<Image>[").append(g().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(h());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image_update:");
        stringBuilder.append(i());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public final ProxyState<?> B_() {
        // Returns the state created in j(), which is null until j() has run.
        return m;
    }

    @Override
    public int hashCode() {
        String realmName = m.a().f();
        String tableName = m.b().b().b();
        long rowIndex = m.b().c();

        // The usual 17/31 combination: null strings add 0, and the long row index is folded by
        // XORing its upper half into its lower, so index 5 adds 5 and index 2^32 adds 1.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equality needs the same runtime class plus matching values for the three keys hashCode
        // uses; two null strings count as equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AnswerSaveRealmProxy aAnswerSave = (AnswerSaveRealmProxy)o;

        String path = m.a().f();
        String otherPath = aAnswerSave.m.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = m.b().b().b();
        String otherTableName = aAnswerSave.m.b().b().b();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (m.b().c() != aAnswerSave.m.b().c()) return false;

        return true;
    }
}
