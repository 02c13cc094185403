/*
 * Drives the find-password screen opened from LoginActivity's link. A device is started and an
 * account joined. An unknown email must show the wrong-email toast and keep the screen open. The
 * joined email must show the sent toast and finish the screen.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin;

import android.widget.EditText;

import com.drabevan.wenwo.dev.wenwo_android.AppTest;
import com.drabevan.wenwo.dev.wenwo_android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.join;
import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.nextStarted;
import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.startDevice;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Finding the password from the login screen's link. */
public class FindPwTest extends AppTest {

    @Test
    public void resetMailIsSentForAJoinedEmailOnlyAndTheScreenCloses() {
        startDevice();
        join("forgot@test.example", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.findPw).performClick();
        // The screen is built from the intent the login screen actually started, so any extras it
        // carries reach FindPwActivity.
        FindPwActivity findPw = Robolectric.buildActivity(FindPwActivity.class, nextStarted(login, FindPwActivity.class)).setup().get();
        EditText email = findPw.findViewById(R.id.email);

        email.setText("unknown@test.example");
        findPw.findViewById(R.id.send_button).performClick();
        // The server answers asynchronously, so the toast text is polled for. It is compared with
        // the string resource rather than a literal.
        waitUntil("wrong email toast", () -> text(R.string.find_password_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(findPw.isFinishing());

        email.setText("forgot@test.example");
        assertTrue(findPw.findViewById(R.id.send_button).isEnabled());
        findPw.findViewById(R.id.send_button).performClick();
        waitUntil("sent toast", () -> text(R.string.find_password_sent).equals(ShadowToast.getTextOfLatestToast()));
        // Only the successful send finishes the screen. The unknown email left it open.
        assertTrue(findPw.isFinishing());
    }

    /**
     * Resolves the resource through the application, so expected texts follow the current
     * resources and locale.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
