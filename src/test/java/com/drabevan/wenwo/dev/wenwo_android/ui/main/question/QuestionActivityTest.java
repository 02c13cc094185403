package com.drabevan.wenwo.dev.wenwo_android.ui.main.question;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.QuestionTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionActivityTest extends QuestionTest {

    @Test
    public void aFreeQuestionAskedOnTheScreensIsPostedAndShownInItsDetail() {
        signIn("asker7@test.example");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("style", "Question");
        QuestionActivity ask = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();

        // the last row opens the directory list; a directory there makes a free question
        RecyclerView rows = ask.findViewById(R.id.recyclerView);
        rows.scrollToPosition(7);
        waitUntil("the directory row", () -> rows.findViewHolderForAdapterPosition(7) != null);
        View row = rows.findViewHolderForAdapterPosition(7).itemView;
        row.findViewById(R.id.questionItem).performClick();
        row.findViewById(R.id.free_food).performClick();
        waitUntil("the content step", () -> ask.getSupportFragmentManager().findFragmentByTag("CONTENT") != null);
        QuestionContentFragment content = (QuestionContentFragment) ask.getSupportFragmentManager().findFragmentByTag("CONTENT");
        content.mCustomEdit.editTexts.get(0).setText("Where to eat noodles?");
        ((EditText) content.getView().findViewById(R.id.et_answer_content)).setText("Near the station, please");
        content.getView().findViewById(R.id.nextButton).performClick();
        waitUntil("the location step", () -> ask.findViewById(R.id.button_nolocation) != null);
        ask.findViewById(R.id.button_nolocation).performClick();
        shadowOf(getMainLooper()).idle(); // butterknife takes one click per frame
        ask.findViewById(R.id.button_next).performClick();
        waitUntil("the question sent and the screen closed", ask::isFinishing);

        QuestionDetailActivity detail = openDetail("id", questionId("Where to eat noodles?"));
        View list = detail.findViewById(R.id.question_detail_recycler);
        waitUntil("the question shown", () -> texts(list).contains("Near the station, please"));
        assertTrue(texts(list).contains("Where to eat noodles?"));
        assertTrue(texts(list).contains(WenwoUtil.getCategoryTitle(2, detail)));
    }
}
