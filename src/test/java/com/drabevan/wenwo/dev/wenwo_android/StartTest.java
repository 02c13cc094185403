package com.drabevan.wenwo.dev.wenwo_android;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationList;
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyInfo;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterQuestion;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetMyInfoRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.RegisterQuestionRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.SaveNickNameRequest;
import com.drabevan.wenwo.dev.wenwo_android.services.LocationListService;
import com.drabevan.wenwo.dev.wenwo_android.ui.SignedInTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.InterestingActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.SaveNickNameV2Activity;
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.SplashActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.UpdateActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.WriteDetailV1Activity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;
import com.facebook.internal.FacebookInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import butterknife.internal.DebouncingOnClickListener;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up from the launcher and onboarding, through the stand-in server. */
public class StartTest extends SignedInTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh state.
        newProcess();
    }

    /**
     * What a new process of the app starts from, in the sandbox the tests share: no preference singleton or
     * click debounce left by an earlier test, and the content provider of the manifest that initialises the
     * Facebook SDK (Robolectric installs none by itself).
     */
    public static void newProcess() throws Exception {
        // The next PreferenceHelper use starts without the singleton an earlier test made.
        Field instance = PreferenceHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The flag is static; a click turns it off until a post on the main looper turns it back
        // on, so a test ending between the two would leave later clicks ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    /** Starts the manifest's launcher activity and follows the screens it hands over to. */
    public static Activity launch() {
        // setup() runs the activity through create, start, resume and visible.
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Waits until the activity starts another and builds that one, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) {
        // peek leaves the intent in place; the next line takes it, so a later follow from the same
        // activity waits for a newer start.
        waitUntil(from.getClass().getSimpleName() + " to start a screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // Built with the intent, so the new activity gets the extras it was started with.
            return Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts of the activity's window, one a line. */
    public static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static MyInfo myInfo() {
        AtomicReference<MyInfo> info = new AtomicReference<>();
        // Asks the server, so assertions see what the screens really sent.
        new GetMyInfoRequest().send(info::set);
        return await("my info", info);
    }

    /** Taps a row of the select dialog on screen. */
    static void pick(int row) {
        // Always the newest dialog, so a pick must come after the tap that opens its dialog.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_item);
        // Rows appear only after layout; row is 0-based.
        waitUntil("the dialog's rows", () -> list.getChildCount() > row);
        tap(list.getChildAt(row));
    }

    @Test
    public void newUserIsRegisteredAndSentToLogin() {
        // No sign-in first, so the device starts without an account.
        Activity login = launch();

        assertEquals(LoginActivity.class, login.getClass());
        // the device and its anonymous user are the server's: a request with the kept token is answered for that user
        assertEquals(PreferenceHelper.Companion.getInstance().getWenwoAnonymousUserId(), myInfo().getWenwo_user_id());
        // the location service Splash started fills the location tables from the server
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationListService.class.getName(), service.getComponent().getClassName());
        // Robolectric runs no started service by itself, so the intent is handled here.
        Robolectric.buildIntentService(LocationListService.class, service).create().handleIntent();
        // The test expects exactly three rows from the server.
        waitUntil("location tables", () -> Realm.getDefaultInstance().where(LocationList.class).findAll().size() == 3);
        // A row keeps the Korean name and its Chinese name side by side.
        assertEquals("首尔", Realm.getDefaultInstance().where(LocationList.class).equalTo("name", "서울").findAll().get(0).chineseName);
    }

    @Test
    public void newInstallThatTheServerVersionOutdatesOpensTheUpdateScreen() {
        // the server's 0.14.5 is two minor versions ahead of this install
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.12.5";

        assertEquals(UpdateActivity.class, launch().getClass());
    }

    @Test
    public void returningMemberOpensMainWithTheHomeFeed() {
        signIn("back@test.example");
        AtomicReference<Boolean> done = new AtomicReference<>();
        // A signed-in user without a nickname is sent to the nickname screen, as the onboarding
        // test shows; setting one first leads to Main.
        new SaveNickNameRequest().send(new SaveNickNameRequest.ResultListener() {
            @Override public void onModifyInfoSucceed() { done.set(true); }
            @Override public void onModifyInfoFailed() { }
            @Override public void onNickNameDuplicated() { }
        }, null, "returner", false);
        await("nickname", done);
        RegisterQuestion question = new RegisterQuestion();
        question.setTitle("Where to eat in Myeongdong?");
        question.setText("Late at night.");
        question.setType(0);
        question.setDirectory(0);
        // Reset so the await below waits for the question, not the earlier true.
        done.set(null);
        new RegisterQuestionRequest().send(new RegisterQuestionRequest.ResultListener() {
            @Override public void onRegisterFailed() { }
            @Override public void onRegisterSuccssed() { done.set(true); }
        }, question);
        await("question", done);

        Activity main = launch();

        assertEquals(MainActivity.class, main.getClass());
        // The feed loads after Main shows, so its text is waited for.
        waitUntil("the home feed", () -> screen(main).contains("Where to eat in Myeongdong?"));
    }

    @Test
    public void onboardingStoresNicknameAndDetailsThenOpensMain() {
        signIn("new@test.example");

        Activity nickname = launch();
        // Signed in with no nickname yet.
        assertEquals(SaveNickNameV2Activity.class, nickname.getClass());
        // the Facebook SDK's activity tracking marks the intents of the activities it sees
        nickname.getIntent().putExtra("_fbSourceApplicationHasBeenSet", true);
        ((EditText) nickname.findViewById(R.id.et_save_nickname)).setText("newbie");
        nickname.findViewById(R.id.btn_nickname_save).performClick();

        Activity detail = follow(nickname);
        assertEquals(WriteDetailV1Activity.class, detail.getClass());
        // Read from the server after the hand-over to the next screen.
        assertEquals("newbie", myInfo().getNick_name());
        // Each pick below takes the newest dialog, so the three rows go to the dialogs in the
        // order they open.
        detail.findViewById(R.id.tv_current_address).performClick();
        pick(1);
        pick(2);
        pick(3);
        detail.findViewById(R.id.btn_complete_write_detail).performClick();

        Activity interesting = follow(detail);
        assertEquals(InterestingActivity.class, interesting.getClass());
        // each dialog row goes to the server as the code its label stands for
        MyInfo info = myInfo();
        assertEquals(Integer.valueOf(1), info.getCurrent_address());
        assertEquals(Integer.valueOf(4), info.getBirthyear());
        assertEquals(Integer.valueOf(3), info.getPosition());
        interesting.getWindow().getDecorView().findViewWithTag("2").performClick();
        // performClick works even on a hidden view, so visibility is checked on its own.
        assertTrue(interesting.findViewById(R.id.btn_interesting_complete).isShown());
        interesting.findViewById(R.id.btn_interesting_complete).performClick();

        Activity main = follow(interesting);
        assertEquals(MainActivity.class, main.getClass());
        // Onboarding opens Main with no "tab_selected" extra.
        assertFalse(main.getIntent().hasExtra("tab_selected"));
    }
}
