/*
 * Signs in, switches the main screen to its event tab and waits for the server's events to be
 * listed. It then clicks the first row and checks that the started event screen loads that event's
 * page in its WebView.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.event;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.SignedInTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event tab lists the server's events; a row opens its page. */
public class EventTest extends SignedInTest {

    @Test
    public void eventTabListsEventsAndARowOpensItsPage() {
        signIn("events@test.example");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab's inner layout is the view that takes the click that switches tabs.
        main.findViewById(R.id.tab2).findViewById(R.id.layout).performClick();
        // The event list exists only once the tab's view is made, so the null check must come
        // before its texts are read.
        waitUntil("events listed", () -> main.findViewById(R.id.event_recyclerView) != null && texts(main.findViewById(R.id.event_recyclerView)).contains("Night market walk"));
        RecyclerView list = main.findViewById(R.id.event_recyclerView);
        assertTrue(texts(list).contains("Spring tour"));

        // Drops the screens started earlier, so the next started intent is the one from the row
        // click.
        shadowOf(main).clearNextStartedActivities();
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());
        EventActivity event = Robolectric.buildActivity(EventActivity.class, opened).setup().get();
        assertTrue(shadowOf((WebView) event.findViewById(R.id.event_webview)).getLastLoadedUrl().endsWith("/events/1"));
    }
}
