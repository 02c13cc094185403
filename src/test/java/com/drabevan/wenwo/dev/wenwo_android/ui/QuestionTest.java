package com.drabevan.wenwo.dev.wenwo_android.ui;

import android.content.Intent;

import com.drabevan.wenwo.dev.wenwo_android.http.models.DetailQuestionResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.NotAdoptQuestion;
import com.drabevan.wenwo.dev.wenwo_android.http.models.NotAdoptQuestionList;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterQuestion;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.DetailQuestionRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.NotAdoptedQuestionListRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.RegisterQuestionRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Questions asked and answered through the app's own requests, for the detail and answer screens. */
public abstract class QuestionTest extends SignedInTest {

    /** Asks a free question (type 0) as the ask screen sends it, with image files if given, and returns its id. */
    protected static int ask(String title, String text, String... images) {
        RegisterQuestion q = new RegisterQuestion();
        // Copied into an ArrayList because Arrays.asList alone is fixed-size. No images gives an
        // empty list, not null.
        q.setImages(new ArrayList<>(Arrays.asList(images)));
        q.setTitle(title);
        q.setText(text);
        // Type 0 is the free question the doc comment names.
        q.setType(0);
        q.setDirectory(2);
        AtomicBoolean done = new AtomicBoolean();
        new RegisterQuestionRequest().send(new RegisterQuestionRequest.ResultListener() {
            @Override public void onRegisterFailed() { }
            @Override public void onRegisterSuccssed() { done.set(true); }
        }, q);
        waitUntil("question asked", done::get);
        // The success callback carries no id, so the question is found again by title.
        return questionId(title);
    }

    /** The id of the newest open question with this title, from the list the home screen loads. */
    protected static int questionId(String title) {
        AtomicReference<NotAdoptQuestionList> list = new AtomicReference<>();
        new NotAdoptedQuestionListRequest().send(new NotAdoptedQuestionListRequest.ResultListener() {
            @Override public void onRequestSuccessed(NotAdoptQuestionList l) { list.set(l); }
            @Override public void onRequestFailed() { }
        }, 0, null, null, null, null, null, null);
        for (NotAdoptQuestion q : await("open questions", list).getNotadopted_question_list()) {
            // The first match wins, so tests should give their questions distinct titles. The id
            // arrives as a string and is parsed.
            if (title.equals(q.getQuestionTitle())) return Integer.parseInt(q.getQuestionIdNum());
        }
        throw new AssertionError("not listed: " + title);
    }

    /** The question and its answers as the server holds them now. */
    protected static DetailQuestionResult detail(int questionId) {
        AtomicReference<DetailQuestionResult> got = new AtomicReference<>();
        new DetailQuestionRequest().send(new DetailQuestionRequest.ResultListener() {
            @Override public void onRequestSuccessed(DetailQuestionResult r) { got.set(r); }
            @Override public void onLastAnswer() { }
            @Override public void onDeletedQuestion(int qid) { }
        }, questionId, 0);
        return await("question detail", got);
    }

    /** The detail screen as the lists open it, with the question id. */
    protected static QuestionDetailActivity openDetail(String key, Object id) {
        // After setup the activity has been created, started, resumed and made visible.
        return detailScreen(key, id).get();
    }

    protected static ActivityController<QuestionDetailActivity> detailScreen(String key, Object id) {
        // The id is always put as a String, so an int and its text give the same intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra(key, String.valueOf(id));
        return Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup();
    }
}
