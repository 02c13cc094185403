/*
 * Drives the question and contents search screens after signing in and posting through the app's
 * own requests. A search shows the matching posts in the container and stores the word in Realm.
 * Cancelling goes back to the stored words, and a fresh activity lists them again, which shows
 * that the words outlive the screen. Other cases search a second word straight from a results or
 * no-result view, and check that a miss shows the empty view and removes the old rows.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.find;

import android.view.View;
import android.widget.EditText;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSearchWords;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.SearchWords;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterQuestion;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.RegisterQuestionRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.SignedInTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.Feed;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.find.contents.ContentsFindActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.find.question.FindActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Searching questions and contents, the words kept in Realm and shown next time. */
public class FindTest extends SignedInTest {

    @Test
    public void questionSearchShowsTheMatchAndKeepsTheWord() {
        signIn("findq@test.example");
        RegisterQuestion q = new RegisterQuestion();
        q.setTitle("Where to eat noodles");
        q.setText("Near the station please");
        q.setType(0);
        q.setDirectory(1);
        q.setImages(new ArrayList<>());
        AtomicBoolean asked = new AtomicBoolean();
        // A failed send leaves the flag unset, so the wait below does not pass; the test goes on
        // only once the question is registered.
        new RegisterQuestionRequest().send(new RegisterQuestionRequest.ResultListener() {
            @Override public void onRegisterFailed() { }
            @Override public void onRegisterSuccssed() { asked.set(true); }
        }, q);
        waitUntil("question asked", asked::get);

        FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.et_search)).setText("noodles");
        find.findViewById(R.id.find_button).performClick();
        waitUntil("question found", () -> texts(find.findViewById(R.id.container)).contains("Where to eat noodles"));
        // After one search a single word is expected, so the first stored row is the one just
        // typed.
        assertEquals("noodles", Realm.getDefaultInstance().where(SearchWords.class).findAll().get(0).getWordValue());

        find.findViewById(R.id.cancel).performClick();
        // The (?s) flag lets the regex run across all lines. It rejects any text holding the
        // question's title and requires noodles, so it matches only once the results are gone and
        // the history is shown.
        waitUntil("history again", () -> texts(find.findViewById(R.id.container)).matches("(?s)(?!.*Where to eat).*noodles.*"));
        ((EditText) find.findViewById(R.id.et_search)).setText("station");
        find.findViewById(R.id.find_button).performClick();
        // The word station occurs only in the question's text, so this match shows that the search
        // reads the body as well as the title.
        waitUntil("found by its text", () -> texts(find.findViewById(R.id.container)).contains("Where to eat noodles"));
        // Two words were searched, noodles and station, so two rows are stored.
        assertEquals(2, Realm.getDefaultInstance().where(SearchWords.class).findAll().size());

        FindActivity again = Robolectric.buildActivity(FindActivity.class).setup().get();
        // A new activity reads the stored words, so noodles shows before any search is made.
        assertTrue(texts(again.findViewById(R.id.container)).contains("noodles"));
    }

    @Test
    public void aSecondWordSearchedFromTheResultsShowsItsResults() {
        signIn("findq2@test.example");
        Feed.ask("Where to eat noodles", "Near the station please");
        FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        EditText field = find.findViewById(R.id.et_search);
        field.requestFocus(); // the field keeps the focus after a search (outside touch mode)
        field.setText("pier");
        find.findViewById(R.id.find_button).performClick();
        // The no-result view is looked up on each check because it may not be in the tree yet; its
        // visibility marks the end of the first search.
        waitUntil("no results for the first word", () -> find.findViewById(R.id.noresultView) != null
                && find.findViewById(R.id.noresultView).getVisibility() == View.VISIBLE);
        // The second word is searched from the no-result view, without cancelling back to the
        // history first.
        field.setText("station");
        find.findViewById(R.id.find_button).performClick();
        waitUntil("second word found", () -> texts(find.findViewById(R.id.container)).contains("Where to eat noodles"));
    }

    @Test
    public void contentsSearchShowsTheMatchAndKeepsTheWord() throws Exception {
        signIn("findc@test.example");
        postContents("Night market guide", "Stalls open at six");

        ContentsFindActivity find = Robolectric.buildActivity(ContentsFindActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.et_search)).setText("market");
        find.findViewById(R.id.find_button).performClick();
        waitUntil("contents found", () -> texts(find.findViewById(R.id.container)).contains("Night market guide"));
        // Contents words are stored in their own Realm class, apart from the question words.
        assertEquals("market", Realm.getDefaultInstance().where(ContentsSearchWords.class).findAll().get(0).getSearchWord());

        ContentsFindActivity again = Robolectric.buildActivity(ContentsFindActivity.class).setup().get();
        assertTrue(texts(again.findViewById(R.id.container)).contains("market"));
    }

    @Test
    public void aContentsSearchWithNoMatchListsNoRows() throws Exception {
        signIn("findc2@test.example");
        postContents("Night market guide", "Stalls open at six");
        ContentsFindActivity find = Robolectric.buildActivity(ContentsFindActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.et_search)).setText("market");
        find.findViewById(R.id.find_button).performClick();
        // The first search must show its match, so that the second search can be seen to remove
        // it.
        waitUntil("contents found", () -> texts(find.findViewById(R.id.container)).contains("Night market guide"));

        ((EditText) find.findViewById(R.id.et_search)).setText("volcano");
        find.findViewById(R.id.find_button).performClick();
        waitUntil("no results shown", () -> find.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        // The earlier match must no longer be listed.
        assertFalse(texts(find.findViewById(R.id.container)).contains("Night market guide"));
    }
}
