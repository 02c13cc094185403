/*
 * Sends the app's request classes to WenwoServer, which runs once per class. Each test joins and
 * logs in an email account through Accounts, stores the login token in PreferenceHelper, then
 * sends GetMyInfoRequest and expects the same user id back. The second test first makes the server
 * expire tokens. The request must then still answer for that user, and a different token must be
 * stored.
 */
package com.drabevan.wenwo.dev.wenwo_android.http;

import android.os.Looper;

import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Join;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login;
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyInfo;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetMyInfoRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.Accounts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import server.WenwoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's request classes against the stand-in server in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerRequestsTest {

    // started before any test's application is created, so WenwoApplication builds its services against it
    @BeforeClass
    public static void startServer() throws Exception {
        WenwoServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after every test of the class.
        WenwoServer.stop();
    }

    /**
     * Polls up to 500 times. Each round idles the main looper so posted callbacks run, then sleeps
     * 20 ms, which gives roughly 10 seconds. Whatever is set then is returned, possibly null, so
     * the caller's assertion fails instead of hanging.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    /** Registers the device and signs up and in by email, keeping uuid and token as Splash and Login do. */
    private static Login joinAndLogin(String email) {
        Join join = Accounts.newMember(email);
        Login login = Accounts.logIn(email, "secret1");
        // Join and login must name the same user, or the token kept below belongs to someone else.
        assertEquals(join.getWenwo_user_id(), login.getWenwo_user_id());
        // Replaces the device token that newMember stored. Later requests carry this one.
        PreferenceHelper.Companion.getInstance().setWenwoToken(login.getWenwo_token());
        return login;
    }

    private static MyInfo myInfo() throws InterruptedException {
        AtomicReference<MyInfo> info = new AtomicReference<>();
        // The result arrives through a callback on the main looper, which is why await keeps
        // idling it.
        new GetMyInfoRequest().send(info::set);
        return await(info);
    }

    @Test
    public void joinThenLoginGivesTheTokenLaterRequestsCarry() throws Exception {
        Login login = joinAndLogin("join@test.example");

        assertEquals(login.getWenwo_user_id(), myInfo().getWenwo_user_id());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestRetried() throws Exception {
        Login login = joinAndLogin("expired@test.example");
        String oldToken = PreferenceHelper.Companion.getInstance().getWenwoToken();
        // After this the token stored in preferences is no longer accepted by the server.
        WenwoServer.expireTokens();

        assertEquals(login.getWenwo_user_id(), myInfo().getWenwo_user_id());
        // A changed stored token shows the request renewed it before retrying, rather than merely
        // succeeding.
        assertNotEquals(oldToken, PreferenceHelper.Companion.getInstance().getWenwoToken());
    }
}
