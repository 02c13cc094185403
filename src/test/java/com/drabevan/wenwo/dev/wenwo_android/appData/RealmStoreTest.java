/*
 * Exercises RealmHelper against the default Realm configured as the app configures it. One test
 * saves push messages through one instance and reads them back through another. The other parses a
 * location list in the server's JSON shape with Gson, stores it, then looks it up by area name and
 * by address.
 */
package com.drabevan.wenwo.dev.wenwo_android.appData;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationDetailList;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationListResult;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Message;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RealmStoreTest {

    @Before
    public void setUp() {
        // as WenwoApplication does
        Realm.init(null);
        // If the stored schema no longer matches the model classes, the file is deleted instead of
        // requiring a migration, so old test data cannot block a run.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
    }

    /**
     * Title and body are built from the id, so push("7") gives body "body 7". The test expects the
     * "2" argument to be read back as type 2.
     */
    private static Message push(String id) {
        return new Message(id, "2026-12-13 10:00:00", "title " + id, "body " + id, "77", "2", "p");
    }

    @Test
    public void pushesSavedAtLoginAreReadFromAnotherInstance() {
        Realm login = Realm.getDefaultInstance();
        // The last argument lists ids already read on the server. It is empty here, so both pushes
        // count as unread.
        RealmHelper.savePushes(login, Arrays.asList(push("5"), push("7")), Collections.<String>emptyList());
        login.close();

        Realm other = Realm.getDefaultInstance();
        Noti noti = other.where(Noti.class).equalTo("id", "7").findAll().get(0);
        assertEquals("body 7", noti.getContentValue());
        assertEquals(2, noti.getTypeValue());
        // Unread ids come back in order, joined by "n": 5 and 7 give "5n7".
        assertEquals("5n7", RealmHelper.getUnReadedPush());

        // a later login: 5 is read on the server, 7 comes again and is not stored twice
        RealmHelper.savePushes(other, Collections.singletonList(push("7")), Collections.singletonList("5"));
        assertEquals("7", RealmHelper.getUnReadedPush());
        other.close();
    }

    @Test
    public void locationListFromServerIsStoredAndLookedUpByArea() {
        String json = "{\"version\":3,"
                + "\"location-list\":[{\"location-id-num\":1,\"name\":\"서울\",\"location-code\":\"01\",\"chinese-name\":\"首尔\"},"
                + "{\"location-id-num\":2,\"name\":\"강남\",\"location-code\":\"0101\",\"chinese-name\":\"江南\"}],"
                + "\"location-detail-list\":["
                + "{\"location-code\":\"0101\",\"si\":\"서울특별시\",\"gu\":\"강남구\",\"dong\":\"역삼동\",\"is-center\":false},"
                + "{\"location-code\":\"0101\",\"si\":\"서울특별시\",\"gu\":\"강남구\",\"dong\":\"신사동\",\"is-center\":true}]}";
        // Parsed with Gson the way the server answer is.
        LocationListResult result = new Gson().fromJson(json, LocationListResult.class);
        Realm service = Realm.getDefaultInstance();
        service.beginTransaction();
        // copyToRealm needs the open transaction. The instance is closed afterwards, so the later
        // reads must come from a fresh instance.
        service.copyToRealm(result);
        service.commitTransaction();
        service.close();

        Realm screen = Realm.getDefaultInstance();
        // The version 3 from the JSON is read back without passing a Realm.
        assertEquals(3, RealmHelper.getLocationListVersion());
        // Both details share code 0101. The expected dong is the one marked is-center true, not
        // the first one listed.
        LocationDetailList centre = RealmHelper.findLocationDetail(screen, "江南");
        assertEquals("신사동", centre.getDongOrEmpty());
        assertNull(RealmHelper.findLocationDetail(screen, "부산"));
        screen.close();

        Locale before = Locale.getDefault();
        // The expected names hold for the Korean locale. The earlier default is put back at the
        // end so later tests keep theirs.
        Locale.setDefault(Locale.KOREA);
        assertEquals("강남", RealmHelper.getLocationName("서울특별시", "강남구", "역삼동"));
        // A dong not stored falls back to si, gu and dong joined by spaces. All-null parts give an
        // empty string.
        assertEquals("서울특별시 강남구 논현동", RealmHelper.getLocationName("서울특별시", "강남구", "논현동"));
        assertEquals("", RealmHelper.getLocationName(null, null, null));
        Locale.setDefault(before);
    }
}
