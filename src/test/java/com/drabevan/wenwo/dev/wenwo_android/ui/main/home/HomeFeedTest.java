/*
 * Checks the home tab of the main screen against questions and contents posted by members. The
 * server restarts before each case, so only that case's posts are listed. Row texts are read by
 * view id after layout, and clicks are checked through the started intent or the shown tab. Paging
 * is driven by laying the list out, and a refresh calls the home fragment directly. The helpers
 * wait on the adapter's question count to know when a page or a refresh has arrived.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.drabevan.wenwo.dev.wenwo_android.AppTest;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.myquestion.MyQuestionActivity;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.WenwoServer;

import static com.drabevan.wenwo.dev.wenwo_android.ui.main.Feed.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab lists what members posted: banner, hot carousel, events strip, open questions, recommended contents. */
// a phone's height: the contents tab's first layout reads its 4th row, which must be on screen
@Config(qualifiers = "w411dp-h891dp")
public class HomeFeedTest extends AppTest {

    @Before
    public void freshServer() throws Exception {
        // the home lists every open question on the server: each case starts from an empty one
        WenwoServer.stop();
        WenwoServer.start();
    }

    @Test
    public void homeTabShowsPostedQuestionsEventsAndContents() {
        member("asker@test.example");
        // Seven questions fit within the first page of ten, so all of them are listed without
        // paging.
        for (int n = 1; n <= 7; n++) ask("Question " + n, "About place " + n);
        writeContents("Night view", 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.home_recyclerView);
        // The adapter is checked for presence, which marks that the feed has loaded.
        waitUntil("home feed loaded", () -> home.getAdapter() != null);
        layOut(home);

        // the open questions newest first (rows 4-6, then after the recommended row 7), all of them
        assertEquals(Arrays.asList("Question 7", "Question 6", "Question 5", "Question 4", "Question 3", "Question 2", "Question 1"),
                texts(home, R.id.tv_not_adopted_item_title));
        assertEquals("Question 1", texts(home, R.id.tv_adopted_item_title).get(0));
        List<String> events = texts(home, R.id.event_text);
        assertTrue(events.toString(), events.contains("Spring tour"));
        // Only the one post written appears in the recommended row.
        assertEquals(Arrays.asList("Night view"), texts(home, R.id.tv_contents_title));

        rowWith(home, R.id.tv_not_adopted_item_title, "Question 6").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the question's server id as a string extra; the expected id is
        // looked up by its title.
        assertEquals(String.valueOf(idOf("Question 6")), detail.getStringExtra("id"));
        // signed in, the my-questions button opens the member's questions, not the login screen
        main.findViewById(R.id.myQuestion_btn).performClick();
        assertEquals(MyQuestionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the recommended row's "more" switches to the contents tab
        home.findViewById(R.id.contents_more_btn).performClick();
        // The tab switch is checked from both sides: the contents list is shown and the home list
        // is hidden.
        waitUntil("contents tab shown", () -> main.findViewById(R.id.contents_second_recyclerView) != null
                && main.findViewById(R.id.contents_second_recyclerView).isShown() && !home.isShown());
    }

    @Test
    public void anEmptyHomeShowsItsRowsThenARefreshListsBothNewQuestions() {
        // No open question is asked before the first load, so the open rows start empty.
        adoptedQuestions(3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.home_recyclerView);
        waitUntil("home feed loaded", () -> home.getAdapter() != null);
        layOut(home);
        assertEquals("Question 1", texts(home, R.id.tv_adopted_item_title).get(0));

        ask("Open 1", "About a place");
        ask("Open 2", "About another place");
        // Two questions are asked after the first load, and the refresh waits until exactly both
        // are held.
        refresh(main, home, 2);
        layOut(home);
        // Newest first: Open 2 was asked last.
        assertEquals(Arrays.asList("Open 2", "Open 1"), texts(home, R.id.tv_not_adopted_item_title));
    }

    @Test
    public void aRefreshThenAFurtherPageListsEveryQuestionOnceUnderOneBanner() {
        member("asker@test.example");
        List<String> titles = new ArrayList<>();
        for (int n = 1; n <= 12; n++) {
            ask("Question " + n, "About place " + n);
            // Inserting at the front builds the expected order newest first, from Question 12 down
            // to Question 1.
            titles.add(0, "Question " + n);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.home_recyclerView);
        waitUntil("home feed loaded", () -> home.getAdapter() != null);
        // The first load gives 10 questions, and the further page brings the count to 12.
        furtherPage(home);
        // The refresh goes back to the first page. The wait is for 10 rather than 22, so the
        // refresh must replace the held questions, not add to them.
        refresh(main, home, 10);
        // The second further page must again reach 12, without repeating any of the first.
        furtherPage(home);

        layOut(home);
        ViewPagerEx banners = home.findViewById(R.id.daimajia_slider_viewpager);
        // One banner remains after a refresh and two further pages, so neither of them added
        // another copy.
        assertEquals(1, ((InfinitePagerAdapter) banners.getAdapter()).getRealCount());
        // Each title appears once, newest first.
        assertEquals(titles, texts(home, R.id.tv_not_adopted_item_title));
    }

    @Test
    public void aSecondVisitInTheSameProcessPagesPastTheFirstTenAsTheFirstDid() {
        member("asker@test.example");
        for (int n = 1; n <= 12; n++) ask("Question " + n, "About place " + n);
        // The second visit in the same process must load the further page just as the first visit
        // did.
        for (int visit = 1; visit <= 2; visit++) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            RecyclerView home = main.get().findViewById(R.id.home_recyclerView);
            waitUntil("home feed loaded", () -> home.getAdapter() != null);
            furtherPage(home);
            // The first activity is torn down before the second is built.
            main.pause().stop().destroy();
        }
    }

    /** Pulls the home to refresh and waits for its first page. */
    private static void refresh(MainActivity main, RecyclerView home, int questions) {
        ((NewHomeFragment) main.getSupportFragmentManager().findFragmentByTag("NewHomeFragment")).onRefresh();
        // The wait ends once the adapter's data holds exactly that many questions.
        waitUntil("refreshed", () -> ((HomeMainAdapter) home.getAdapter()).getMainData().getQuestions().size() == questions);
    }

    /** Scrolls through the 10 questions of the first page, which loads the next 2. */
    private static void furtherPage(RecyclerView home) {
        layOut(home);
        // 12 is the 10 questions of the first page plus the 2 of the next.
        waitUntil("further page listed", () -> ((HomeMainAdapter) home.getAdapter()).getMainData().getQuestions().size() == 12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the list is redrawn 200 ms after a further page
    }
}
