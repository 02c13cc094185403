package com.drabevan.wenwo.dev.wenwo_android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Join;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterDevice;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.EmailJoinRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.EmailLoginRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.RegisterDeviceRequest;
import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static com.drabevan.wenwo.dev.wenwo_android.AppTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** Set-up shared by the screen tests: the device registered as Splash does, an email account joined on the stand-in server. */
public final class Accounts {

    /** Starts the app as on a device: the Facebook SDK's init provider runs, the device is registered and its uuid and token kept as SplashActivity does. */
    public static void startDevice() {
        // Order: clicks are re-enabled before any screen is built, and the device is registered
        // last so its uuid and token are what later joins send.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        clicksEnabled();
        registerDevice();
    }

    /**
     * The sign-up chain of the tests: a new device registered as SplashActivity does (its uuid and token kept) and an
     * email account joined on it with password secret1 (terms agreed, no nickname yet); returns what the join answered.
     */
    public static Join newMember(String email) {
        // registerDevice writes a new uuid to the preferences, and joined() then sends that uuid
        // with the join.
        registerDevice();
        return joined(email, "secret1");
    }

    /** Logs in by email through the app's request and returns the login, or null when the password is wrong; the preferences stay as they are. */
    public static Login logIn(String email, String password) {
        AtomicReference<Login> login = new AtomicReference<>();
        AtomicBoolean wrong = new AtomicBoolean();
        // Only a login or a wrong password ends the wait below. An unknown email or a network
        // error leaves both unset.
        new EmailLoginRequest().send(new EmailLoginRequest.resultListener() {
            @Override public void onEmailLoginLoaded(Login l) { login.set(l); }
            @Override public void onNetWorkError() { }
            @Override public void loginPasswordError() { wrong.set(true); }
            @Override public void notFoundEmail() { }
        }, email, password, PreferenceHelper.Companion.getInstance().getUuid());
        // When the password was wrong only the flag is set, so this returns null.
        waitUntil("login answered", () -> login.get() != null || wrong.get());
        return login.get();
    }

    private static void registerDevice() {
        AtomicReference<RegisterDevice> device = new AtomicReference<>();
        new RegisterDeviceRequest().send(new RegisterDeviceRequest.ResultListener() {
            @Override public void onRegisterDeviceSuccessed(RegisterDevice d) { device.set(d); }
            @Override public void onRegisterDevicdFailed() { }
        });
        // The uuid and token are read only once the answer arrived, so device.get() is not null
        // below.
        waitUntil("device registered", () -> device.get() != null);
        PreferenceHelper prefs = PreferenceHelper.Companion.getInstance();
        prefs.setUuid(device.get().getWenwo_uuid());
        prefs.setWenwoToken(device.get().getWenwo_token());
    }

    /** Joins an email account (terms agreed, no nickname yet) and returns its user id; its token is kept, its user id is not. */
    public static String join(String email, String password) {
        Join join = joined(email, password);
        // The join's token replaces the device token so later requests run as this account. The
        // user id is left unset; signIn sets it.
        PreferenceHelper.Companion.getInstance().setWenwoToken(join.getWenwo_token());
        return join.getWenwo_user_id();
    }

    private static Join joined(String email, String password) {
        AtomicReference<Join> join = new AtomicReference<>();
        new EmailJoinRequest().send(new EmailJoinRequest.resultListener() {
            @Override public void onJoinSuccessed(Join j) { join.set(j); }
            @Override public void onEmailDuplicated() { }
            @Override public void onJoinFailed() { }
        }, email, password, "true", null, PreferenceHelper.Companion.getInstance().getUuid());
        waitUntil("joined", () -> join.get() != null);
        return join.get();
    }

    /** Joins an email account and keeps its session as LoginActivity does, so the app runs signed in. */
    public static String signIn(String email) {
        String userId = join(email, "secret1");
        // This stores the one value join leaves out.
        PreferenceHelper.Companion.getInstance().setWenwoUserId(userId);
        return userId;
    }

    /** What the stand-in server answers the signed-in app at this path (e.g. "mobile/push/setting"). */
    public static String server(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("wenwo.api.url") + path).openConnection();
            // The kept token is sent so the server answers for the signed-in user.
            c.setRequestProperty("wenwo-token", PreferenceHelper.Companion.getInstance().getWenwoToken());
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Any I/O failure, including an HTTP error status that getInputStream throws on, fails
            // the test.
            throw new AssertionError(e);
        }
    }

    /**
     * Butterknife's click listeners ignore clicks until a post re-enables them; a test that ended
     * before that post ran leaves them off for the next test in the same sandbox, unlike a new process.
     */
    private static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the target object is null.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start the given screen (skipping any it started before) and returns that intent. */
    public static Intent nextStarted(Activity from, Class<?> expected) {
        // Runs pending main-looper work first so that a start posted by a click has happened.
        shadowOf(Looper.getMainLooper()).idle();
        AtomicReference<Intent> found = new AtomicReference<>();
        waitUntil(expected.getSimpleName() + " started", () -> {
            // Takes started intents in order until one names the expected class. Skipped ones are
            // consumed, so a later call does not see them. Intents without a component never
            // match.
            for (Intent next; found.get() == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && expected.getName().equals(next.getComponent().getClassName())) found.set(next);
            }
            return found.get() != null;
        });
        return found.get();
    }

    private Accounts() {
    }
}
