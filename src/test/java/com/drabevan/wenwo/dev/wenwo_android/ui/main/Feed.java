package com.drabevan.wenwo.dev.wenwo_android.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.ApiService;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Join;
import com.drabevan.wenwo.dev.wenwo_android.http.models.NotAdoptQuestion;
import com.drabevan.wenwo.dev.wenwo_android.http.models.PostAnswerResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterAnswer;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterQuestion;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.RegisterAnswerRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.RegisterQuestionRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.Accounts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static com.drabevan.wenwo.dev.wenwo_android.AppTest.waitUntil;

/** Set-up of the feed tests: members who ask, answer, adopt, store and write contents on the stand-in server through the app's own requests. */
public final class Feed {

    /**
     * The app's own ApiService, so calls here use the same client and stored token as the screens.
     */
    public static ApiService api() {
        return WenwoApplication.getApiService();
    }

    /** Registers the device as Splash does (each server starts empty) and joins an email member; the app is left signed in as it. */
    public static Join member(String email) {
        Join member = Accounts.newMember(email);
        signIn(member);
        return member;
    }

    /** Keeps the member's token and id as the login screens do. */
    public static void signIn(Join member) {
        PreferenceHelper.Companion.getInstance().setWenwoToken(member.getWenwo_token());
        PreferenceHelper.Companion.getInstance().setWenwoUserId(member.getWenwo_user_id());
    }

    /** Posts a text question in directory 1, as the ask screen sends it. */
    public static void ask(String title, String text) {
        RegisterQuestion q = new RegisterQuestion();
        q.setTitle(title);
        q.setText(text);
        q.setType(1);
        q.setDirectory(1);
        AtomicBoolean done = new AtomicBoolean();
        new RegisterQuestionRequest().send(new RegisterQuestionRequest.ResultListener() {
            @Override public void onRegisterFailed() { }
            @Override public void onRegisterSuccssed() { done.set(true); }
        }, q);
        // The request is asynchronous. A failure only leaves the flag unset, so it shows up as
        // this wait timing out rather than as an error.
        waitUntil("question posted", done::get);
    }

    /** The open questions, newest first, as the home feed's first page lists them. */
    public static List<NotAdoptQuestion> openQuestions() {
        return api().getMain("0", "0").blockingGet().getQuestions();
    }

    /**
     * Returns the first open question with exactly this title. Only the first feed page is
     * searched, so titles must be unique there.
     */
    public static int idOf(String title) {
        for (NotAdoptQuestion q : openQuestions()) if (title.equals(q.getQuestionTitle())) return Integer.parseInt(q.getQuestionIdNum());
        throw new AssertionError("no question " + title);
    }

    public static void answer(int questionId, String text) {
        RegisterAnswer a = new RegisterAnswer();
        a.setQuestionId(questionId);
        a.setText(text);
        AtomicBoolean done = new AtomicBoolean();
        new RegisterAnswerRequest().send(new RegisterAnswerRequest.ResultListener() {
            @Override public void onRegisterSucceed(PostAnswerResult result) { done.set(true); }
            @Override public void onRegisterFailed() { }
        }, a);
        waitUntil("answer posted", done::get);
    }

    /** The asker (signed in) adopts the first answer of the question. */
    public static void adoptFirstAnswer(int questionId) {
        // Always adopts index 0 of the detail's first page. blockingGet runs the call on the
        // calling thread.
        String answerId = api().questionDetail(questionId, 0).blockingGet().getAnswerList().get(0).getQuestionAnswerIdNum();
        api().adoptAnswer(answerId).blockingGet();
    }

    /** Questions 1..count of one asker, each answered by another member who has that answer adopted: hot, none open. The asker stays signed in. */
    public static void adoptedQuestions(int count) {
        Join asker = member("asker@test.example");
        for (int n = 1; n <= count; n++) ask("Question " + n, "About place " + n);
        List<Integer> ids = new ArrayList<>();
        // Ids are looked up while every question is still open and listed, before any adoption.
        for (int n = 1; n <= count; n++) ids.add(idOf("Question " + n));
        member("answerer@test.example");
        for (int n = 1; n <= count; n++) answer(ids.get(n - 1), "Answer " + n);
        // Adoption needs the asker's token, so switch back to the asker after the answers are
        // posted.
        signIn(asker);
        for (int id : ids) adoptFirstAnswer(id);
    }

    /** Writes a contents post of one text block with a main image, in the parts the contents writer sends. */
    public static void writeContents(String title, int category) {
        Map<String, RequestBody> fields = new HashMap<>();
        MediaType text = MediaType.parse("text/plain");
        fields.put("title", RequestBody.create(text, title));
        fields.put("category", RequestBody.create(text, String.valueOf(category)));
        fields.put("directory", RequestBody.create(text, "0"));
        fields.put("param", RequestBody.create(text, title + " text"));
        MultipartBody.Part main = MultipartBody.Part.createFormData("main-image", "main-image",
                RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        api().postContents(fields, main, null).blockingGet();
    }

    /** Texts of the TextViews with this id in the list's bound rows (nested lists included). */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    /** The list row showing this text in the TextView with this id. */
    public static View rowWith(RecyclerView list, int id, String text) {
        // Only rows currently attached as children are searched. Call layOut first so every row
        // the adapter gives is bound.
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i), id).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row with " + text);
    }

    private static void collect(View v, int id, List<String> out) {
        // Matches need both the id and a TextView. Children are searched either way, so a row's
        // nested lists are included.
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** Opens the main screen's contents tab and lays out its list once it has loaded. */
    public static RecyclerView contentsTab(MainActivity main) {
        // The tab's list is created and filled after the click, so wait until both the view and
        // its adapter exist.
        main.findViewById(R.id.tab1).findViewById(R.id.layout).performClick();
        waitUntil("contents loaded", () -> main.findViewById(R.id.contents_second_recyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.contents_second_recyclerView)).getAdapter() != null);
        RecyclerView list = main.findViewById(R.id.contents_second_recyclerView);
        layOut(list);
        return list;
    }

    /** Lays the list out at a tall size so every row the adapter gives is bound. */
    public static void layOut(RecyclerView list) {
        // 1080 by 20000 px, exact. A list whose rows need more height than this still leaves some
        // of them unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    private Feed() {
    }
}
