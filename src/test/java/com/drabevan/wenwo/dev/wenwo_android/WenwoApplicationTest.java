/*
 * Checks that the application's onCreate, run by Robolectric before the test body, leaves the
 * three API services and the default Realm ready, and that the app status follows activities. The
 * status starts null, becomes RETURNED_TO_FOREGROUND when the first activity resumes and
 * FOREGROUND on the second, and turns BACKGROUND only once both have stopped.
 */
package com.drabevan.wenwo.dev.wenwo_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class WenwoApplicationTest {

    @Test
    public void onCreateSetsUpServicesRealmAndForegroundTracking() {
        // the application named in the manifest, created and onCreate run by Robolectric
        WenwoApplication app = (WenwoApplication) RuntimeEnvironment.getApplication();
        assertNotNull(WenwoApplication.getApiService());
        assertNotNull(WenwoApplication.getOpenApiService());
        assertNotNull(WenwoApplication.getChatApiService());
        // Opening the default instance succeeds only once Realm has been initialised. Closing it
        // at once leaves no instance open.
        Realm.getDefaultInstance().close();
        assertNull(app.getAppStatus());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start().resume();
        assertEquals(WenwoApplication.AppStatus.RETURNED_TO_FOREGROUND, app.getAppStatus());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start().resume();
        assertEquals(WenwoApplication.AppStatus.FOREGROUND, app.getAppStatus());

        // The test expects stopping one of two started activities to keep FOREGROUND, so the
        // status does not just follow the latest stop.
        second.pause().stop();
        assertEquals(WenwoApplication.AppStatus.FOREGROUND, app.getAppStatus());
        first.pause().stop();
        assertEquals(WenwoApplication.AppStatus.BACKGROUND, app.getAppStatus());
    }
}
