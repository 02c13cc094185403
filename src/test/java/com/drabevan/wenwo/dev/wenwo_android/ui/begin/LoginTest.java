/*
 * Covers LoginActivity's email and LINE paths against WenwoServer. Each test starts a device
 * first. It then types credentials, or hands the LINE SDK's answer back to the activity as an
 * activity result. Started screens are followed with nextStarted. Success is read from
 * PreferenceHelper: the user id, and login type 0 after email or 2 after LINE.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drabevan.wenwo.dev.wenwo_android.AppTest;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ApiSignUp;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Join;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.EmailJoinRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LineJoinRequest;
import com.linecorp.linesdk.auth.LineLoginApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.join;
import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.nextStarted;
import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.startDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in on LoginActivity by email and by a social account. */
public class LoginTest extends AppTest {

    /**
     * The screen is fully set up before typing. The login button must be enabled once both fields
     * hold text, otherwise performClick would do nothing. The activity is returned so callers can
     * follow what it starts.
     */
    private static LoginActivity typeAndLogin(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void emailLoginKeepsTheSessionAndOpensTheNicknameScreen() {
        startDevice();
        // join stores the token but not the user id, so the id checked afterwards can only have
        // been written by the login.
        String userId = join("login@test.example", "secret1");

        // An account joined without a nickname goes on to the nickname screen. nextStarted skips
        // any screens started earlier.
        nextStarted(typeAndLogin("login@test.example", "secret1"), SaveNickNameV2Activity.class);

        assertEquals(userId, PreferenceHelper.Companion.getInstance().getWenwoUserId());
        assertEquals(0, PreferenceHelper.Companion.getInstance().getLoginType());
    }

    @Test
    public void wrongPasswordAndUnknownEmailShowTheirErrors() {
        startDevice();
        join("wrong@test.example", "secret1");

        typeAndLogin("wrong@test.example", "secret2");
        // No toast has been shown yet in this test, so waiting for any toast is enough.
        waitUntil("password toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(str(R.string.touch_forgot_password), ShadowToast.getTextOfLatestToast());

        typeAndLogin("nobody@test.example", "secret1");
        // The password toast is still the latest one, so this wait must match the exact text
        // instead.
        waitUntil("no account toast", () -> str(R.string.error_no_email_account).equals(ShadowToast.getTextOfLatestToast()));
        // Neither failed login may leave a user id behind.
        assertNull(PreferenceHelper.Companion.getInstance().getWenwoUserId());
    }

    @Test
    public void lineAccountWithoutJoinSignsUpWithItsTokenThenLogsIn() {
        startDevice();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This is what the LINE SDK hands back on success: response code SUCCESS and an access
        // token. The same answer is reused for both logins, so both name one LINE account.
        Intent answer = new Intent().putExtra(LineLoginApi.EXTRA_RESPONSE_CODE, "SUCCESS").putExtra(LineLoginApi.EXTRA_ACCESS_TOKEN, "line-token-1");

        login.findViewById(R.id.login_line).performClick();
        // The LINE button starts the SDK's login screen. Feeding the answer back as that intent's
        // result drives onActivityResult.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, answer);
        Intent signUp = nextStarted(login, ApiSignUpActivity.class);
        // A token with no joined account opens the sign-up screen, and the token is passed under
        // the extra "acessToken".
        assertEquals("line-token-1", signUp.getStringExtra("acessToken"));

        ApiSignUpActivity apiSignUp = Robolectric.buildActivity(ApiSignUpActivity.class, signUp).setup().get();
        ((EditText) apiSignUp.findViewById(R.id.email)).setText("line@test.example");
        // The email and the agreed terms are both given before the positive button is pressed.
        apiSignUp.findViewById(R.id.agreeTerm).performClick();
        apiSignUp.findViewById(R.id.btn_pos).performClick();
        nextStarted(apiSignUp, SaveNickNameV2Activity.class);
        String userId = PreferenceHelper.Companion.getInstance().getWenwoUserId();
        // The id is cleared so that the later assertion proves the second login wrote it again.
        PreferenceHelper.Companion.getInstance().setWenwoUserId(null);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.login_line).performClick();
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), Activity.RESULT_OK, answer);
        // The same token now belongs to a member, so login goes straight to the nickname screen
        // with the same user.
        nextStarted(again, SaveNickNameV2Activity.class);
        assertEquals(userId, PreferenceHelper.Companion.getInstance().getWenwoUserId());
        assertEquals(2, PreferenceHelper.Companion.getInstance().getLoginType());
    }

    @Test
    public void lineMemberWithoutAgreementAgreesOnTheTermsScreenAndKeepsItsEmail() {
        startDevice();
        AtomicReference<ApiSignUp> member = new AtomicReference<>();
        // Creates a LINE member with agreement "false" and an email, before any screen runs. The
        // login below uses the same token.
        new LineJoinRequest().send(new LineJoinRequest.ResultListener() {
            @Override public void onLineJoin(ApiSignUp up) { member.set(up); }
            @Override public void onLineJoinFail() { }
            @Override public void onLineEmailDuplicated() { }
        }, "false", "kept@test.example", "line-token-2");
        waitUntil("LINE member joined", () -> member.get() != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_line).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(LineLoginApi.EXTRA_RESPONSE_CODE, "SUCCESS").putExtra(LineLoginApi.EXTRA_ACCESS_TOKEN, "line-token-2"));
        // A member without agreement is sent to the sign-up screen to agree to the terms.
        ApiSignUpActivity terms = Robolectric.buildActivity(ApiSignUpActivity.class, nextStarted(login, ApiSignUpActivity.class)).setup().get();

        terms.findViewById(R.id.agreeTerm).performClick();
        // Agreeing alone must enable the button, because the member's email is already known.
        assertTrue(terms.findViewById(R.id.btn_pos).isEnabled());
        terms.findViewById(R.id.btn_pos).performClick();

        nextStarted(terms, SaveNickNameV2Activity.class);
        // the member keeps its email: joining with it again is refused
        AtomicBoolean taken = new AtomicBoolean();
        // An email join with the member's address must be reported as duplicated. This shows the
        // member kept that email after agreeing.
        new EmailJoinRequest().send(new EmailJoinRequest.resultListener() {
            @Override public void onJoinSuccessed(Join j) { }
            @Override public void onEmailDuplicated() { taken.set(true); }
            @Override public void onJoinFailed() { }
        }, "kept@test.example", "secret1", "true", null, PreferenceHelper.Companion.getInstance().getUuid());
        waitUntil("the email refused as taken", taken::get);
    }

    private static String str(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
