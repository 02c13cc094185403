/*
 * Exercises AnswerActivity, reached from QuestionDetailActivity, in five cases: an unsent answer
 * kept as a Realm AnswerSave draft and sent later, an edit of an existing answer, a photo attached
 * through AlbumActivity, an edit refused after adoption, and a blank answer. Data comes from
 * QuestionTest helpers and Feed.answer. Each started screen is rebuilt from the Intent its caller
 * started, and results are checked against detail(id) from the server. Photos gives the album a
 * MatrixCursor of its static paths once it is registered for the "media" authority.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.answer;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.AnswerSave;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.AdoptAnswerRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.QuestionTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static com.drabevan.wenwo.dev.wenwo_android.ui.main.Feed.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnswerActivityTest extends QuestionTest {

    /** The device's media store, holding the photos a test puts there. */
    public static class Photos extends ContentProvider {
        /**
         * The list is static, so a test can add paths before Robolectric creates the provider, and
         * each query reads the current contents.
         */
        static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns); // the album asks for id, path and album name
            // Ids come from getCount() + 1 taken before the row is added, so the first row gets 1,
            // the next 2. The values follow the order id, path, album name, matching the requested
            // columns.
            for (String path : paths) c.addRow(new Object[]{c.getCount() + 1, path, "Camera"});
            return c;
        }
        /**
         * Only query has content. The other operations return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void anUnsentAnswerIsKeptInRealmReopenedAndSent() {
        signIn("asker9@test.example");
        int id = ask("Which bus to the tower?", "From the hotel");
        signIn("answerer9@test.example");

        // The controller is kept so the detail can be paused, stopped and later restarted.
        ActivityController<QuestionDetailActivity> screen = detailScreen("id", id);
        QuestionDetailActivity detail = screen.get();
        waitUntil("the question shown", () -> texts(detail.findViewById(R.id.question_detail_recycler)).contains("From the hotel"));
        detail.findViewById(R.id.question_detail_answer).performClick();
        // The detail is stopped, as it would be while the answer screen covers it.
        screen.pause().stop();
        ActivityController<AnswerActivity> writing = Robolectric.buildActivity(AnswerActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        ((EditText) writing.get().findViewById(R.id.et_answer_content)).setText("Bus 5, then walk");
        // Tearing the writing screen down with text in the field stores a draft, which is read
        // back from Realm's default instance.
        writing.pause().stop().destroy();
        AnswerSave save = Realm.getDefaultInstance().where(AnswerSave.class).findAll().get(0);
        assertEquals("Bus 5, then walk", save.realmGet$title());

        // MainActivity offers the draft by opening the detail with its question id alone
        Intent reopened = shadowOf(openDetail("aid", save.realmGet$answerId())).getNextStartedActivity();
        // Opening the detail with "aid" makes it start AnswerActivity with the draft text filled
        // in.
        AnswerActivity again = Robolectric.buildActivity(AnswerActivity.class, reopened).setup().get();
        assertEquals("Bus 5, then walk", ((EditText) again.findViewById(R.id.et_answer_content)).getText().toString());
        again.findViewById(R.id.nextBtn).performClick();
        // Finishing marks the server's reply to the send.
        waitUntil("the answer sent and the screen closed", again::isFinishing);

        // Sending the answer deletes its draft from Realm.
        assertTrue(Realm.getDefaultInstance().where(AnswerSave.class).findAll().isEmpty());
        screen.restart().start().resume(); // back on the detail, which reloads
        waitUntil("the answer in the detail", () -> texts(detail.findViewById(R.id.question_detail_recycler)).contains("Bus 5, then walk"));
    }

    @Test
    public void theAnswererEditsTheirAnswerFromTheDetail() {
        signIn("asker9e@test.example");
        int id = ask("Late dinner near the port?", "After 11 pm");
        signIn("answerer9e@test.example");
        answer(id, "The noodle bar");

        QuestionDetailActivity detail = openDetail("id", id);
        RecyclerView list = detail.findViewById(R.id.question_detail_recycler);
        waitUntil("the answer row", () -> list.findViewHolderForAdapterPosition(1) != null);
        // For the answer's own writer, comment_report starts AnswerActivity filled with the
        // existing text for editing.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_report).performClick();
        AnswerActivity edit = Robolectric.buildActivity(AnswerActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        EditText text = edit.findViewById(R.id.et_answer_content);
        assertEquals("The noodle bar", text.getText().toString());
        text.setText("The noodle bar, open till 2");
        edit.findViewById(R.id.nextBtn).performClick();
        waitUntil("the edit sent and the screen closed", edit::isFinishing);

        assertEquals("The noodle bar, open till 2", detail(id).getAnswerList().get(0).getContent());
        // An edit replaces the answer, so the question still has exactly one.
        assertEquals(1, detail(id).getAnswerList().size());
    }

    @Test
    public void aPhotoPickedInTheAlbumIsUploadedWithTheAnswer() throws Exception {
        signIn("asker9p@test.example");
        int id = ask("What does this sign say?", "At the bus stop");
        signIn("answerer9p@test.example");
        // Both permissions are granted up front, so the album button goes on to start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");

        QuestionDetailActivity detail = openDetail("id", id);
        waitUntil("the question shown", () -> texts(detail.findViewById(R.id.question_detail_recycler)).contains("At the bus stop"));
        detail.findViewById(R.id.question_detail_answer).performClick();
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        answer.findViewById(R.id.album_imageButton).performClick();
        // The main looper is idled so the click's posted work runs before the started Intent is
        // read.
        shadowOf(getMainLooper()).idle();
        Intent album = shadowOf(answer).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The photo path is added before the provider is registered for the "media" authority.
        Photos.paths.add(png());
        Robolectric.setupContentProvider(Photos.class, "media");
        AlbumActivity picker = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // The test waits for a row at position 1 and clicks that row as the photo.
        waitUntil("the photo listed", () -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        picker.findViewById(R.id.next_layout).performClick();
        shadowOf(getMainLooper()).idle(); // butterknife takes one click per frame
        // The picker's result is handed back to the answer screen with the same request Intent, as
        // on a return from the picker.
        shadowOf(answer).receiveResult(album, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // One picked photo gives one thumbnail in the grid.
        assertEquals(1, ((ViewGroup) answer.findViewById(R.id.gridLayout)).getChildCount());
        ((EditText) answer.findViewById(R.id.et_answer_content)).setText("Exit only");
        answer.findViewById(R.id.nextBtn).performClick();
        waitUntil("the answer sent and the screen closed", answer::isFinishing);

        // The server stores exactly one image with the answer.
        assertEquals(1, detail(id).getAnswerList().get(0).getImages().size());
    }

    @Test
    public void anEditSentAfterTheAnswerWasAdoptedIsRefusedAndTheScreenCloses() {
        signIn("asker9a@test.example");
        int id = ask("Taxi or subway?", "Rush hour");
        signIn("answerer9a@test.example");
        answer(id, "Subway");

        QuestionDetailActivity detail = openDetail("id", id);
        RecyclerView list = detail.findViewById(R.id.question_detail_recycler);
        waitUntil("the answer row", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_report).performClick();
        AnswerActivity edit = Robolectric.buildActivity(AnswerActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_answer_content)).setText("Subway, line 2");

        logIn("asker9a@test.example"); // meanwhile the asker adopts it
        AtomicBoolean adopted = new AtomicBoolean();
        // The asker adopts through AdoptAnswerRequest directly, with the detail as the second
        // argument and the answer id parsed to int; the callback only sets the flag.
        new AdoptAnswerRequest().send(r -> adopted.set(true), detail, Integer.parseInt(detail(id).getAnswerList().get(0).getQuestionAnswerIdNum()));
        waitUntil("adopted", adopted::get);
        // Switching back to the answerer means the edit is sent by its writer.
        logIn("answerer9a@test.example");

        edit.findViewById(R.id.nextBtn).performClick();
        // A refused edit still closes the screen.
        waitUntil("the screen closed", edit::isFinishing);
        assertEquals(edit.getString(R.string.tx_answer_modified), ShadowToast.getTextOfLatestToast());
        // The server keeps the text from before the edit.
        assertEquals("Subway", detail(id).getAnswerList().get(0).getContent());
    }

    @Test
    public void aBlankAnswerIsNotSent() {
        signIn("asker9b@test.example");
        int id = ask("Where to swim?", "In the city");
        signIn("answerer9b@test.example");
        QuestionDetailActivity detail = openDetail("id", id);
        waitUntil("the question shown", () -> texts(detail.findViewById(R.id.question_detail_recycler)).contains("In the city"));
        detail.findViewById(R.id.question_detail_answer).performClick();
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) answer.findViewById(R.id.et_answer_content)).setText("   ");
        answer.findViewById(R.id.nextBtn).performClick();
        // Idling lets the click's handling and its toast run before the checks.
        shadowOf(getMainLooper()).idle();

        assertEquals("请输入回答内容", ShadowToast.getTextOfLatestToast()); // asks for the text, not "saved"
        // The screen stays open with the button enabled, so the user can type and send again.
        assertTrue(!answer.isFinishing() && answer.findViewById(R.id.nextBtn).isEnabled());
        // Nothing reached the server.
        assertTrue(detail(id).getAnswerList().isEmpty());
    }
}
