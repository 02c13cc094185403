package com.drabevan.wenwo.dev.wenwo_android.appData;

import android.text.TextUtils;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationDetailList;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationList;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationListResult;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Message;

import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Realm look-ups shared by the screens: the stored pushes (Noti) and the location tables that
 * LocationListService fills. MainActivity hands over its Realm with init() and takes it back with
 * release(); look-ups without a Realm argument use it, or a short-lived default instance.
 */
public class RealmHelper {

    /**
     * Borrowed from MainActivity and never closed here. It is used only while it is open and,
     * being a Realm, only on the thread that opened it.
     */
    private static Realm sRealm;

    public static void init(Realm realm) {
        sRealm = realm;
    }

    public static void release() {
        sRealm = null;
    }

    /**
     * Stores each unread push as a Noti unless one with its id is stored already, and drops the
     * stored ones whose id is in the read list.
     */
    public static void savePushes(Realm realm, final List<Message> unReadPushes, final List<String> readPushes) {
        // Deletions run before inserts in one transaction. A push that is in both lists is dropped
        // and then stored again.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (readPushes != null) {
                    for (String id : readPushes) {
                        realm.where(Noti.class).equalTo("id", id).findAll().deleteAllFromRealm();
                    }
                }
                if (unReadPushes == null) {
                    return;
                }
                for (Message message : unReadPushes) {
                    // An id that is already stored is skipped, so a re-sent push is not
                    // duplicated.
                    if (!realm.where(Noti.class).equalTo("id", message.getId()).findAll().isEmpty()) {
                        continue;
                    }
                    Noti noti = realm.createObject(Noti.class);
                    noti.setNotificationId(message.getId());
                    // A type that is not a whole number throws here. That cancels the whole
                    // transaction, deletions included.
                    noti.setTypeValue(Integer.parseInt(message.getType()));
                    noti.setTitleValue(message.getTitle());
                    noti.setContentValue(message.getMessage());
                    noti.setReceiveDateTime(message.getDate());
                    noti.setExternalIdNum(message.getExid());
                    noti.setParam0(message.getParam());
                }
            }
        });
    }

    /**
     * The stored push ids joined with "n" (as GetUnreadPushRequest sends them), or null when none
     * is stored.
     */
    public static String getUnReadedPush() {
        // Opens its own default instance and closes it before returning, so no Realm is needed
        // from the caller.
        Realm realm = Realm.getDefaultInstance();
        StringBuilder ids = new StringBuilder();
        // Stored ids 3, 7 and 12 give "3n7n12".
        for (Noti noti : realm.where(Noti.class).findAll()) {
            if (ids.length() > 0) {
                ids.append("n");
            }
            ids.append(noti.getNotificationId());
        }
        realm.close();
        return ids.length() == 0 ? null : ids.toString();
    }

    /** Version of the stored location tables; 0 when none is stored, which asks for all of them. */
    public static int getLocationListVersion() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<LocationListResult> results = realm.where(LocationListResult.class).findAll();
        // Only the first stored result is read, and a null version counts as none stored.
        Integer version = results.isEmpty() ? null : results.get(0).getVersion();
        realm.close();
        return version == null ? 0 : version;
    }

    /** The centre record of the area shown under this name (Korean or Chinese), else its first. */
    public static LocationDetailList findLocationDetail(Realm realm, String name) {
        // The Korean name is tried before the Chinese one. If several areas match, the first one
        // decides.
        RealmResults<LocationList> areas = realm.where(LocationList.class).equalTo("name", name).findAll();
        if (areas.isEmpty()) {
            areas = realm.where(LocationList.class).equalTo("chineseName", name).findAll();
        }
        if (areas.isEmpty()) {
            return null;
        }
        String code = areas.get(0).getDisplayCode();
        RealmResults<LocationDetailList> details = realm.where(LocationDetailList.class)
                .equalTo("locationCode", code).equalTo("center", Boolean.TRUE).findAll();
        if (details.isEmpty()) {
            details = realm.where(LocationDetailList.class).equalTo("locationCode", code).findAll();
        }
        return details.isEmpty() ? null : details.get(0);
    }

    /**
     * Name of the area holding this address, in the device language (Korean or Chinese). An address
     * outside the stored areas is shown as its parts; no address gives "".
     */
    public static String findAddressName(Realm realm, String si, String gu, String dong) {
        RealmResults<LocationDetailList> details = realm.where(LocationDetailList.class)
                .equalTo("si", si).equalTo("gu", gu).equalTo("dong", dong).findAll();
        if (!details.isEmpty()) {
            RealmResults<LocationList> areas = realm.where(LocationList.class)
                    .equalTo("locationCode", details.get(0).locationCode).findAll();
            if (!areas.isEmpty()) {
                LocationList area = areas.get(0);
                // Every language other than Korean gets the Chinese name.
                return Locale.getDefault().getLanguage().contains("ko")
                        ? area.getDisplayName() : area.getDisplayChineseName();
            }
        }
        // Fallback: the non-empty parts joined by single spaces. For example, si empty, gu "X" and
        // dong "Y" give "X Y".
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{si, gu, dong}) {
            if (!TextUtils.isEmpty(part)) {
                address.append(address.length() > 0 ? " " : "").append(part);
            }
        }
        return address.toString();
    }

    public static String getLocationName(String si, String gu, String dong) {
        // Reuses MainActivity's Realm while it is open. Otherwise a default one is opened and
        // closed for this call alone.
        if (sRealm != null && !sRealm.isClosed()) {
            return findAddressName(sRealm, si, gu, dong);
        }
        Realm realm = Realm.getDefaultInstance();
        String name = findAddressName(realm, si, gu, dong);
        realm.close();
        return name;
    }
}
