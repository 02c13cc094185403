package com.drabevan.wenwo.dev.wenwo_android.ui.main.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.AppTest;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login;
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyInfo;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterQuestion;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetMyInfoRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.RegisterQuestionRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.Accounts;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/** The screens of ui/main/me against the stand-in server, signed in by email as Splash and Login leave the preferences. */
public abstract class MeTest extends AppTest {

    /**
     * A null result counts as no answer yet, so this waits until the result is set.
     */
    static <T> T await(String what, AtomicReference<T> result) {
        waitUntil(what, () -> result.get() != null);
        return result.get();
    }

    /** Registers a device, joins by email with password secret1 and logs in; returns the user id. */
    static String signIn(String email) {
        Accounts.newMember(email);
        // Logs in with the password newMember joined with.
        Login login = Accounts.logIn(email, "secret1");
        PreferenceHelper prefs = PreferenceHelper.Companion.getInstance();
        // These are the preferences Splash and Login leave, so the screens take this member as
        // signed in.
        prefs.setWenwoToken(login.getWenwo_token());
        prefs.setWenwoUserId(login.getWenwo_user_id());
        prefs.setLoginType(0);
        return login.getWenwo_user_id();
    }

    /** The signed-in user as the server keeps it. */
    static MyInfo myInfo() {
        AtomicReference<MyInfo> info = new AtomicReference<>();
        // The answer comes back through the callback, possibly later, so it is awaited.
        new GetMyInfoRequest().send(info::set);
        return await("my info", info);
    }

    /** The profile tab of the main screen, as a push or a link opens it, once it shows the new member's 1000 points. */
    static AppCompatActivity myPage() {
        AppCompatActivity host = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab_selected", 4)).setup().get();
        // Waiting for the 1000 points, not just for the view, means the member's info has been
        // shown.
        waitUntil("my page shown", () -> host.findViewById(R.id.tv_my_niaodan) != null && text(host, R.id.tv_my_niaodan).equals("1000"));
        return host;
    }

    /** Asks a question of plain text through the app's request. */
    static void ask(String title) {
        RegisterQuestion question = new RegisterQuestion();
        question.setTitle(title);
        question.setText("Near Myeongdong");
        question.setType(0);
        question.setDirectory(0);
        AtomicBoolean asked = new AtomicBoolean();
        new RegisterQuestionRequest().send(new RegisterQuestionRequest.ResultListener() {
            // A failed ask leaves the flag false, so waitUntil keeps waiting and the case fails
            // there.
            @Override public void onRegisterFailed() { }
            @Override public void onRegisterSuccssed() { asked.set(true); }
        }, question);
        waitUntil("asked", asked::get);
    }

    /** Every visible text under the view. */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Only TextViews that are shown count, each one followed by a newline.
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next screen the activity starts. */
    static Intent started(Activity from) {
        // Peeking leaves the intent queued, so getNextStartedActivity can still take it.
        waitUntil("a screen started", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
