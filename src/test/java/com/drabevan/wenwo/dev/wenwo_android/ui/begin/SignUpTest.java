/*
 * Runs SignUpActivity under Robolectric against the WenwoServer the tests use. Each test first
 * registers the device with startDevice. It then fills the email form, either through
 * fillAndSignUp or by hand, and checks one of three things: which screen starts next, what
 * PreferenceHelper keeps, or how the sign-up button's enabled state follows the form.
 * fillAndSignUp returns the activity so a test can read its prompt or the Intent it started.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebView;

import com.drabevan.wenwo.dev.wenwo_android.AppTest;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.WenwoServer;

import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.join;
import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.logIn;
import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.nextStarted;
import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.startDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing up by email on SignUpActivity, and its terms pages. */
public class SignUpTest extends AppTest {

    private static SignUpActivity fillAndSignUp(String email) {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) signUp.findViewById(R.id.signup_email)).setText(email);
        ((EditText) signUp.findViewById(R.id.signup_password)).setText("secret1");
        ((EditText) signUp.findViewById(R.id.signup_password_again)).setText("secret1");
        // Email and both matching passwords are set here, yet the button is still disabled, so the
        // agreement click below is required before sign-up.
        assertFalse(signUp.findViewById(R.id.signup_button).isEnabled());
        signUp.findViewById(R.id.signup_agree_button).performClick();
        signUp.findViewById(R.id.signup_button).performClick();
        return signUp;
    }

    @Test
    public void emailSignUpKeepsTheNewSessionAndOpensTheNicknameScreen() {
        startDevice();

        // nextStarted checks that the sign-up's next screen is SaveNickNameV2Activity. The asserts
        // then show that a user id was stored and that an email sign-up records login type 0.
        nextStarted(fillAndSignUp("new@test.example"), SaveNickNameV2Activity.class);

        assertNotNull(PreferenceHelper.Companion.getInstance().getWenwoUserId());
        assertEquals(0, PreferenceHelper.Companion.getInstance().getLoginType());
    }

    @Test
    public void duplicatedEmailIsPromptedAndTermsOpenInTheWebView() {
        startDevice();
        // join creates the account beforehand, so the same email typed into the form is a
        // duplicate.
        join("taken@test.example", "secret1");

        SignUpActivity signUp = fillAndSignUp("taken@test.example");
        TextView prompt = signUp.findViewById(R.id.email_prompt);
        // The prompt only changes after the server replies, so its text is polled rather than read
        // at once.
        waitUntil("duplicate prompt", () -> signUp.getString(R.string.emaildublicatepormpt).equals(prompt.getText().toString()));
        assertEquals(View.VISIBLE, prompt.getVisibility());

        signUp.findViewById(R.id.tv_signup_service_agree).performClick();
        // nextStarted returns the Intent the sign-up screen started, and it is replayed here to
        // build WebViewActivity.
        WebViewActivity terms = Robolectric.buildActivity(WebViewActivity.class, nextStarted(signUp, WebViewActivity.class)).setup().get();
        String url = shadowOf((WebView) terms.findViewById(R.id.wv_webview)).getLastLoadedUrl();
        // The URL is the failure message, so a mismatch shows what was loaded.
        assertTrue(url, url.endsWith("/terms#service"));
    }

    @Test
    public void aPasswordChangedAfterItsRepeatMatchedNoLongerSignsUp() {
        startDevice();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) signUp.findViewById(R.id.signup_email)).setText("new@test.example");
        ((EditText) signUp.findViewById(R.id.signup_password)).setText("secret1");
        ((EditText) signUp.findViewById(R.id.signup_password_again)).setText("secret1");
        signUp.findViewById(R.id.signup_agree_button).performClick();
        // The button is enabled once the email, matching passwords and agreement are all present.
        assertTrue(signUp.findViewById(R.id.signup_button).isEnabled());

        ((EditText) signUp.findViewById(R.id.signup_password)).setText("secret2");
        // Editing the first password disables the button again, so the match is rechecked on that
        // field too, not only on the repeat field.
        assertFalse(signUp.findViewById(R.id.signup_button).isEnabled());
    }

    @Test
    public void aSignUpWhoseTokenExpiredIsSentAgainWithTheSameAccount() {
        startDevice();
        // Tokens are expired before the sign-up, so its first request meets an expired token.
        WenwoServer.expireTokens();

        nextStarted(fillAndSignUp("late@test.example"), SaveNickNameV2Activity.class);
        // Logging in with the form's email and password succeeds, so the account that was created
        // is the one entered.
        assertNotNull(logIn("late@test.example", "secret1"));
    }
}
