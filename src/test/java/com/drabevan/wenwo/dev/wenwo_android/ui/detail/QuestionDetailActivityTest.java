/*
 * Drives QuestionDetailActivity and the screens it opens (comment thread, report, image viewer,
 * summon list) under Robolectric. Each test builds its data with QuestionTest's signIn, ask and
 * logIn plus Feed.answer, using its own emails. It then opens the detail and waits with waitUntil
 * for server replies to reach the views before clicking. Every screen the activity starts is
 * rebuilt from its started Intent. Outcomes are checked both on screen and through detail(id),
 * read from the server. In the detail list, adapter position 0 holds the question and 1 the first
 * answer. In a thread, 0 holds the answer and the comments follow.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsCommentsResult;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PostAnswerCommentRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.SaveNickNameRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.QuestionTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment.CommentDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment.CommentDetailFragment;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment.SummonListFragment;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment.UserNameSpan;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import static com.drabevan.wenwo.dev.wenwo_android.ui.main.Feed.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionDetailActivityTest extends QuestionTest {

    /**
     * Rows are bound asynchronously, so this waits until position 1, the first answer below the
     * question, has a view holder before returning its view; reading at once could yield null.
     */
    private static View answerRow(RecyclerView list) {
        waitUntil("the answer row", () -> list.findViewHolderForAdapterPosition(1) != null);
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    @Test
    public void theAskerSeesTheAnswerLikesAndUnlikesItAndAdoptsIt() {
        signIn("asker8@test.example");
        int id = ask("Best night market?", "Open late");
        signIn("answerer8@test.example");
        answer(id, "The one by the river");
        // Back as the asker, for whom the row's comment_report button opens an adopt confirmation.
        // For a third user the same button opens ReportActivity, and for the answer's writer it
        // opens an edit screen.
        logIn("asker8@test.example");

        QuestionDetailActivity detail = openDetail("id", id);
        RecyclerView list = detail.findViewById(R.id.question_detail_recycler);
        waitUntil("the answer shown", () -> texts(list).contains("The one by the river"));
        View row = answerRow(list);
        row.findViewById(R.id.likeButton).performClick();
        // The first click counts a like ("1"), and the second click on the same button takes it
        // back ("0").
        waitUntil("the like counted", () -> "1".equals(((TextView) row.findViewById(R.id.comment_likecount)).getText().toString()));
        row.findViewById(R.id.likeButton).performClick();
        waitUntil("the like taken back", () -> "0".equals(((TextView) row.findViewById(R.id.comment_likecount)).getText().toString()));

        row.findViewById(R.id.comment_report).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After adoption the list rebinds, so the test waits for a different view at position 1
        // and checks the adopted icon on it; the old row reference would keep showing the earlier
        // state.
        waitUntil("the adopted answer shown", () -> list.findViewHolderForAdapterPosition(1) != null && list.findViewHolderForAdapterPosition(1).itemView != row
                && list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.adopted_icon).getVisibility() == View.VISIBLE);
        assertTrue(detail(id).getAnswerList().get(0).getAdopted());
        // The server confirms that the adopted answer kept zero likes after the unlike.
        assertEquals("0", detail(id).getAnswerList().get(0).getLikeCount());
    }

    @Test
    public void aCommentWrittenOnTheAnswerShowsInItsThreadUntilItsWriterDeletesIt() {
        signIn("asker8c@test.example");
        int id = ask("Where to buy SIM cards?", "At the airport?");
        signIn("answerer8c@test.example");
        answer(id, "Any convenience store");

        QuestionDetailActivity detail = openDetail("id", id);
        // Tapping the answer's comment area starts CommentDetailActivity, which is built next from
        // that Intent.
        answerRow(detail.findViewById(R.id.question_detail_recycler)).findViewById(R.id.comment_layout).performClick();
        CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        View comments = thread.findViewById(R.id.container);
        waitUntil("the answer shown", () -> texts(comments).contains("Any convenience store"));
        ((EditText) thread.findViewById(R.id.editText)).setText("Which one is open at night?");
        thread.findViewById(R.id.send_btn).performClick();
        waitUntil("the comment shown", () -> texts(comments).contains("Which one is open at night?"));
        // The server's comment count is a string and rises to "1" once the comment is sent.
        assertEquals("1", detail(id).getAnswerList().get(0).getAnswerCommentCount());

        // its writer deletes it from the row's swipe menu
        RecyclerView rows = comments.findViewById(R.id.recyclerView);
        // Position 0 in the thread holds the answer, so the first comment is at 1.
        waitUntil("the comment row", () -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the comment gone", () -> !texts(comments).contains("Which one is open at night?"));
        // Deleting the comment brings the server count back to "0".
        assertEquals("0", detail(id).getAnswerList().get(0).getAnswerCommentCount());
    }

    @Test
    public void anotherUserReportsTheAnswer() {
        signIn("asker8r@test.example");
        int id = ask("Is the museum free?", "On Sundays");
        signIn("answerer8r@test.example");
        answer(id, "Buy my tickets here");
        signIn("reader8r@test.example");

        QuestionDetailActivity detail = openDetail("id", id);
        // As a user who is neither asker nor writer, comment_report starts ReportActivity.
        answerRow(detail.findViewById(R.id.question_detail_recycler)).findViewById(R.id.comment_report).performClick();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) report.findViewById(R.id.report_edittext)).setText("Advertising");
        report.findViewById(R.id.txt_report).performClick();
        // Sending the report finishes the activity, so isFinishing marks the server reply.
        waitUntil("the report sent and the screen closed", report::isFinishing);
        assertEquals(report.getString(2131690004), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answersPastTheFirstTenLoadWhenTheListReachesItsEnd() {
        signIn("asker8p@test.example");
        int id = ask("Tips for the old town?", "Anything");
        signIn("answerer8p@test.example");
        // Eleven answers is one more than the first page of ten.
        for (int n = 1; n <= 11; n++) answer(id, "Tip number " + n);

        RecyclerView list = openDetail("id", id).findViewById(R.id.question_detail_recycler);
        // Eleven items means the question row plus the ten answers of the first page.
        waitUntil("the first ten answers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        // Scrolling to position 10, the last loaded answer, makes the list fetch the next page, so
        // the count becomes 12: the question and eleven answers.
        list.scrollToPosition(10);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() == 12);
        // The new row is scrolled into view so it is bound before texts reads it.
        list.scrollToPosition(11);
        waitUntil("the eleventh answer shown", () -> texts(list).contains("Tip number 11"));
    }

    @Test
    public void aQuestionImageOpensFullScreenAtThatImage() throws Exception {
        signIn("asker8i@test.example");
        // Two PNG images are attached, so image_layout should get one child per image, two in all.
        int id = ask("Is this the right gate?", "Photos attached", png(), png());

        QuestionDetailActivity detail = openDetail("id", id);
        RecyclerView list = detail.findViewById(R.id.question_detail_recycler);
        waitUntil("the images shown", () -> list.findViewHolderForAdapterPosition(0) != null
                && ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_layout)).getChildCount() == 2);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail_play_button).getVisibility()); // no recording
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_layout)).getChildAt(1).performClick();
        // The tapped image is child 1, the second. The viewer's label counts from 1 ("2 / 2")
        // while the pager counts from 0 (item 1).
        Intent full = shadowOf(detail).getNextStartedActivity();
        ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class, full).setup().get();
        assertEquals("2 / 2", ((TextView) viewer.findViewById(R.id.image_detail_index)).getText().toString());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.image_detail_pager)).getCurrentItem());
        // The viewer gets the question's whole image URL list, not just the tapped image.
        assertEquals(detail(id).getQuestion().getImages(), full.getStringArrayListExtra("url"));
    }

    @Test
    public void theAskerAdoptsTheAnswerFromItsCommentThread() {
        signIn("asker8t@test.example");
        int id = ask("Cheapest way to the airport?", "With luggage");
        signIn("answerer8t@test.example");
        answer(id, "The airport railroad");
        // The asker must be signed in again to adopt.
        logIn("asker8t@test.example");

        QuestionDetailActivity detail = openDetail("id", id);
        answerRow(detail.findViewById(R.id.question_detail_recycler)).findViewById(R.id.comment_layout).performClick();
        CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView comments = thread.findViewById(R.id.recyclerView);
        // In the thread, position 0 is the answer itself.
        waitUntil("the answer shown", () -> comments.findViewHolderForAdapterPosition(0) != null);
        // Here too the asker's comment_report on the answer opens the adopt dialog, and confirming
        // it closes the thread.
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_report).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the thread closed", thread::isFinishing);
        assertTrue(detail(id).getAnswerList().get(0).getAdopted());
    }

    @Test
    public void aUserPickedFromTheSummonListIsMentionedInTheComment() {
        signIn("asker8s@test.example");
        int id = ask("Rain tomorrow?", "Planning a hike");
        signIn("answerer8s@test.example");
        answer(id, "Take an umbrella");
        signIn("reader8s@test.example");
        // The reader takes the nickname Cyndi through SaveNickNameRequest directly; the listener
        // only flags success, and the test waits on that flag.
        AtomicBoolean named = new AtomicBoolean();
        new SaveNickNameRequest().send(new SaveNickNameRequest.ResultListener() {
            @Override public void onModifyInfoSucceed() { named.set(true); }
            @Override public void onModifyInfoFailed() { }
            @Override public void onNickNameDuplicated() { }
        }, null, "Cyndi", false);
        waitUntil("the nickname saved", named::get);
        // The answer id is read from the server and used both for the comment request and for the
        // thread's "qaid" extra.
        String qaid = detail(id).getAnswerList().get(0).getQuestionAnswerIdNum();
        AtomicBoolean commented = new AtomicBoolean();
        // The reader posts a comment directly, so the thread holds a comment by Cyndi when the
        // asker opens it.
        new PostAnswerCommentRequest().send(new PostAnswerCommentRequest.ResultListener() {
            @Override public void onPostCommentSuccessed(ContentsCommentsResult result) { commented.set(true); }
            @Override public void onPostCommentFailed() { }
        }, qaid, "0", "Same question", "");
        waitUntil("the first comment", commented::get);
        // The asker writes the mention.
        logIn("asker8s@test.example");

        // The thread is opened with only the "qaid" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("qaid", qaid);
        CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        waitUntil("the thread shown", () -> texts(thread.findViewById(R.id.container)).contains("Same question"));
        EditText text = thread.findViewById(R.id.editText);
        // Typing "@Cy" must bring up SummonListFragment under its TAG with Cyndi among its rows;
        // the wait covers both the fragment's arrival and its list loading.
        text.append("@Cy");
        waitUntil("the summon list", () -> thread.getSupportFragmentManager().findFragmentByTag(SummonListFragment.Companion.getTAG()) != null
                && texts(((SummonListFragment) thread.getSupportFragmentManager().findFragmentByTag(SummonListFragment.Companion.getTAG())).recyclerView).contains("Cyndi"));
        RecyclerView summons = ((SummonListFragment) thread.getSupportFragmentManager().findFragmentByTag(SummonListFragment.Companion.getTAG())).recyclerView;
        // Picking the first row completes the mention. The expected text below, "@Cyndi see you
        // there", implies that the pick turned "@Cy" into "@Cyndi " before the words were
        // appended.
        summons.findViewHolderForAdapterPosition(0).itemView.performClick();
        text.append("see you there");
        thread.findViewById(R.id.send_btn).performClick();
        // The comment list is taken from the fragment found by its class-name tag.
        RecyclerView comments = thread.getSupportFragmentManager().findFragmentByTag(CommentDetailFragment.Companion.getClassName()).getView().findViewById(R.id.recyclerView);
        // Position 2 holds the new comment: the answer is at 0 and "Same question" is at 1.
        waitUntil("the comment shown", () -> comments.findViewHolderForAdapterPosition(2) != null);
        CharSequence shown = ((TextView) comments.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.comment_content)).getText();
        assertEquals("@Cyndi see you there", shown.toString());
        // Exactly one UserNameSpan marks the mention in the shown text.
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), UserNameSpan.class).length);
    }

    @Test
    public void aDeletedQuestionClosesTheDetailWithANotice() {
        signIn("reader8d@test.example");
        // No test creates a question with this id, so the server has none to return.
        QuestionDetailActivity detail = openDetail("id", 987654);
        waitUntil("the screen closed", detail::isFinishing);
        // The detail closes itself and shows the question_deleted toast.
        assertEquals(detail.getString(R.string.question_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentNoticeOpensTheQuestionThenTheAnswersThread() {
        signIn("asker8n@test.example");
        int id = ask("Night bus to the airport?", "After midnight");
        signIn("answerer8n@test.example");
        answer(id, "Line N6001");
        String qaid = detail(id).getAnswerList().get(0).getQuestionAnswerIdNum();

        // A notice opens the detail with the question id as a string plus the answer's id as
        // "aid".
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra("id", String.valueOf(id)).putExtra("aid", qaid);
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, notice).setup().get();
        // The detail starts the thread by itself, without a click. peekNextStartedActivity polls
        // without consuming the Intent, so getNextStartedActivity can still take it.
        waitUntil("the thread opened", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent thread = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(qaid, thread.getStringExtra("qaid"));
        // The detail still loads its own list beneath the thread it opened.
        waitUntil("the answer shown beneath", () -> texts(detail.findViewById(R.id.question_detail_recycler)).contains("Line N6001"));
    }
}
