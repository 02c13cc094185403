package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.SignedInTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.comments.ContentsCommentsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: contents detail, its like and its comments. */
public class ContentsDetailTest extends SignedInTest {

    @Test
    public void detailShowsTheContentsTakesALikeAndAComment() throws Exception {
        signIn("detail@test.example");
        String cid = postContents("Harbour walk", "Start at the old pier");

        ContentsDetailActivity detail = Robolectric.buildActivity(ContentsDetailActivity.class, new Intent().putExtra("cid", cid)).setup().get();
        View list = detail.findViewById(R.id.recyclerView);
        waitUntil("detail shown", () -> texts(list).contains("Start at the old pier"));
        assertTrue(texts(list).contains("Harbour walk"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.edit_button).getVisibility());

        detail.findViewById(R.id.like_button).performClick();
        waitUntil("like counted", () -> "1".equals(detail.getAdapter().getDetails().getLikeCount()));

        detail.findViewById(R.id.comment_button).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        ContentsCommentsActivity comments = Robolectric.buildActivity(ContentsCommentsActivity.class, opened).setup().get();
        ((EditText) comments.findViewById(R.id.write_comment)).setText("Lovely route");
        comments.findViewById(R.id.send_button).performClick();
        waitUntil("comment listed", () -> texts(comments.findViewById(R.id.recyclerView)).contains("Lovely route"));

        ContentsCommentsActivity reopened = Robolectric.buildActivity(ContentsCommentsActivity.class, opened).setup().get();
        waitUntil("comment kept by the server", () -> texts(reopened.findViewById(R.id.recyclerView)).contains("Lovely route"));
    }
}
