package com.drabevan.wenwo.dev.wenwo_android.ui.main.hotquestions;

import android.support.v7.widget.RecyclerView;

import com.drabevan.wenwo.dev.wenwo_android.AppTest;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Join;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.drabevan.wenwo.dev.wenwo_android.ui.main.Feed.*;
import static org.junit.Assert.assertEquals;

/** Job 10: the hot questions screen lists the adopted questions with their answers, the most answered first in its carousel. */
// a phone's height: the first layout reads the first question row's filter button, which must be on screen below the carousel
@Config(qualifiers = "w411dp-h891dp")
public class HotQuestionsTest extends AppTest {

    @Test
    public void adoptedQuestionIsListedWithItsAnswer() {
        Join asker = member("asker@test.example");
        for (int n = 1; n <= 7; n++) ask("Question " + n, "About place " + n);
        int id = idOf("Question 3");
        member("answerer@test.example");
        answer(id, "Try the night market");
        signIn(asker);
        adoptFirstAnswer(id);

        NewHotQuestionsActivity hot = Robolectric.buildActivity(NewHotQuestionsActivity.class).setup().get();
        RecyclerView list = hot.findViewById(R.id.hot_home_recyclerView);
        waitUntil("hot questions loaded", () -> list.getAdapter() != null);
        layOut(list);

        assertEquals(Arrays.asList("Question 3"), texts(list, R.id.tv_hot_adopted_item_title));
        assertEquals(Arrays.asList("Try the night market"), texts(list, R.id.tv_hot_adopted_item_answer));
        assertEquals("Question 3", texts(list, R.id.tv_adopted_item_title).get(0));
    }
}
