package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents;

import android.support.v7.widget.RecyclerView;

import com.drabevan.wenwo.dev.wenwo_android.AppTest;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import server.WenwoServer;

import static com.drabevan.wenwo.dev.wenwo_android.ui.main.Feed.*;
import static org.junit.Assert.assertEquals;

/** The contents grid's rules: the next page is appended once as the list nears its end; a category tap replaces the list. */
@Config(qualifiers = "w411dp-h891dp")
public class ContentsPagingTest extends AppTest {

    @Before
    public void freshServer() throws Exception {
        // each case counts the posts on the server: each starts from an empty one
        WenwoServer.stop();
        WenwoServer.start();
    }

    @Test
    public void nextPageIsAppendedOnceAndCategoryTapFilters() {
        member("writer@test.example");
        // n % 2 + 1 puts odd posts in category 2 and even posts in category 1. That makes six
        // posts in category 2 (1, 3, 5, 7, 9, 11) and five in category 1.
        for (int n = 1; n <= 11; n++) writeContents("Post " + n, n % 2 + 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = contentsTab(main);
        // binding the rows near the end of the first page (10 posts) asked for page 1
        waitUntil("second page appended", () -> list.getAdapter().getItemCount() > 4 + 10);
        // The appended rows are laid out before their texts are read.
        layOut(list);
        assertEquals(Arrays.asList("Post 11", "Post 10", "Post 9", "Post 8", "Post 7", "Post 6", "Post 5", "Post 4", "Post 3", "Post 2", "Post 1"),
                texts(list, R.id.new_content_text));

        // category 2 in the list's own category row
        list.getChildAt(0).findViewById(R.id.category3).performClick();
        // Four rows come before the posts, so the six category-2 posts give 4 + 6. The list is
        // replaced, not appended to.
        waitUntil("category listed", () -> list.getAdapter().getItemCount() == 4 + 6);
        layOut(list);
        assertEquals(Arrays.asList("Post 11", "Post 9", "Post 7", "Post 5", "Post 3", "Post 1"), texts(list, R.id.new_content_text));
    }

    @Test
    public void aSecondVisitInTheSameProcessPagesPastTheFirstTen() {
        member("writer@test.example");
        for (int n = 1; n <= 11; n++) writeContents("Post " + n, 1);
        for (int visit = 1; visit <= 2; visit++) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            RecyclerView list = contentsTab(main.get());
            // Exactly 4 + 11: the second page must be appended on each visit and never twice.
            waitUntil("second page appended", () -> list.getAdapter().getItemCount() == 4 + 11);
            // The first visit is torn down before the next, so the second meets only what the
            // process kept between activities.
            main.pause().stop().destroy();
        }
    }
}
