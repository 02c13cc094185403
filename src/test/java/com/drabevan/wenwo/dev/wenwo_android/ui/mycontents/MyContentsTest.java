package com.drabevan.wenwo.dev.wenwo_android.ui.mycontents;

import android.view.View;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.SignedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 15: my contents, with the counts on the tabs and the written list. */
public class MyContentsTest extends SignedInTest {

    @Test
    public void writtenTabCountsAndListsMyContents() throws Exception {
        signIn("mine@test.example");
        postContents("Old town loop", "Four hours on foot");

        MyContentsActivity mine = Robolectric.buildActivity(MyContentsActivity.class).setup().get();
        View screen = mine.findViewById(android.R.id.content);
        waitUntil("written tab counted", () -> texts(mine.findViewById(R.id.tabLayout)).contains("(1)"));
        waitUntil("written contents listed", () -> texts(screen).contains("Old town loop"));
    }
}
