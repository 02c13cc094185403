/*
 * Checks MyQuestionActivity's two tabs, answers (MyAnswerFragment) and saved questions
 * (MyStorageFragment), against data made on the server through member, ask, answer and idOf. It
 * also checks the empty-state guides for a new member. The list helper waits until a fragment of
 * the page class is attached and returns its list view. layOut then binds the rows, and texts
 * reads them by view id.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.myquestion;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabevan.wenwo.dev.wenwo_android.AppTest;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.hotquestions.NewHotQuestionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.drabevan.wenwo.dev.wenwo_android.ui.main.Feed.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My questions screen, its answers tab and its saved tab, filled from what the member did on the server; a guide where there is nothing. */
public class MyQuestionTest extends AppTest {

    @Test
    public void answersAndSavedQuestionsAreListedInTheirTabs() {
        member("asker@test.example");
        ask("Where to eat", "Near the station");
        ask("Best cafe", "With a view");
        member("answerer@test.example");
        // The second member answers one question and stores the other, so each tab is expected to
        // count exactly one.
        answer(idOf("Where to eat"), "Try the market");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra("id", String.valueOf(idOf("Best cafe")));
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        waitUntil("the question loaded", () -> ((RecyclerView) detail.findViewById(R.id.question_detail_recycler)).getAdapter() != null);
        detail.findViewById(R.id.question_detail_store).performClick();
        // Storing counts as done when the latest toast shows the save_contents string.
        waitUntil("stored from its detail", () -> detail.getString(R.string.save_contents).equals(ShadowToast.getTextOfLatestToast()));

        MyQuestionActivity screen = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // The wait holds until both tabs exist and the saved tab shows "(1)"; the answers tab's
        // count is then only asserted.
        waitUntil("counts loaded", () -> tabs.getTabCount() == 2 && String.valueOf(tabs.getTabAt(1).getText()).endsWith("(1)"));
        assertTrue(String.valueOf(tabs.getTabAt(0).getText()).endsWith("(1)"));

        RecyclerView answers = list(screen, MyAnswerFragment.class, R.id.recyclerView);
        waitUntil("answers listed", () -> answers.getAdapter() != null);
        // The list is laid out by hand so its rows are bound before their texts are read.
        layOut(answers);
        assertEquals(Arrays.asList("Where to eat"), texts(answers, R.id.tv_title));
        assertEquals(Arrays.asList("Try the market"), texts(answers, R.id.tv_content));

        // Selecting the second tab attaches the storage fragment, which list waits for.
        tabs.getTabAt(1).select();
        RecyclerView saved = list(screen, MyStorageFragment.class, R.id.storedQuestionList);
        waitUntil("saved questions listed", () -> saved.getAdapter() != null);
        layOut(saved);
        assertEquals(Arrays.asList("Best cafe"), texts(saved, R.id.tv_title));
    }

    @Test
    public void newcomerSeesGuidesThatLeadToQuestions() {
        member("newcomer@test.example");

        MyQuestionActivity screen = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // For a new member the counts end in "(0)", and the saved tab shows its guide in place of
        // the list.
        waitUntil("counts loaded", () -> tabs.getTabCount() == 2 && String.valueOf(tabs.getTabAt(1).getText()).endsWith("(0)"));
        tabs.getTabAt(1).select();
        waitUntil("saved tab shown", () -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(MyStorageFragment.class::isInstance));
        View saved = screen.getSupportFragmentManager().getFragments().stream().filter(MyStorageFragment.class::isInstance).findFirst().get().getView();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.guideLayout).getVisibility());
        assertEquals(View.GONE, saved.findViewById(R.id.storedQuestionList).getVisibility());

        saved.findViewById(R.id.go_question).performClick();
        // The saved tab's guide starts NewHotQuestionsActivity; Robolectric only records the
        // intent, so its class name is compared.
        assertEquals(NewHotQuestionsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // the answers guide goes back to the home feed, which lists the questions to answer
        screen.getSupportFragmentManager().getFragments().stream().filter(MyAnswerFragment.class::isInstance).findFirst().get().getView().findViewById(R.id.go_question).performClick();
        assertTrue(screen.isFinishing());
    }

    private static RecyclerView list(MyQuestionActivity screen, Class<? extends Fragment> page, int listId) {
        // Waits for a fragment of the page class, then takes the first one the manager returns;
        // the fragment's view must exist for findViewById to work.
        waitUntil(page.getSimpleName() + " shown", () -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(page::isInstance));
        Fragment f = screen.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get();
        return f.getView().findViewById(listId);
    }
}
