/*
 * Defines the managed proxy for Noti objects. A static block builds the nine-property schema once,
 * j() lazily attaches per-object state from the thread-local BaseRealm.f context, and each getter
 * and setter reads or writes one column of the row held by that state, using the column indices
 * kept in NotiColumnInfo. The static a(Realm, Noti, boolean, Map) copies a plain or foreign Noti
 * into a Realm: it either reuses the row that already has the same id or creates a new one, then
 * copies the other eight fields through NotiRealmProxyInterface. hashCode() and equals() both
 * identify an object by the value of m.a().f(), its table name and its row index.
 */
package io.realm;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti;

import io.realm.exceptions.RealmException;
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

public class NotiRealmProxy extends Noti
        implements NotiRealmProxyInterface, RealmObjectProxy {

    /**
     * Schema for the Noti table, built once in the static block and handed out by o(); it holds
     * nine properties, in the same order as k and NotiColumnInfo.
     */
    private static final OsObjectSchemaInfo j;
    /**
     * The nine field names in declaration order, wrapped read-only so the list cannot be altered
     * through this reference.
     */
    private static final List<String> k;

    static {
        // The 9 here equals the number of properties added below. Only id has its first two flags
        // set, which fits the primary-key checks in g(String) and in the copy method. Only the int
        // and boolean properties (type, isView, subType) set the last flag.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Noti", 9);
        builder.a("id", RealmFieldType.STRING, true, true, false);
        builder.a("type", RealmFieldType.INTEGER, false, false, true);
        builder.a("title", RealmFieldType.STRING, false, false, false);
        builder.a("content", RealmFieldType.STRING, false, false, false);
        builder.a("receiveDateTime", RealmFieldType.STRING, false, false, false);
        builder.a("externalIdNum", RealmFieldType.STRING, false, false, false);
        builder.a("param0", RealmFieldType.STRING, false, false, false);
        builder.a("isView", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("subType", RealmFieldType.INTEGER, false, false, true);
        j = builder.a();
        List<String> fieldNames1 = new ArrayList<>(9);
        fieldNames1.add("id");
        fieldNames1.add("type");
        fieldNames1.add("title");
        fieldNames1.add("content");
        fieldNames1.add("receiveDateTime");
        fieldNames1.add("externalIdNum");
        fieldNames1.add("param0");
        fieldNames1.add("isView");
        fieldNames1.add("subType");
        k = Collections.unmodifiableList(fieldNames1);
    }

    /**
     * Column indices for this object's table, taken from the thread-local context in j(); every
     * getter and setter reads its column index from here.
     */
    private NotiColumnInfo l;
    /**
     * Per-object state that stays null until j() runs; every accessor dereferences it, so j() has
     * to run before any field is read or written.
     */
    private ProxyState<Noti> m;

    NotiRealmProxy() {
        m.f();
    }

    /**
     * Does its work only while m is null, so a second call keeps the existing state. It takes the
     * column info from the context that BaseRealm.f holds for the current thread, then creates the
     * ProxyState and passes it the four other values from that same context.
     */
    @Override
    public final void j() {
        if (m == null) {
            final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
            this.l = (NotiColumnInfo) context.c();
            this.m = new ProxyState<Noti>(this);
            m.a(context.a());
            m.a(context.b());
            m.a(context.d());
            m.a(context.e());
        }
    }

    /**
     * Reads id as a String. Like every getter here, it first calls m.a().e() and then reads from
     * the row m.b() at the column index kept in l.
     */
    @Override
    public final String f() {
        m.a().e();
        return (java.lang.String) m.b().l(l.a);
    }

    /**
     * Setter for id. When m.e() is true it returns without writing. Otherwise it calls m.a().e()
     * and then always throws RealmException, so this method can never change the id of an existing
     * object; the copy method therefore supplies id only when the row is created.
     */
    @Override
    public final void g(String value) {
        if (m.e()) {
            // Primary Key
            return;
        }

        m.a().e();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public final int g() {
        m.a().e();
        return (int) m.b().g(l.b);
    }

    /**
     * Writes type. When m.e() is true, the write happens only if m.c() is also true, and it goes
     * through the row's table using the row index from row.c(). Otherwise it calls m.a().e() and
     * writes straight to the row. The other setters below follow the same two paths.
     */
    @Override
    public final void c(int value) {
        if (m.e()) {
            if (m.c()) {
                Row row = m.b();
                row.b().a(l.b, row.c(), value);
            }
        } else {
            m.a().e();
            m.b().a(l.b, value);
        }
    }

    @Override
    public final String h() {
        m.a().e();
        return (java.lang.String) m.b().l(l.c);
    }

    /**
     * Writes title. A null value is not passed along as an argument but routed to separate calls:
     * row.b().a(column, index) or m.b().c(column). The four other String setters below repeat this
     * branch for their own columns.
     */
    @Override
    public final void h(String value) {
        if (m.e()) {
            if (m.c()) {
                Row row = m.b();
                if (value == null) {
                    row.b().a(l.c, row.c());
                } else {
                    row.b().a(l.c, row.c(), value);
                }
            }
        } else {
            m.a().e();
            if (value == null) {
                m.b().c(l.c);
            } else {
                m.b().a(l.c, value);
            }
        }
    }

    @Override
    public final String i() {
        m.a().e();
        return (java.lang.String) m.b().l(l.d);
    }

    @Override
    public final void i(String value) {
        if (m.e()) {
            if (m.c()) {
                Row row = m.b();
                if (value == null) {
                    row.b().a(l.d, row.c());
                } else {
                    row.b().a(l.d, row.c(), value);
                }
            }
        } else {
            m.a().e();
            if (value == null) {
                m.b().c(l.d);
            } else {
                m.b().a(l.d, value);
            }
        }
    }

    /**
     * Reads receiveDateTime, whose setter is j(String).
     */
    @Override
    public final String A_() {
        m.a().e();
        return (java.lang.String) m.b().l(l.e);
    }

    @Override
    public final void j(String value) {
        if (m.e()) {
            if (m.c()) {
                Row row = m.b();
                if (value == null) {
                    row.b().a(l.e, row.c());
                } else {
                    row.b().a(l.e, row.c(), value);
                }
            }
        } else {
            m.a().e();
            if (value == null) {
                m.b().c(l.e);
            } else {
                m.b().a(l.e, value);
            }
        }
    }

    @Override
    public final String k() {
        m.a().e();
        return (java.lang.String) m.b().l(l.f);
    }

    @Override
    public final void k(String value) {
        if (m.e()) {
            if (m.c()) {
                Row row = m.b();
                if (value == null) {
                    row.b().a(l.f, row.c());
                } else {
                    row.b().a(l.f, row.c(), value);
                }
            }
        } else {
            m.a().e();
            if (value == null) {
                m.b().c(l.f);
            } else {
                m.b().a(l.f, value);
            }
        }
    }

    @Override
    public final String l() {
        m.a().e();
        return (java.lang.String) m.b().l(l.g);
    }

    @Override
    public final void l(String value) {
        if (m.e()) {
            if (m.c()) {
                Row row = m.b();
                if (value == null) {
                    row.b().a(l.g, row.c());
                } else {
                    row.b().a(l.g, row.c(), value);
                }
            }
        } else {
            m.a().e();
            if (value == null) {
                m.b().c(l.g);
            } else {
                m.b().a(l.g, value);
            }
        }
    }

    @Override
    public final boolean m() {
        m.a().e();
        return (boolean) m.b().h(l.h);
    }

    /**
     * Writes isView. Like the two int setters, it has no null branch because the value is a
     * primitive.
     */
    @Override
    public final void a(boolean value) {
        if (m.e()) {
            if (m.c()) {
                Row row = m.b();
                row.b().a(l.h, row.c(), value);
            }
        } else {
            m.a().e();
            m.b().a(l.h, value);
        }
    }

    @Override
    public final int n() {
        m.a().e();
        return (int) m.b().g(l.i);
    }

    @Override
    public final void d(int value) {
        if (m.e()) {
            if (m.c()) {
                Row row = m.b();
                row.b().a(l.i, row.c(), value);
            }
        } else {
            m.a().e();
            m.b().a(l.i, value);
        }
    }

    /**
     * Returns the single schema object built in the static block; each call returns the same
     * instance.
     */
    public static OsObjectSchemaInfo o() {
        return j;
    }

    /**
     * Builds a new NotiColumnInfo on each call, looking up all nine column indices in the given
     * schema.
     */
    public static NotiColumnInfo a(OsSchemaInfo schemaInfo) {
        return new NotiColumnInfo(schemaInfo);
    }

    /**
     * This name matches the one given to the schema builder and the one NotiColumnInfo looks up,
     * so the three have to stay in step.
     */
    public static String p() {
        return "Noti";
    }

    /**
     * Exposes m; the copy method reads B_().a() on a source object to compare its Realm with the
     * target realm.
     */
    @Override
    public final ProxyState<?> B_() {
        return m;
    }

    @Override
    public int hashCode() {
        String realmName = m.a().f();
        String tableName = m.b().b().b();
        long rowIndex = m.b().c();

        // Combines the same three values that equals() compares, starting from 17 and multiplying
        // by 31 at each step; the long row index is folded into an int by XORing its high and low
        // halves. For example, with both names null and row index 5, the result is 31 * (31 * 17)
        // + 5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are of the same class, have equal m.a().f() values and
     * equal table names, and share the same row index; two null names count as equal. Because
     * these are exactly the inputs of hashCode(), equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotiRealmProxy aNoti = (NotiRealmProxy)o;

        String path = m.a().f();
        String otherPath = aNoti.m.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = m.b().b().b();
        String otherTableName = aNoti.m.b().b().b();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (m.b().c() != aNoti.m.b().c()) return false;

        return true;
    }

    /**
     * Copies object into realm and returns the managed result. cache maps each source already
     * handled to its copy, so a source reached twice yields one copy. update chooses whether an
     * existing row with the same id is reused.
     */
    public static Noti a(Realm realm, Noti object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Rejects a source managed by a Realm whose field c differs from realm.c.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).B_().a() != null
                && ((RealmObjectProxy) object).B_().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
        }
        // Returns a source already managed by a Realm with the same f() value unchanged, without
        // copying.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).B_().a() != null
                && ((RealmObjectProxy) object).B_().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.f.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Noti) cachedRealmObject;
        }

        Noti realmObject = null;
        boolean canUpdate = update;
        // Looks up the row by primary key: a null id goes through table.f and a non-null id
        // through table.a. A result of -1 means no row has that id, and the code then falls
        // through to creating one as if update were false.
        if (canUpdate) {
            Table table = realm.c(Noti.class);
            long pkColumnIndex = ((NotiColumnInfo) realm.k().c(Noti.class)).a;
            long rowIndex = -1L;
            Object value = ((NotiRealmProxyInterface) object).f();
            if (value == null) {
                rowIndex = table.f(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, (String) value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is filled with this realm, the found row and the Noti column
                    // info just before the proxy is constructed. The finally block calls f() on
                    // the context whether or not construction throws.
                    realmObjectContext.a(realm, table.d(rowIndex), realm.k().c(Noti.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.NotiRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    realmObjectContext.f();
                }
            }
        }

        // Both branches copy the same eight fields and skip id: an updated row already carries the
        // matching id, and a new row receives it as a creation argument. For example, updating a
        // stored object whose id is "n1" from a source whose title is null calls h(null), which
        // takes the null branch of the title setter.
        if (canUpdate) {
            NotiRealmProxyInterface realmObjectTarget = (NotiRealmProxyInterface) realmObject;
            NotiRealmProxyInterface realmObjectSource = (NotiRealmProxyInterface) object;
            realmObjectTarget.c((int) realmObjectSource.g());
            realmObjectTarget.h((String) realmObjectSource.h());
            realmObjectTarget.i((String) realmObjectSource.i());
            realmObjectTarget.j((String) realmObjectSource.A_());
            realmObjectTarget.k((String) realmObjectSource.k());
            realmObjectTarget.l((String) realmObjectSource.l());
            realmObjectTarget.a((boolean) realmObjectSource.m());
            realmObjectTarget.d((int) realmObjectSource.n());
            return realmObject;
        } else {
            Noti realmObj;
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                return (Noti) cachedObject;
            } else {
                // The source's id is passed in at creation because g(String) cannot write it
                // afterwards. The new object is put in cache before its fields are filled.
                realmObj = realm.a(Noti.class, ((NotiRealmProxyInterface) object).f(), Collections.<String>emptyList());
                cache.put(object, (RealmObjectProxy) realmObj);
                NotiRealmProxyInterface objProxy = (NotiRealmProxyInterface) object;
                NotiRealmProxyInterface realmObjProxy = (NotiRealmProxyInterface) realmObj;

                realmObjProxy.c((int) objProxy.g());
                realmObjProxy.h((String) objProxy.h());
                realmObjProxy.i((String) objProxy.i());
                realmObjProxy.j((String) objProxy.A_());
                realmObjProxy.k((String) objProxy.k());
                realmObjProxy.l((String) objProxy.l());
                realmObjProxy.a((boolean) objProxy.m());
                realmObjProxy.d((int) objProxy.n());
                return realmObj;
            }
        }
    }

    /**
     * Holds one column index per Noti property, resolved by name from the schema; super(9) matches
     * the nine fields a to i.
     */
    static final class NotiColumnInfo extends ColumnInfo {
        // Column indices: id, type, title, content, receiveDateTime,
        // externalIdNum, param0, isView, subType
        long a;
        long b;
        long c;
        long d;
        long e;
        long f;
        long g;
        long h;
        long i;

        NotiColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Noti");
            this.a = a("id", objectSchemaInfo);
            this.b = a("type", objectSchemaInfo);
            this.c = a("title", objectSchemaInfo);
            this.d = a("content", objectSchemaInfo);
            this.e = a("receiveDateTime", objectSchemaInfo);
            this.f = a("externalIdNum", objectSchemaInfo);
            this.g = a("param0", objectSchemaInfo);
            this.h = a("isView", objectSchemaInfo);
            this.i = a("subType", objectSchemaInfo);
        }

        /**
         * Copies all nine indices from src to dst. A field added to this class has to be copied
         * here too, or dst keeps its old value for it.
         */
        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final NotiColumnInfo src = (NotiColumnInfo) rawSrc;
            final NotiColumnInfo dst = (NotiColumnInfo) rawDst;
            dst.a = src.a;
            dst.b = src.b;
            dst.c = src.c;
            dst.d = src.d;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
        }
    }
}
