package com.drabevan.wenwo.dev.wenwo_android.ui.main.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.drabevan.wenwo.dev.wenwo_android.AppTest;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.myquestion.MyQuestionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static com.drabevan.wenwo.dev.wenwo_android.ui.main.Feed.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the home tab lists what members posted: banner, hot carousel, events strip, open questions, recommended contents. */
// a phone's height: the contents tab's first layout reads its 4th row, which must be on screen
@Config(qualifiers = "w411dp-h891dp")
public class HomeFeedTest extends AppTest {

    @Test
    public void homeTabShowsPostedQuestionsEventsAndContents() {
        member("asker@test.example");
        for (int n = 1; n <= 7; n++) ask("Question " + n, "About place " + n);
        writeContents("Night view", 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.home_recyclerView);
        waitUntil("home feed loaded", () -> home.getAdapter() != null);
        layOut(home);

        // the open questions newest first (rows 4-6, then after the recommended row 7)
        assertEquals(Arrays.asList("Question 7", "Question 6", "Question 5", "Question 4", "Question 3"), texts(home, R.id.tv_not_adopted_item_title));
        assertEquals("Question 1", texts(home, R.id.tv_adopted_item_title).get(0));
        List<String> events = texts(home, R.id.event_text);
        assertTrue(events.toString(), events.contains("Spring tour"));
        assertEquals(Arrays.asList("Night view"), texts(home, R.id.tv_contents_title));

        rowWith(home, R.id.tv_not_adopted_item_title, "Question 6").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(idOf("Question 6")), detail.getStringExtra("id"));
        // signed in, the my-questions button opens the member's questions, not the login screen
        main.findViewById(R.id.myQuestion_btn).performClick();
        assertEquals(MyQuestionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the recommended row's "more" switches to the contents tab
        home.findViewById(R.id.contents_more_btn).performClick();
        waitUntil("contents tab shown", () -> main.findViewById(R.id.contents_second_recyclerView) != null
                && main.findViewById(R.id.contents_second_recyclerView).isShown() && !home.isShown());
    }
}
