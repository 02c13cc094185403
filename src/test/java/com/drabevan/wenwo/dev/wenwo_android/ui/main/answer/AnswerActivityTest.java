package com.drabevan.wenwo.dev.wenwo_android.ui.main.answer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.AnswerSave;
import com.drabevan.wenwo.dev.wenwo_android.ui.QuestionTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnswerActivityTest extends QuestionTest {

    @Test
    public void anUnsentAnswerIsKeptInRealmReopenedAndSent() {
        signIn("asker9@test.example");
        int id = ask("Which bus to the tower?", "From the hotel");
        signIn("answerer9@test.example");

        QuestionDetailActivity detail = openDetail("id", id);
        waitUntil("the question shown", () -> texts(detail.findViewById(R.id.question_detail_recycler)).contains("From the hotel"));
        detail.findViewById(R.id.question_detail_answer).performClick();
        ActivityController<AnswerActivity> writing = Robolectric.buildActivity(AnswerActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        ((EditText) writing.get().findViewById(R.id.et_answer_content)).setText("Bus 5, then walk");
        writing.pause().stop().destroy();
        AnswerSave save = Realm.getDefaultInstance().where(AnswerSave.class).findAll().get(0);
        assertEquals("Bus 5, then walk", save.f());

        // MainActivity offers the draft by opening the detail with its question id alone
        Intent reopened = shadowOf(openDetail("aid", save.a())).getNextStartedActivity();
        AnswerActivity again = Robolectric.buildActivity(AnswerActivity.class, reopened).setup().get();
        assertEquals("Bus 5, then walk", ((EditText) again.findViewById(R.id.et_answer_content)).getText().toString());
        again.findViewById(R.id.nextBtn).performClick();
        waitUntil("the answer sent and the screen closed", again::isFinishing);

        assertTrue(Realm.getDefaultInstance().where(AnswerSave.class).findAll().isEmpty());
        assertEquals("Bus 5, then walk", detail(id).getAnswerList().get(0).getContent());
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
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_report).performClick();
        AnswerActivity edit = Robolectric.buildActivity(AnswerActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        EditText text = edit.findViewById(R.id.et_answer_content);
        assertEquals("The noodle bar", text.getText().toString());
        text.setText("The noodle bar, open till 2");
        edit.findViewById(R.id.nextBtn).performClick();
        waitUntil("the edit sent and the screen closed", edit::isFinishing);

        assertEquals("The noodle bar, open till 2", detail(id).getAnswerList().get(0).getContent());
        assertEquals(1, detail(id).getAnswerList().size());
    }

    @Test
    public void aPhotoPickedInTheAlbumIsUploadedWithTheAnswer() throws Exception {
        signIn("asker9p@test.example");
        int id = ask("What does this sign say?", "At the bus stop");
        signIn("answerer9p@test.example");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");

        QuestionDetailActivity detail = openDetail("id", id);
        waitUntil("the question shown", () -> texts(detail.findViewById(R.id.question_detail_recycler)).contains("At the bus stop"));
        detail.findViewById(R.id.question_detail_answer).performClick();
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        answer.findViewById(R.id.album_imageButton).performClick();
        shadowOf(getMainLooper()).idle();
        Intent album = shadowOf(answer).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<Uri> picked = new ArrayList<>(Collections.singletonList(Uri.fromFile(new File(png()))));
        shadowOf(answer).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("uris", picked));
        assertEquals(1, ((ViewGroup) answer.findViewById(R.id.gridLayout)).getChildCount());
        ((EditText) answer.findViewById(R.id.et_answer_content)).setText("Exit only");
        answer.findViewById(R.id.nextBtn).performClick();
        waitUntil("the answer sent and the screen closed", answer::isFinishing);

        assertEquals(1, detail(id).getAnswerList().get(0).getImages().size());
    }
}
