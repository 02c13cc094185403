/*
 * Stores one received notification as a Realm object, with an id, two integer type codes, text
 * fields and a view flag. Callers go through final wrappers such as setTypeValue and
 * getContentValue, which forward to the realmGet$ and realmSet$ accessors so a managed proxy
 * intercepts each read and write. The constructor binds the proxy context first and then resets
 * view and subType. toString reads all nine columns through the same accessors.
 */
package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_NotiRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Noti extends RealmObject
        implements com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_NotiRealmProxyInterface {


    /**
     * id is package-private, unlike the other fields, so code outside this package reaches it only
     * through getNotificationId(), setNotificationId() or the realm accessors.
     */
    String id;

    public int type;

    public int subType;

    public String title;

    public String content;

    public String receiveDateTime;

    public String externalIdNum;

    public String param0;

    /**
     * view starts false, and resetView() is the only wrapper that touches it; setting it true goes
     * through realmSet$view(boolean).
     */
    public boolean view;

    public Noti() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The defaults are written after the context injection and through the setters rather than
        // the fields, so a proxy's overridden setters are the ones that receive them.
        this.realmSet$view(false);
        this.realmSet$subType(0);
    }

    /**
     * Despite its name, this writes subType through realmSet$subType(int); the type field is set by
     * setTypeValue().
     */
    public final void setType(int subType) {
        this.realmSet$subType(subType);
    }

    public final String getNotificationId() {
        return this.realmGet$id();
    }

    public final void setNotificationId(String id) {
        this.realmSet$id(id);
    }

    /**
     * getTypeValue() returns type, not subType; subType is read only through realmGet$subType(),
     * and both start at 0 on a new object.
     */
    public final int getTypeValue() {
        return this.realmGet$type();
    }

    public final void setTypeValue(int type) {
        this.realmSet$type(type);
    }

    public final String getTitleValue() {
        return this.realmGet$title();
    }

    public final void setTitleValue(String title) {
        this.realmSet$title(title);
    }

    public final String getContentValue() {
        return this.realmGet$content();
    }

    public final void setContentValue(String content) {
        this.realmSet$content(content);
    }

    /**
     * receiveDateTime, externalIdNum and param0 have write-only wrappers; reading them back takes
     * the realmGet$ accessors, as toString does.
     */
    public final void setReceiveDateTime(String receiveDateTime) {
        this.realmSet$receiveDateTime(receiveDateTime);
    }

    public final void setExternalIdNum(String externalIdNum) {
        this.realmSet$externalIdNum(externalIdNum);
    }

    public final void setParam0(String param0) {
        this.realmSet$param0(param0);
    }

    public final void resetView() {
        this.realmSet$view(false);
    }

    @Override
    public String toString() {
        // Each value is concatenated as is, so a null id or title prints as the word null inside
        // the quotes, e.g. id='null'.
        return "Noti{id='" + this.realmGet$id() + "', type=" + this.realmGet$type() + ", title='" + this.realmGet$title() + "', content='" + this.realmGet$content() + "', receiveDateTime='" + this.realmGet$receiveDateTime() + "', externalIdNum='" + this.realmGet$externalIdNum() + "', param0='" + this.realmGet$param0() + "', isView=" + this.realmGet$view() + ", subType=" + this.realmGet$subType() + '}';
    }

    // Accessors declared by the generated Realm proxy interface.
    @Override
    public void realmSet$view(boolean view) {
        this.view = view;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$subType(int subType) {
        this.subType = subType;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public int realmGet$type() {
        return this.type;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$content() {
        return this.content;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public String realmGet$receiveDateTime() {
        return this.receiveDateTime;
    }

    @Override
    public void realmSet$receiveDateTime(String receiveDateTime) {
        this.receiveDateTime = receiveDateTime;
    }

    @Override
    public String realmGet$externalIdNum() {
        return this.externalIdNum;
    }

    @Override
    public void realmSet$externalIdNum(String externalIdNum) {
        this.externalIdNum = externalIdNum;
    }

    @Override
    public String realmGet$param0() {
        return this.param0;
    }

    @Override
    public void realmSet$param0(String param0) {
        this.param0 = param0;
    }

    @Override
    public boolean realmGet$view() {
        return this.view;
    }

    @Override
    public int realmGet$subType() {
        return this.subType;
    }
}
