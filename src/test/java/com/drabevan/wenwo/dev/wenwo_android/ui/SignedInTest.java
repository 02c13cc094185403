package com.drabevan.wenwo.dev.wenwo_android.ui;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.AppTest;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsResults;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Join;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterDevice;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.EmailJoinRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.EmailLoginRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetMyContentsRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PostContentsRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.RegisterDeviceRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.Realm;

/** A user signed up and in through the app's own requests, as Splash and Login leave the preferences. */
public abstract class SignedInTest extends AppTest {

    protected static <T> T await(String what, AtomicReference<T> result) {
        waitUntil(what, () -> result.get() != null);
        return result.get();
    }

    protected static String signIn(String email) {
        AtomicReference<RegisterDevice> device = new AtomicReference<>();
        new RegisterDeviceRequest().send(new RegisterDeviceRequest.ResultListener() {
            @Override public void onRegisterDeviceSuccessed(RegisterDevice d) { device.set(d); }
            @Override public void onRegisterDevicdFailed() { }
        });
        PreferenceHelper prefs = PreferenceHelper.Companion.getInstance();
        prefs.setUuid(await("device", device).getWenwo_uuid());
        prefs.setWenwoToken(device.get().getWenwo_token());
        AtomicReference<Join> join = new AtomicReference<>();
        new EmailJoinRequest().send(new EmailJoinRequest.resultListener() {
            @Override public void onJoinSuccessed(Join j) { join.set(j); }
            @Override public void onEmailDuplicated() { }
            @Override public void onJoinFailed() { }
        }, email, "secret1", "true", null, prefs.getUuid());
        await("join", join);
        return logIn(email);
    }

    /** Logs an account that joined before in again on this device, as LoginActivity keeps it. */
    protected static String logIn(String email) {
        AtomicReference<Login> login = new AtomicReference<>();
        PreferenceHelper prefs = PreferenceHelper.Companion.getInstance();
        new EmailLoginRequest().send(new EmailLoginRequest.resultListener() {
            @Override public void onEmailLoginLoaded(Login l) { login.set(l); }
            @Override public void onNetWorkError() { }
            @Override public void loginPasswordError() { }
            @Override public void notFoundEmail() { }
        }, email, "secret1", prefs.getUuid());
        prefs.setWenwoToken(await("login", login).getWenwo_token());
        prefs.setWenwoUserId(login.get().getWenwo_user_id());
        return login.get().getWenwo_user_id();
    }

    /** Every text shown under the view, for asserting what a screen shows. */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** A finger down and up on the view, for the app's buttons that answer touches rather than clicks. */
    protected static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A small PNG on disk, for the main image the writer and the upload read. */
    protected static String png() throws Exception {
        File f = File.createTempFile("main", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Posts contents of one text block as the location step does: from the draft in Realm. */
    protected static String postContents(String title, String text) throws Exception {
        String image = png();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.where(ContentsSave.class).findAll().deleteAllFromRealm();
            ContentsSave save = r.createObject(ContentsSave.class);
            save.id = title;
            save.parentId = 2;
            save.title = image;
            save.subtitle = text;
        });
        AtomicBoolean done = new AtomicBoolean();
        new PostContentsRequest().send(new PostContentsRequest.ResultListener() {
            @Override public void postContentsSuccessed() { done.set(true); }
            @Override public void postContentsFailed() { }
        }, new ContentsData(realm.where(ContentsSave.class).findAll().get(0)));
        waitUntil("contents posted", done::get);
        realm.executeTransaction(r -> r.where(ContentsSave.class).findAll().deleteAllFromRealm());
        return myContents(0).get(0).getContentsId();
    }

    /** The signed-in user's written (0) or stored (1) contents, newest first, as the server lists them. */
    protected static List<Contents> myContents(int type) {
        AtomicReference<ContentsResults> got = new AtomicReference<>();
        new GetMyContentsRequest().send(new GetMyContentsRequest.ResultListener() {
            @Override public void onGetContentsRequestSuccessed(ContentsResults r) { got.set(r); }
            @Override public void onGetNextContentsSuccessed(ContentsResults r) { }
            @Override public void onGetContentsRequestFailed() { }
        }, type, "0");
        return await("my contents", got).getContentsList();
    }
}
