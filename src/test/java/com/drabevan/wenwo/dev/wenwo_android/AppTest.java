package com.drabevan.wenwo.dev.wenwo_android;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.WenwoServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-in server: the server starts before the
 * first test's Application is created, so WenwoApplication builds its services against it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Once per class; every test of the class shares the server and its state.
        WenwoServer.start();
    }

    @AfterClass
    public static void stopServer() {
        WenwoServer.stop();
    }

    /** Runs the main looper (and its delayed posts, up to 1 s of clock at a time) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // At most 300 rounds, which is 30 s of looper clock in 100 ms steps.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // Real time for threads outside the looper, such as requests and the server, to
                // post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure.
                throw new AssertionError(e);
            }
        }
        // Checked once more, so a condition that turns true after the last round still passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
