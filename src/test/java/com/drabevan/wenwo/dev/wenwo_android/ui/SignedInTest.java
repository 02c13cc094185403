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
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetMyContentsRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PostContentsRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.Realm;

/** A user signed up and in through the app's own requests, as Splash and Login leave the preferences. */
public abstract class SignedInTest extends AppTest {

    /**
     * A null result never counts as an answer, so callbacks must set a non-null value.
     */
    protected static <T> T await(String what, AtomicReference<T> result) {
        waitUntil(what, () -> result.get() != null);
        return result.get();
    }

    protected static String signIn(String email) {
        // newMember registers a fresh device and joins. logIn then keeps the login's token and
        // user id.
        Accounts.newMember(email);
        return logIn(email);
    }

    /** Logs an account that joined before in again on this device, as LoginActivity keeps it. */
    protected static String logIn(String email) {
        Login login = Accounts.logIn(email, "secret1");
        PreferenceHelper prefs = PreferenceHelper.Companion.getInstance();
        prefs.setWenwoToken(login.getWenwo_token());
        prefs.setWenwoUserId(login.getWenwo_user_id());
        return login.getWenwo_user_id();
    }

    /** Every text shown under the view, for asserting what a screen shows. */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Views that are invisible or gone add nothing, and neither do their children.
        if (v.getVisibility() != View.VISIBLE) return "";
        // One line per TextView, depth first in child order, so button labels are included too.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** A finger down and up on the view, for the app's buttons that answer touches rather than clicks. */
    protected static void tap(View v) {
        // Down and up at the same point (1, 1) with no move between them, so the view sees a tap
        // rather than a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A small PNG on disk, for the main image the writer and the upload read. */
    protected static String png() throws Exception {
        File f = File.createTempFile("main", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The quality argument of 100 has no effect on PNG, which is lossless. The file is 40
            // by 30 pixels.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Posts contents of one text block as the location step does: from the draft in Realm. */
    protected static String postContents(String title, String text) throws Exception {
        String image = png();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            // Older drafts are removed first, so the draft made here is the only one and get(0)
            // below picks it.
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
        // The draft is cleared again so the next test starts with none.
        realm.executeTransaction(r -> r.where(ContentsSave.class).findAll().deleteAllFromRealm());
        // The list is newest first, so the contents just posted are at index 0.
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
