/*
 * Checks the hot questions screen against adopted questions posted through the server, which
 * restarts before each case. In the first case one member asks seven questions and another answers
 * them. The asker then adopts each answer and views one question twice, so the list's newest-first
 * order and the carousel's most-viewed-first order differ. Other cases check the list for three
 * and four adopted questions, the two-row list with none, and that re-sorting by views replaces a
 * short list in place.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.hotquestions;

import android.support.v7.widget.RecyclerView;

import com.drabevan.wenwo.dev.wenwo_android.AppTest;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Join;
import com.drabevan.wenwo.dev.wenwo_android.http.models.NotAdoptQuestion;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.WenwoServer;

import static com.drabevan.wenwo.dev.wenwo_android.ui.main.Feed.*;
import static org.junit.Assert.assertEquals;

/** The hot questions screen lists the adopted questions with their answers (the most viewed first in its carousel) and re-sorts by the order filter. */
// a phone's size, as a member sees the screen
@Config(qualifiers = "w411dp-h891dp")
public class HotQuestionsTest extends AppTest {

    @Before
    public void freshServer() throws Exception {
        // the hot lists show every question on the server: each case starts from an empty one
        WenwoServer.stop();
        WenwoServer.start();
    }

    @Test
    public void adoptedQuestionsAreListedWithTheirAnswersAndSortedByViews() {
        Join asker = member("asker@test.example");
        for (int n = 1; n <= 7; n++) ask("Question " + n, "About place " + n);
        List<Integer> ids = new ArrayList<>();
        // The ids are looked up by title, so the answers and adoptions can name each question.
        for (int n = 1; n <= 7; n++) ids.add(idOf("Question " + n));
        // The answers are written as a second member.
        member("answerer@test.example");
        for (int n = 1; n <= 7; n++) answer(ids.get(n - 1), "Answer " + n);
        // Back as the asker, who adopts the first answer of each question.
        signIn(asker);
        for (int id : ids) adoptFirstAnswer(id);
        // Two detail fetches raise the view count of Question 3, which the carousel's first title
        // and the sort below both depend on.
        api().questionDetail(ids.get(2), 0).blockingGet();
        api().questionDetail(ids.get(2), 0).blockingGet();

        NewHotQuestionsActivity hot = Robolectric.buildActivity(NewHotQuestionsActivity.class).setup().get();
        RecyclerView list = hot.findViewById(R.id.hot_home_recyclerView);
        waitUntil("hot questions loaded", () -> list.getAdapter() != null);
        layOut(list);
        List<String> titles = texts(list, R.id.tv_hot_adopted_item_title);
        assertEquals(7, titles.size());
        // The list is newest first, and Question 7 was asked last.
        assertEquals("Question 7", titles.get(0));
        assertEquals("Answer 7", texts(list, R.id.tv_hot_adopted_item_answer).get(0));
        // The carousel's first title is the most viewed question, Question 3.
        assertEquals("Question 3", texts(list, R.id.tv_adopted_item_title).get(0));

        // back to the screen's own size, then the order filter: most viewed first
        list.requestLayout();
        // Waits for the layout requested above to finish before the filter is tapped.
        waitUntil("laid out", () -> !list.isLayoutRequested());
        // The floating button opens the order filter, and its view-count entry re-sorts the list.
        hot.findViewById(R.id.hot_fab).performClick();
        hot.findViewById(R.id.hot_view_count_order).performClick();
        waitUntil("sorted by views", () -> texts(list, R.id.tv_hot_adopted_item_title).get(0).equals("Question 3"));
        assertEquals("Answer 3", texts(list, R.id.tv_hot_adopted_item_answer).get(0));
    }

    @Test
    public void threeHotQuestionsOpenTheHotScreen() {
        adoptedQuestions(3);
        NewHotQuestionsActivity hot = Robolectric.buildActivity(NewHotQuestionsActivity.class).setup().get();
        RecyclerView list = hot.findViewById(R.id.hot_home_recyclerView);
        waitUntil("hot questions loaded", () -> list.getAdapter() != null);
        layOut(list);
        // Three adopted questions, listed newest first.
        assertEquals(Arrays.asList("Question 3", "Question 2", "Question 1"), texts(list, R.id.tv_hot_adopted_item_title));
    }

    @Test
    public void fourHotQuestionsAreEachListedOnce() {
        adoptedQuestions(4);
        NewHotQuestionsActivity hot = Robolectric.buildActivity(NewHotQuestionsActivity.class).setup().get();
        RecyclerView list = hot.findViewById(R.id.hot_home_recyclerView);
        waitUntil("hot questions loaded", () -> list.getAdapter() != null);
        layOut(list);
        // Each of the four appears once, newest first.
        assertEquals(Arrays.asList("Question 4", "Question 3", "Question 2", "Question 1"), texts(list, R.id.tv_hot_adopted_item_title));
    }

    @Test
    public void withNoAdoptedQuestionTheScreenOpensWithItsHeaderAndRecommendRow() {
        member("reader@test.example");
        NewHotQuestionsActivity hot = Robolectric.buildActivity(NewHotQuestionsActivity.class).setup().get();
        RecyclerView list = hot.findViewById(R.id.hot_home_recyclerView);
        // The list has two rows, the header and the recommend row, and no question rows; the wait
        // also needs the layout to be settled.
        waitUntil("laid out at the screen's size", () -> list.getAdapter() != null && list.getChildCount() == 2 && !list.isLayoutRequested());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aShortListReSortedByViewsIsReplacedNotAppended() {
        adoptedQuestions(4);
        NewHotQuestionsActivity hot = Robolectric.buildActivity(NewHotQuestionsActivity.class).setup().get();
        RecyclerView list = hot.findViewById(R.id.hot_home_recyclerView);
        waitUntil("laid out at the screen's size", () -> list.getAdapter() != null && list.getChildCount() > 0 && !list.isLayoutRequested());
        NewHotQuestionAdapter adapter = (NewHotQuestionAdapter) list.getAdapter();
        // Four questions plus the header and the recommend row make 6 items.
        assertEquals(6, adapter.getItemCount());
        for (NotAdoptQuestion q : adapter.getQuestions()) {
            // Question 2 is viewed three times, so it leads the view order checked below.
            if (q.getQuestionTitle().equals("Question 2")) for (int n = 0; n < 3; n++) api().questionDetail(Integer.parseInt(q.getQuestionIdNum()), 0).blockingGet();
        }

        hot.findViewById(R.id.hot_fab).performClick();
        hot.findViewById(R.id.hot_view_count_order).performClick();
        // The wait needs Question 2 first and the layout settled before the items are counted.
        waitUntil("sorted by views", () -> adapter.getQuestions().get(0).getQuestionTitle().equals("Question 2") && !list.isLayoutRequested());
        // The count is still 6, so the re-sorted four replaced the list; appended, they would give
        // 10.
        assertEquals(6, adapter.getItemCount());
    }
}
