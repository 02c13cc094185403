/*
 * Two accounts post contents, so the second member has one item written and one item stored, the
 * stored one being the first member's contents opened by the id postContents returned.
 * MyContentsActivity must then list both and show "(1)" after each tab's title string.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.mycontents;

import android.content.Intent;
import android.view.View;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.SignedInTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** My contents, with the counts on the tabs, the written list and the stored one. */
public class MyContentsTest extends SignedInTest {

    @Test
    public void tabsCountAndListWhatIWroteAndWhatIStored() throws Exception {
        signIn("other@test.example");
        String theirs = postContents("Rice fields", "Best in May");
        signIn("mine@test.example");
        postContents("Old town loop", "Four hours on foot");
        ContentsDetailActivity detail = Robolectric.buildActivity(ContentsDetailActivity.class, new Intent().putExtra("cid", theirs)).setup().get();
        waitUntil("their contents shown", () -> texts(detail.findViewById(R.id.recyclerView)).contains("Best in May"));
        detail.findViewById(R.id.detail_save).performClick();
        // Waiting on the detail's stored flag makes sure storing finished before the list screen
        // asks for its counts.
        waitUntil("stored", () -> detail.getData().isStored());

        MyContentsActivity mine = Robolectric.buildActivity(MyContentsActivity.class).setup().get();
        View screen = mine.findViewById(android.R.id.content);
        waitUntil("written contents listed", () -> texts(screen).contains("Old town loop"));
        waitUntil("stored contents listed", () -> texts(screen).contains("Rice fields"));
        String tabs = texts(mine.findViewById(R.id.tabLayout));
        // The tab labels are read as one text, and both title strings must be followed by "(1)";
        // the text is used as the failure message.
        assertTrue(tabs, tabs.contains(mine.getString(R.string.created_count_title) + "(1)") && tabs.contains(mine.getString(R.string.stored_count_title) + "(1)"));
    }
}
