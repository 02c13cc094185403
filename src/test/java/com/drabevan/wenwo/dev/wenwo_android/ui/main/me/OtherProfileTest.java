/*
 * Checks another user's profile page against the live server. One test follows a user and reads
 * both network lists; the other answers a question and finds the answer on the answerer's profile.
 * Users are made through signIn, and each later request runs as whoever signed in last, so the
 * order of the sign-ins decides who acts. signInNamed adds a nickname so that lists can be
 * searched by text, and page picks the matching network tab's fragment by its type argument.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.NotAdoptQuestionList;
import com.drabevan.wenwo.dev.wenwo_android.http.models.PostAnswerResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterAnswer;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetFollowsRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.MyInfoRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.NotAdoptedQuestionListRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.RegisterAnswerRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.network.MyNetworkActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** Another user's profile, follow them, then each side's network lists the other. */
public class OtherProfileTest extends MeTest {

    /**
     * Signs in, then sets only the nickname through MyInfoRequest, leaving every other field null,
     * and blocks until the success callback. The failure and duplicate callbacks do nothing, so a
     * refused nickname shows up as a waitUntil timeout rather than as an error.
     */
    static String signInNamed(String email, String nick) {
        String id = signIn(email);
        AtomicBoolean named = new AtomicBoolean();
        new MyInfoRequest().send(new MyInfoRequest.ResultListener() {
            @Override public void onModifyInfoSucceed() { named.set(true); }
            @Override public void onModifyInfoFailed() { }
            @Override public void onNickNameDuplicated() { }
            @Override public void onEmailDuplicated() { }
        }, null, nick, null, null, null, null, null, null, null, null, null, null, null, false);
        waitUntil("nickname set", named::get);
        return id;
    }

    /** The texts of the network page listing the given kind (GetFollowsRequest.FOLLOWING / FOLLOWER). */
    static String page(FragmentActivity network, int kind) {
        // Only fragments with a created view are read. When none matches yet, it returns an empty
        // string, so a waitUntil on contains keeps polling instead of failing.
        for (Fragment f : network.getSupportFragmentManager().getFragments())
            if (f.getArguments().getInt("type") == kind && f.getView() != null) return texts(f.getView());
        return "";
    }

    @Test
    public void followedUserIsListedInMyFollowingAndIHisFollowers() {
        String host = signInNamed("host@test.example", "Host1");
        // Fan1 signs in last, so the follow below is made by Fan1 on Host1's profile.
        signInNamed("fan@test.example", "Fan1");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), OtherProfileActivity.class).putExtra("id", host);
        OtherProfileActivity profile = Robolectric.buildActivity(OtherProfileActivity.class, open).setup().get();
        TextView follow = profile.findViewById(R.id.follow);
        // The follow button is tapped only after the profile shows Host1, so the click acts on the
        // fetched profile.
        waitUntil("profile shown", () -> text(profile, R.id.me_name).equals("Host1"));
        follow.performClick();
        waitUntil("followed", () -> follow.getText().toString().equals(profile.getString(R.string.followed)));
        // Host1 had no followers before, so one follow makes the count 1.
        assertEquals("1", text(profile, R.id.follower_count));

        profile.findViewById(R.id.follower_layout).performClick();
        // The follower layout's click starts MyNetworkActivity; the test builds that screen from
        // the recorded intent.
        MyNetworkActivity hisNetwork = Robolectric.buildActivity(MyNetworkActivity.class, started(profile)).setup().get();
        waitUntil("his followers listed", () -> page(hisNetwork, GetFollowsRequest.Companion.getFOLLOWER()).contains("Fan1"));

        // as MyPageFragment opens the following list
        MyNetworkActivity myNetwork = Robolectric.buildActivity(MyNetworkActivity.class,
                new Intent(profile, MyNetworkActivity.class).putExtra("type", 0)).setup().get();
        // The following tab of the signed-in Fan1 must list Host1.
        waitUntil("my following listed", () -> page(myNetwork, GetFollowsRequest.Companion.getFOLLOWING()).contains("Host1"));
    }

    @Test
    public void answersWrittenAreListedOnTheProfile() {
        signIn("asker@test.example");
        ask("Where to eat?");
        // Guide1 signs in after the question is asked, so the answer below is written as Guide1.
        String guide = signInNamed("guide@test.example", "Guide1");
        AtomicReference<NotAdoptQuestionList> open = new AtomicReference<>();
        new NotAdoptedQuestionListRequest().send(new NotAdoptedQuestionListRequest.ResultListener() {
            @Override public void onRequestSuccessed(NotAdoptQuestionList list) { open.set(list); }
            @Override public void onRequestFailed() { }
        }, 0, null, null, null, null, null, null);
        RegisterAnswer answer = new RegisterAnswer();
        // Takes the first not-adopted question on page 0, which the test expects to be the one
        // just asked, and parses its id from a string into an int for the answer.
        answer.setQuestionId(Integer.parseInt(await("open questions", open).getNotadopted_question_list().get(0).getQuestionIdNum()));
        answer.setText("Try Gwangjang market");
        AtomicBoolean answered = new AtomicBoolean();
        new RegisterAnswerRequest().send(new RegisterAnswerRequest.ResultListener() {
            @Override public void onRegisterSucceed(PostAnswerResult result) { answered.set(true); }
            @Override public void onRegisterFailed() { }
        }, answer);
        waitUntil("answered", answered::get);

        OtherProfileActivity profile = Robolectric.buildActivity(OtherProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherProfileActivity.class).putExtra("id", guide)).setup().get();
        waitUntil("answer listed", () -> texts(profile.findViewById(R.id.viewPager)).contains("Try Gwangjang market"));
        // The first tab shows the answer count in parentheses, so one answer gives the ANSWER
        // label followed by (1).
        assertEquals(profile.getString(R.string.ANSWER) + "(1)", ((TabLayout) profile.findViewById(R.id.tabs)).getTabAt(0).getText().toString());
    }
}
