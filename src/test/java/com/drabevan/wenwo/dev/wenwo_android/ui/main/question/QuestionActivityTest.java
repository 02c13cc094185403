/*
 * Drives the ask screen end to end under Robolectric and reads each posted question back through
 * its detail screen. askUpToLocation starts from the main screen's ask button, picks a row in the
 * question list, fills the content step and stops at the location step. Each test then finishes
 * the location step, waits for the ask screen to finish and checks the result with shownDetail.
 * Sign-in, polling and server lookups (signIn, waitUntil, openDetail, questionId, texts, detail)
 * come from the superclass. Two tests skip the main screen and set the question up directly with
 * setType, setDirectory and onQuestionConfigured.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationList;
import com.drabevan.wenwo.dev.wenwo_android.services.LocationListService;
import com.drabevan.wenwo.dev.wenwo_android.ui.Accounts;
import com.drabevan.wenwo.dev.wenwo_android.ui.QuestionTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.LocationButton;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionActivityTest extends QuestionTest {

    /** Opens the ask screen from the main screen's ask button and fills a free question in the food directory, up to the location step. */
    private static QuestionActivity askUpToLocation(String title, String text) {
        // Forwards to the general form with position 7 and the title as the only field, so the
        // title goes into the first edit text of the content step; mind that the argument order
        // changes, with the text second and the title in the varargs.
        return askUpToLocation(7, text, title);
    }

    /** The same for the row of this position, its fields filled in turn (row 7 is the free question). */
    private static QuestionActivity askUpToLocation(int position, String text, String... fields) {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs the posted layout work, so the visibility check sees the laid-out screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        View button = main.findViewById(R.id.q_button);
        assertEquals("the ask button is shown on the laid-out main screen", View.VISIBLE, button.getVisibility());
        button.performClick();
        // Under Robolectric the click only records the started intent, so the ask screen is built
        // here from the intent that Accounts.nextStarted returns for the main screen and
        // QuestionActivity.
        QuestionActivity ask = Robolectric.buildActivity(QuestionActivity.class, Accounts.nextStarted(main, QuestionActivity.class)).setup().get();
        // the last row opens the directory list; a directory there makes a free question
        RecyclerView rows = ask.findViewById(R.id.recyclerView);
        // A RecyclerView binds only rows in view, so the target position is scrolled in first; the
        // wait covers the layout pass that has to run before a view holder exists for it.
        rows.scrollToPosition(position);
        waitUntil("the row", () -> rows.findViewHolderForAdapterPosition(position) != null);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(R.id.questionItem).performClick();
        // Only the free-question row gets this second tap; a template row such as row 1 reaches
        // the content step after the first click alone.
        if (position == 7) row.findViewById(R.id.free_food).performClick();
        waitUntil("the content step", () -> ask.getSupportFragmentManager().findFragmentByTag("CONTENT") != null);
        QuestionContentFragment content = (QuestionContentFragment) ask.getSupportFragmentManager().findFragmentByTag("CONTENT");
        // Field i fills the i-th edit text, so the fields must come in the order of the template's
        // blanks: for row 1, "Myeongdong" fills the first and "$10 BBQ" the second.
        for (int i = 0; i < fields.length; i++) content.mCustomEdit.editTexts.get(i).setText(fields[i]);
        ((EditText) content.getView().findViewById(R.id.et_answer_content)).setText(text);
        content.getView().findViewById(R.id.nextButton).performClick();
        // The location step counts as shown once its no-location button can be found in the
        // activity.
        waitUntil("the location step", () -> ask.findViewById(R.id.button_nolocation) != null);
        shadowOf(getMainLooper()).idle(); // butterknife takes one click per frame
        return ask;
    }

    /**
     * Opens the detail by the id questionId finds for the title, polls until the list text holds
     * the body, and returns the whole list text so callers can also look for the title or a
     * category name.
     */
    private static String shownDetail(String title, String text) {
        View list = openDetail("id", questionId(title)).findViewById(R.id.question_detail_recycler);
        waitUntil("the question shown", () -> texts(list).contains(text));
        return texts(list);
    }

    @Test
    public void aFreeQuestionAskedOnTheScreensIsPostedAndShownInItsDetail() {
        signIn("asker7@test.example");
        QuestionActivity ask = askUpToLocation("Where to eat noodles?", "Near the station, please");
        ask.findViewById(R.id.button_nolocation).performClick();
        // One frame is let pass between the two clicks, as in the helper, so the next click is not
        // dropped.
        shadowOf(getMainLooper()).idle();
        ask.findViewById(R.id.button_next).performClick();
        // Polling isFinishing waits for the screen to close after sending, with no fixed delay.
        waitUntil("the question sent and the screen closed", ask::isFinishing);

        String shown = shownDetail("Where to eat noodles?", "Near the station, please");
        assertTrue(shown.contains("Where to eat noodles?"));
        // The category name comes from WenwoUtil with the activity, so the check follows the app's
        // own strings rather than a literal.
        assertTrue(shown.contains(WenwoUtil.getCategoryTitle(2, ask)));
    }

    @Test
    public void aTemplateQuestionIsFilledInPostedAndShownWithTheTitleItsFieldsMake() {
        signIn("asker7t@test.example");
        QuestionActivity ask = askUpToLocation(1, "Open after ten", "Myeongdong", "$10 BBQ");
        ask.findViewById(R.id.button_nolocation).performClick();
        shadowOf(getMainLooper()).idle();
        ask.findViewById(R.id.button_next).performClick();
        waitUntil("the question sent and the screen closed", ask::isFinishing);

        String title = "在Myeongdong附近有什么好吃的$10 BBQ餐厅推荐吗？"; // row 1's food template, its two blanks filled, a $ kept as typed
        assertTrue(shownDetail(title, "Open after ten").contains(title));
    }

    @Test
    public void aCityPickedOnTheLocationStepIsStoredWithTheQuestion() {
        signIn("asker7l@test.example");
        // The location tables are filled before the ask screen opens; the wait for exactly three
        // LocationList rows matches the three city buttons checked below.
        Robolectric.buildIntentService(LocationListService.class).create().startCommand(0, 1);
        waitUntil("the location tables filled", () -> Realm.getDefaultInstance().where(LocationList.class).findAll().size() == 3);

        QuestionActivity ask = askUpToLocation("Seafood market hours?", "Going on Monday");
        ViewGroup cities = ask.findViewById(R.id.linear);
        assertEquals(3, cities.getChildCount());
        ((LocationButton) cities.getChildAt(1)).getButton().performClick();
        shadowOf(getMainLooper()).idle();
        ask.findViewById(R.id.button_next).performClick();
        waitUntil("the question sent and the screen closed", ask::isFinishing);

        assertTrue(shownDetail("Seafood market hours?", "Going on Monday").contains("釜山"));
        // The city is checked twice: once in the detail screen's text and once in the si field of
        // the question fetched with detail.
        assertEquals("부산광역시", detail(questionId("Seafood market hours?")).getQuestion().getSi());
    }

    @Test
    public void aRecordingMadeInTheRecordDialogIsSentWithTheQuestionAndPlayableInItsDetail() throws Exception {
        signIn("asker7r@test.example");
        // RECORD_AUDIO is granted through the shadow application before the screen opens, so any
        // permission check on the record path finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("style", "Question");
        QuestionActivity ask = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        ask.question.setType(0);
        ask.question.setDirectory(3);
        // Setting the type and directory and then calling onQuestionConfigured takes the place of
        // picking a row, and leads to the content step.
        ask.onQuestionConfigured();
        waitUntil("the content step", () -> ask.findViewById(R.id.record_button) != null);
        ask.findViewById(R.id.record_button).performClick();
        waitUntil("the record dialog", () -> ShadowDialog.getLatestDialog() instanceof RecordDialog);
        RecordDialog record = (RecordDialog) ShadowDialog.getLatestDialog();
        // Touch down starts the recording and the touch up 100 ms later ends it; the file is
        // written between the two events, so it already exists when the up event is handled.
        record.findViewById(R.id.record_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        try (FileOutputStream audio = new FileOutputStream(ask.getExternalCacheDir() + "/audiorecordtest.aac")) {
            audio.write(new byte[]{1, 2, 3}); // what the recorder writes
        }
        record.findViewById(R.id.record_button).dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0, 0, 0));
        // The audio button on the ask screen shows that the recording was attached to the
        // question.
        assertEquals(View.VISIBLE, ask.findViewById(R.id.audio_button).getVisibility());
        shadowOf(getMainLooper()).idle();
        QuestionContentFragment content = (QuestionContentFragment) ask.getSupportFragmentManager().findFragmentByTag("CONTENT");
        content.mCustomEdit.editTexts.get(0).setText("How does this word sound?");
        ((EditText) content.getView().findViewById(R.id.et_answer_content)).setText("Listen please");
        content.getView().findViewById(R.id.nextButton).performClick();
        waitUntil("the location step", () -> ask.findViewById(R.id.button_next) != null);
        shadowOf(getMainLooper()).idle();
        ask.findViewById(R.id.button_next).performClick();
        waitUntil("the question sent and the screen closed", ask::isFinishing);

        RecyclerView list = openDetail("id", questionId("How does this word sound?")).findViewById(R.id.question_detail_recycler);
        waitUntil("the question shown", () -> texts(list).contains("Listen please"));
        // Row 0 of the detail list is the question itself; its play button is visible only if the
        // audio came back with the question.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail_play_button).getVisibility());
    }

    @Test
    public void theFormIsKeptWhenTheScreenIsRecreated() {
        // No sign-in is needed here, because nothing is posted; only the state kept across
        // recreation is checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("style", "Question");
        ActivityController<QuestionActivity> screen = Robolectric.buildActivity(QuestionActivity.class, intent).setup();
        screen.get().question.setType(0);
        screen.get().question.setDirectory(3);
        screen.get().onQuestionConfigured();
        waitUntil("the content step", () -> screen.get().getSupportFragmentManager().findFragmentByTag("CONTENT") != null);
        QuestionContentFragment content = (QuestionContentFragment) screen.get().getSupportFragmentManager().findFragmentByTag("CONTENT");
        content.mCustomEdit.editTexts.get(0).setText("Hotel with a view?");
        ((EditText) content.getView().findViewById(R.id.et_answer_content)).setText("Two nights");

        // recreate destroys and rebuilds the activity with its saved state, so everything after
        // this line reads through screen.get() and the fragment is looked up again; the old
        // references belong to the destroyed instance.
        screen.recreate();
        waitUntil("the content step again", () -> screen.get().getSupportFragmentManager().findFragmentByTag("CONTENT") != null);
        QuestionContentFragment again = (QuestionContentFragment) screen.get().getSupportFragmentManager().findFragmentByTag("CONTENT");
        assertEquals("Hotel with a view?", again.mCustomEdit.editTexts.get(0).getText().toString());
        assertEquals("Two nights", ((EditText) again.getView().findViewById(R.id.et_answer_content)).getText().toString());
        // The directory set before recreation is kept on the question as well as the typed text.
        assertEquals(Integer.valueOf(3), screen.get().question.getDirectory());
    }
}
