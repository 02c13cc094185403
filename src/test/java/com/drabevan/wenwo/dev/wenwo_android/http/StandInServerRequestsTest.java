package com.drabevan.wenwo.dev.wenwo_android.http;

import android.os.Looper;

import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Join;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login;
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyInfo;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterDevice;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.EmailJoinRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.EmailLoginRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetMyInfoRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.RegisterDeviceRequest;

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
        WenwoServer.stop();
    }

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    /** Registers the device and signs up and in by email, keeping uuid and token as Splash and Login do. */
    private static Login joinAndLogin(String email) throws InterruptedException {
        AtomicReference<RegisterDevice> device = new AtomicReference<>();
        new RegisterDeviceRequest().send(new RegisterDeviceRequest.ResultListener() {
            @Override public void onRegisterDeviceSuccessed(RegisterDevice d) { device.set(d); }
            @Override public void onRegisterDevicdFailed() { }
        });
        PreferenceHelper prefs = PreferenceHelper.Companion.getInstance();
        prefs.setUuid(await(device).getWenwo_uuid());
        prefs.setWenwoToken(device.get().getWenwo_token());

        AtomicReference<Join> join = new AtomicReference<>();
        new EmailJoinRequest().send(new EmailJoinRequest.resultListener() {
            @Override public void onJoinSuccessed(Join j) { join.set(j); }
            @Override public void onEmailDuplicated() { }
            @Override public void onJoinFailed() { }
        }, email, "secret1", "true", null, prefs.getUuid());
        await(join);

        AtomicReference<Login> login = new AtomicReference<>();
        new EmailLoginRequest().send(new EmailLoginRequest.resultListener() {
            @Override public void onEmailLoginLoaded(Login l) { login.set(l); }
            @Override public void onNetWorkError() { }
            @Override public void loginPasswordError() { }
            @Override public void notFoundEmail() { }
        }, email, "secret1", prefs.getUuid());
        assertEquals(join.get().getWenwo_user_id(), await(login).getWenwo_user_id());
        prefs.setWenwoToken(login.get().getWenwo_token());
        return login.get();
    }

    private static MyInfo myInfo() throws InterruptedException {
        AtomicReference<MyInfo> info = new AtomicReference<>();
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
        WenwoServer.expireTokens();

        assertEquals(login.getWenwo_user_id(), myInfo().getWenwo_user_id());
        assertNotEquals(oldToken, PreferenceHelper.Companion.getInstance().getWenwoToken());
    }
}
