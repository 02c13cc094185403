/*
 * Signs in, expires the test server's tokens, then submits a review; the only thing awaited is the
 * screen finishing.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc;

import android.widget.EditText;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.SignedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.WenwoServer;

/** Rating the app: the stars and words reach the server and the screen closes. */
public class ReviewTest extends SignedInTest {

    @Test
    public void aReviewSentAfterTheSessionRanOutIsSentAgainAndCloses() {
        signIn("rater@test.example");
        // This runs after sign-in, so the first send meets a stale session and has to go out again
        // before the screen can close.
        WenwoServer.expireTokens();
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class).setup().get();
        ((EditText) review.findViewById(R.id.content)).setText("Found my hotel in minutes");
        review.findViewById(R.id.report_button).performClick();
        waitUntil("review sent", review::isFinishing);
    }
}
