package com.drabevan.wenwo.dev.wenwo_android;

import android.app.Activity;

import com.drabevan.wenwo.dev.wenwo_android.ui.begin.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotEquals;

/**
 * The start command (see README): `mvn -B -q test -Dtest=AppStart` runs the launcher activity of the
 * manifest against the stand-in server on 127.0.0.1, follows it to the screen it settles on and prints
 * that screen: the activity and its visible texts.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        // Clears what an earlier test in the same sandbox left.
        StartTest.newProcess();
        Activity shown = StartTest.launch();
        int[] rounds = {0};
        // Nothing to check: the condition turns true on its 51st call, so the looper runs 50 steps
        // of 100 ms, 5 s of clock.
        waitUntil("the screen's requests", () -> ++rounds[0] > 50);
        System.out.println("Screen: " + shown.getClass().getName() + "\n" + StartTest.screen(shown));
        // Passing means Splash handed over to another screen.
        assertNotEquals(SplashActivity.class, shown.getClass());
    }
}
