/*
 * Follows an answer push from its creation to being read. An asker posts a question, a second user
 * answers it, and the asker logs back in to see the push in the Q and A list of AlarmActivity.
 * Opening the row starts the question detail, which must drop the push from Realm and have the
 * server mark it read. The detail's result is then handed back to the alarm screen, so its row
 * turns light gray.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.alarm;

import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti;
import com.drabevan.wenwo.dev.wenwo_android.ui.QuestionTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

import io.realm.Realm;

import static com.drabevan.wenwo.dev.wenwo_android.ui.main.Feed.answer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The push of an answer is listed in the Q and A tab and read once its question is opened. */
public class QandAAlarmTest extends QuestionTest {

    /**
     * Waits for the list to show the question text and returns the first row's title. No tab is
     * selected here, and the list is found under recycler_view rather than the contents tab's
     * recyclerView.
     */
    private static TextView row(AlarmActivity alarm) {
        waitUntil("Q and A pushes listed", () -> alarm.findViewById(R.id.recycler_view) != null && texts(alarm.findViewById(R.id.recycler_view)).contains("Where to eat?"));
        return ((ViewGroup) alarm.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.title);
    }

    @Test
    public void anAnswerPushIsReadOnceItsQuestionIsOpened() {
        signIn("asker@alarm.example");
        int qid = ask("Where to eat?", "Near the station");
        signIn("answerer@alarm.example");
        answer(qid, "The noodle bar");
        // logIn returns to the asker's existing account, whose pushes the alarm screen then shows.
        logIn("asker@alarm.example");

        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        assertEquals(alarm.getResources().getColor(R.color.black88), row(alarm).getCurrentTextColor());
        // The push is stored in Realm keyed by the question id as a string.
        assertEquals(1, Realm.getDefaultInstance().where(Noti.class).equalTo("externalIdNum", String.valueOf(qid)).findAll().size());

        ((ViewGroup) alarm.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.layout).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(alarm).getNextStartedActivityForResult();
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, opened.intent).setup().get();
        waitUntil("push dropped from Realm", () -> Realm.getDefaultInstance().where(Noti.class).equalTo("externalIdNum", String.valueOf(qid)).findAll().isEmpty());
        waitUntil("server marked it read", () -> {
            try {
                return WenwoApplication.getApiService().getPushMessages(0, 0).execute().body().getMessages().get(0).isRead();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });

        // Passes the detail's result code and intent back as if the user had returned from it; the
        // row is expected to turn lightGray only after this step.
        shadowOf(alarm).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitUntil("row shown read", () -> row(alarm).getCurrentTextColor() == alarm.getResources().getColor(R.color.lightGray));
    }
}
