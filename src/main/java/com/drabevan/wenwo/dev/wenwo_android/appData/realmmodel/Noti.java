package com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel;

import io.realm.RealmObject;
import io.realm.com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_NotiRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted notification. The constructor sets view to false and subType to 0, and public
 * wrappers hide the short proxy accessor names.
 */
public class Noti extends RealmObject
        implements com_drabevan_wenwo_dev_wenwo_android_appData_realmmodel_NotiRealmProxyInterface {


    /**
     * Package-private; outside the package it is read through getNotificationId() and written
     * through setNotificationId().
     */
    String id;

    public int type;

    public int subType;

    public String title;

    public String content;

    public String receiveDateTime;

    public String externalIdNum;

    public String param0;

    public boolean view;

    public Noti() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Goes through the setters rather than the fields so a managed proxy also stores the
        // defaults.
        this.a(false);
        this.d(0);
    }

    /**
     * Despite its name, this writes subType through d(int); the type field is set by
     * setTypeValue().
     */
    public final void setType(int subType) {
        this.d(subType);
    }

    public final String getNotificationId() {
        return this.f();
    }

    public final void setNotificationId(String id) {
        this.g(id);
    }

    public final int getTypeValue() {
        return this.g();
    }

    public final void setTypeValue(int type) {
        this.c(type);
    }

    public final String getTitleValue() {
        return this.h();
    }

    public final void setTitleValue(String title) {
        this.h(title);
    }

    public final String getContentValue() {
        return this.i();
    }

    public final void setContentValue(String content) {
        this.i(content);
    }

    public final void setReceiveDateTime(String receiveDateTime) {
        this.j(receiveDateTime);
    }

    public final void setExternalIdNum(String externalIdNum) {
        this.k(externalIdNum);
    }

    public final void setParam0(String param0) {
        this.l(param0);
    }

    /**
     * Clears the view flag back to false. Nothing shown here sets it to true.
     */
    public final void resetView() {
        this.a(false);
    }

    /**
     * Reads every value through the accessors, so a managed object shows its stored values; the
     * output labels view as isView.
     */
    @Override
    public String toString() {
        return "Noti{id='" + this.f() + "', type=" + this.g() + ", title='" + this.h() + "', content='" + this.i() + "', receiveDateTime='" + this.j() + "', externalIdNum='" + this.k() + "', param0='" + this.l() + "', isView=" + this.m() + ", subType=" + this.n() + '}';
    }

    // Accessors declared by the generated Realm proxy interface.
    @Override
    public void a(boolean view) {
        this.view = view;
    }

    @Override
    public void c(int type) {
        this.type = type;
    }

    @Override
    public void d(int subType) {
        this.subType = subType;
    }

    @Override
    public String f() {
        return this.id;
    }

    @Override
    public int g() {
        return this.type;
    }

    public void g(String id) {
        this.id = id;
    }

    @Override
    public String h() {
        return this.title;
    }

    @Override
    public void h(String title) {
        this.title = title;
    }

    @Override
    public String i() {
        return this.content;
    }

    @Override
    public void i(String content) {
        this.content = content;
    }

    @Override
    public String j() {
        return this.receiveDateTime;
    }

    @Override
    public void j(String receiveDateTime) {
        this.receiveDateTime = receiveDateTime;
    }

    @Override
    public String k() {
        return this.externalIdNum;
    }

    @Override
    public void k(String externalIdNum) {
        this.externalIdNum = externalIdNum;
    }

    @Override
    public String l() {
        return this.param0;
    }

    @Override
    public void l(String param0) {
        this.param0 = param0;
    }

    @Override
    public boolean m() {
        return this.view;
    }

    @Override
    public int n() {
        return this.subType;
    }
}
