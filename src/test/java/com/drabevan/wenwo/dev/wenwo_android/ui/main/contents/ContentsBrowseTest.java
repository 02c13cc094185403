/*
 * Checks the contents tab of the main screen against posts written through the server. The newest
 * post leads the grid and the editor's pick, every post appears in the for-you strip, and the
 * recommend row's "more" starts the group page. A second case taps a category on the pinned filter
 * bar and expects that category's title among the list's rows. Each case signs a member up, writes
 * posts, builds the main activity, and reads the laid-out RecyclerView's texts by view id.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.drabevan.wenwo.dev.wenwo_android.AppTest;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.drabevan.wenwo.dev.wenwo_android.ui.main.Feed.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contents tab lists the members' posts (editor's pick, for-you strip, groups, grid) and opens the group page. */
// a phone's height: the first layout reads the editor's-pick row (the 4th), which must be on screen
@Config(qualifiers = "w411dp-h891dp")
public class ContentsBrowseTest extends AppTest {

    @Test
    public void contentsTabListsPostsAndOpensGroupPage() {
        member("writer@test.example");
        // Posts are written oldest first, so the lists below read in reverse: River walk, written
        // last, comes first.
        writeContents("Food street", 1);
        writeContents("Old palace", 2);
        writeContents("River walk", 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = contentsTab(main);

        assertEquals(Arrays.asList("River walk", "Old palace", "Food street"), texts(list, R.id.new_content_text));
        // Only the newest post fills the editor's-pick row.
        assertEquals(Arrays.asList("River walk"), texts(list, R.id.editor_contents_text_tv));
        assertEquals(Arrays.asList("River walk", "Old palace", "Food street"), texts(list, R.id.for_user_contents_title));
        assertEquals(Arrays.asList("Food", "Shopping", "Travel"), texts(list, R.id.recommend_title));

        list.findViewById(R.id.new_contents_recommend_more).performClick();
        // The click only records the intent; the group page is then built from that intent by
        // hand.
        Intent group = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupPageActivity.class.getName(), group.getComponent().getClassName());
        GroupPageActivity page = Robolectric.buildActivity(GroupPageActivity.class, group).setup().get();
        assertEquals(20, ((RecyclerView) page.findViewById(R.id.group_main_recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aCategoryTappedOnThePinnedBarShowsInTheList() {
        member("pinned@test.example");
        writeContents("Food street", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = contentsTab(main);

        main.findViewById(R.id.new_category_filter_item).findViewById(R.id.category2).performClick();
        // The tap changes the list's rows, so the list is laid out again before its texts are
        // read.
        layOut(list);
        assertTrue(texts(list, R.id.selected_category_title).contains(main.getString(R.string.contents_category_2)));
    }
}
