/*
 * Each test drives a screen from the host that myPage gives and builds any screen it opens from
 * the Intent that started returns. It checks the outcome through myInfo, through logIn, or through
 * the text shown on the host.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyInfo;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.title.QuestionTitleFragment;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.title.TitleSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** My page shows the account, my info edits it, change password takes the new one. */
public class MyPageTest extends MeTest {

    @Test
    public void myPageShowsPointsInfoEditIsStoredAndNewPasswordLogsIn() {
        // signIn returns the user id that logging in with the new password must give back.
        String me = signIn("me@test.example");
        AppCompatActivity host = myPage();

        host.findViewById(R.id.my_info).performClick();
        // my info replaces my page inside the same host, so it is detected by its done button
        // appearing.
        waitUntil("my info open", () -> host.findViewById(R.id.me_done) != null);
        ((EditText) host.findViewById(R.id.nickname_editText)).setText("Rover1");
        ((EditText) host.findViewById(R.id.et_discription)).setText("Seoul walker");
        host.findViewById(R.id.me_done).performClick();
        // The host is back on my page once the done button is gone and the new nickname shows.
        waitUntil("my page back", () -> host.findViewById(R.id.me_done) == null && text(host, R.id.me_name).equals("Rover1"));
        assertEquals("Seoul walker", myInfo().getIntroduction());

        host.findViewById(R.id.my_info).performClick();
        // Waits until the button is shown, not only present in the view tree.
        waitUntil("my info open", () -> host.findViewById(R.id.change_password) != null && host.findViewById(R.id.change_password).isShown());
        host.findViewById(R.id.change_password).performClick();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, started(host)).setup().get();
        ((EditText) change.findViewById(R.id.et_current)).setText("secret1");
        ((EditText) change.findViewById(R.id.et_new)).setText("newpass2");
        ((EditText) change.findViewById(R.id.et_change)).setText("newpass2");
        change.findViewById(R.id.button).performClick();
        waitUntil("password changed", change::isFinishing);

        assertEquals(me, logIn("me@test.example", "newpass2").getWenwo_user_id());
    }

    /**
     * Sets one date through its picker. The month is zero-based, as updateDate takes it, so
     * pick(plan, id, 2027, 4, 10) shows as 2027.05.10.
     */
    static void pick(TravelPlanActivity plan, int dateView, int year, int month, int day) {
        plan.findViewById(dateView).performClick();
        shadowOf(getMainLooper()).idle(); // butterknife takes one click per frame
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener apply the confirmed date before the next step.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void datedTravelPlanIsSavedInOrderAndShownOnMyPage() {
        signIn("plan@test.example");
        AppCompatActivity host = myPage();
        host.findViewById(R.id.my_travel_plan).performClick();
        // The started Intent is used both to build the plan screen and to return its result to the
        // host.
        Intent open = started(host);
        TravelPlanActivity plan = Robolectric.buildActivity(TravelPlanActivity.class, open).setup().get();
        // the end picked before the start: the plan is saved from the earlier date
        pick(plan, R.id.tv_plan_start, 2027, 4, 10);
        // The start is 10 May and the end is 1 May (month 4 is May); the plan is saved as
        // 2027.05.01 to 2027.05.10.
        pick(plan, R.id.tv_plan_end, 2027, 4, 1);
        plan.findViewById(R.id.tv_complete).performClick();
        waitUntil("plan saved", plan::isFinishing);
        MyInfo info = myInfo();
        assertEquals("2027.05.01", info.getTravel_plan().getStart_date());
        // the profile info screen gets the profile in a Parcel: the plan comes back whole
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads what writeToParcel wrote.
        parcel.setDataPosition(0);
        assertEquals("2027.05.10", MyInfo.CREATOR.createFromParcel(parcel).getTravel_plan().getEnd_date());

        shadowOf(host).receiveResult(open, shadowOf(plan).getResultCode(), null);
        // Once given the plan screen's result, my page shows the plan as start ~ end.
        waitUntil("plan shown", () -> text(host, R.id.tv_go_travel_plan).equals("2027.05.01 ~ 2027.05.10"));
    }

    @Test
    public void wrongCurrentPasswordIsRefused() {
        signIn("forgot@test.example");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_current)).setText("guess12");
        ((EditText) change.findViewById(R.id.et_new)).setText("newpass2");
        ((EditText) change.findViewById(R.id.et_change)).setText("newpass2");
        change.findViewById(R.id.button).performClick();
        waitUntil("refused", () -> change.getString(R.string.not_matched_password).equals(ShadowToast.getTextOfLatestToast()));
        // The change is refused: the screen stays open, and the new password does not log in.
        assertFalse(change.isFinishing());
        assertNull(logIn("forgot@test.example", "newpass2"));
    }

    /**
     * Returns the container of the question-title fragment once that fragment has a view, and null
     * before then, so callers poll it.
     */
    static ViewGroup questionTitles(TitleSelectActivity titles) {
        for (Fragment f : titles.getSupportFragmentManager().getFragments())
            if (f instanceof QuestionTitleFragment && f.getView() != null) return f.getView().findViewById(R.id.container_layout);
        return null;
    }

    @Test
    public void titleEarnedByAQuestionIsChosenAndStored() {
        signIn("titled@test.example");
        // The one question asked here earns the title offered below.
        ask("Where to eat?");

        AppCompatActivity host = myPage();
        host.findViewById(R.id.my_info).performClick();
        waitUntil("my info open", () -> host.findViewById(R.id.title_layout) != null);
        host.findViewById(R.id.title_layout).performClick();
        Intent open = started(host);
        TitleSelectActivity titles = Robolectric.buildActivity(TitleSelectActivity.class, open).setup().get();
        // Exactly one title is listed, the one the question earned.
        waitUntil("titles listed", () -> questionTitles(titles) != null && questionTitles(titles).getChildCount() == 1);
        questionTitles(titles).getChildAt(0).performClick();
        // Lets the selection settle before complete is tapped.
        shadowOf(getMainLooper()).idle();
        titles.findViewById(R.id.complete_button).performClick();
        waitUntil("title stored", () -> myInfo().getUser_title().size() == 1);
        assertEquals("First question", myInfo().getUser_title().get(0).getTitle());

        shadowOf(host).receiveResult(open, shadowOf(titles).getResultCode(), shadowOf(titles).getResultIntent());
        // The host shows the stored title after the "Q : " prefix.
        assertEquals("Q : First question", text(host, R.id.tv_title_q));
    }
}
