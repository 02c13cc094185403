package com.drabevan.wenwo.dev.wenwo_android.ui.detail;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.QuestionTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QuestionDetailActivityTest extends QuestionTest {

    private static View answerRow(RecyclerView list) {
        waitUntil("the answer row", () -> list.findViewHolderForAdapterPosition(1) != null);
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    @Test
    public void theAskerSeesTheAnswerLikesItAndAdoptsIt() {
        signIn("asker8@test.example");
        int id = ask("Best night market?", "Open late");
        signIn("answerer8@test.example");
        answer(id, "The one by the river");
        logIn("asker8@test.example");

        QuestionDetailActivity detail = openDetail("id", id);
        RecyclerView list = detail.findViewById(R.id.question_detail_recycler);
        waitUntil("the answer shown", () -> texts(list).contains("The one by the river"));
        View row = answerRow(list);
        row.findViewById(R.id.likeButton).performClick();
        waitUntil("the like counted", () -> "1".equals(((TextView) row.findViewById(R.id.comment_likecount)).getText().toString()));

        row.findViewById(R.id.comment_report).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the adopted answer shown", () -> list.findViewHolderForAdapterPosition(1) != null && list.findViewHolderForAdapterPosition(1).itemView != row
                && list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.adopted_icon).getVisibility() == View.VISIBLE);
        assertTrue(detail(id).getAnswerList().get(0).getAdopted());
        assertEquals("1", detail(id).getAnswerList().get(0).getLikeCount());
    }
}
