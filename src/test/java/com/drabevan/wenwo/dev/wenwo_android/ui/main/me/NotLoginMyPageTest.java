/*
 * Drives the guests' my page through a Weibo sign-in twice on one simulated device. The first
 * Weibo answer, for a uid with no account, leads to the API sign-up screen. The second answer,
 * after the stored user id is cleared, logs the same account straight in. A fake Weibo client
 * activity registered with the package manager receives the SSO request, and weiboLogin answers it
 * with a fixed token, uid and expiry. PreferenceHelper carries the session between the steps, so
 * clearing its user id stands for signing out.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import com.drabevan.wenwo.dev.wenwo_android.AppTest;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.ApiSignUpActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.SaveNickNameV2Activity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.nextStarted;
import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.startDevice;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The guests' my page signs in by Weibo, through a Weibo client that answers the sign-in. */
public class NotLoginMyPageTest extends AppTest {

    /** Taps the Weibo button and answers the sign-in request with this Weibo account. */
    private static void weiboLogin(MainActivity main) {
        main.findViewById(R.id.not_login_fragment_login_weibo_btn).performClick();
        // The SSO request is started for a result, so it is read from the shadow's for-result
        // queue rather than the plain started-activity queue.
        Intent sso = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SsoHandler.ACTION_SSO, sso.getAction());
        // Delivering RESULT_OK with these extras plays the Weibo client's reply; uid 5501 is what
        // the sign-up intent is later checked to carry as apiId.
        shadowOf(main).receiveResult(sso, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "weibo-token").putExtra("uid", "5501").putExtra("expires_in", "3600"));
    }

    @Test
    public void weiboAccountSignsUpFromMyPageThenLogsIn() throws Exception {
        startDevice();
        ComponentName client = new ComponentName("com.sina.weibo", "com.sina.weibo.SSOActivity");
        // Registering an activity that answers ACTION_SSO gives the simulated device a Weibo
        // client, and weiboLogin expects the button tap to start that client for a result.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(client);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(client, new IntentFilter(SsoHandler.ACTION_SSO));
        // The extra tab_selected 4 opens the main screen on the my-page tab, where the guest
        // layout holds the Weibo button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab_selected", 4)).setup().get();
        waitUntil("guests' my page", () -> main.findViewById(R.id.not_login_fragment_login_weibo_btn) != null);

        weiboLogin(main);
        Intent signUp = nextStarted(main, ApiSignUpActivity.class);
        assertEquals("5501", signUp.getStringExtra("apiId"));
        // The sign-up screen is built from the intent the main screen recorded, because
        // Robolectric records started activities without running them.
        ApiSignUpActivity apiSignUp = Robolectric.buildActivity(ApiSignUpActivity.class, signUp).setup().get();
        ((EditText) apiSignUp.findViewById(R.id.email)).setText("weibo@test.example");
        apiSignUp.findViewById(R.id.agreeTerm).performClick();
        apiSignUp.findViewById(R.id.btn_pos).performClick();
        nextStarted(apiSignUp, SaveNickNameV2Activity.class);
        String userId = PreferenceHelper.Companion.getInstance().getWenwoUserId();
        // Clearing the stored user id drops the session while the Weibo account stays registered
        // on the server, so the next Weibo answer must find that account.
        PreferenceHelper.Companion.getInstance().setWenwoUserId(null);

        weiboLogin(main);
        nextStarted(main, SaveNickNameV2Activity.class);
        // Getting back the same id as after sign-up shows the second Weibo answer logged into the
        // existing account instead of registering a new one.
        assertEquals(userId, PreferenceHelper.Companion.getInstance().getWenwoUserId());
        assertEquals(3, PreferenceHelper.Companion.getInstance().getLoginType());
    }
}
