/*
 * Drives the contents detail and comments screens on Robolectric against the local test server,
 * polling with waitUntil because replies arrive asynchronously. Each test posts its own contents
 * and passes the returned id as the cid extra. A screen that a tap opens is built from the Intent
 * its parent started. Its result is then handed back with receiveResult, because activities built
 * separately are not linked. Visitor cases clear the stored user id after posting, so the app
 * treats the user as signed out while the contents stays on the server.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.NewContents;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.SaveNickNameRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.SignedInTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.comments.ContentsCommentsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import server.WenwoServer;

import static com.drabevan.wenwo.dev.wenwo_android.ui.main.Feed.contentsTab;
import static com.drabevan.wenwo.dev.wenwo_android.ui.main.Feed.member;
import static com.drabevan.wenwo.dev.wenwo_android.ui.main.Feed.writeContents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contents detail, its like (members only) and its comments (written, mentioned, deleted). */
public class ContentsDetailTest extends SignedInTest {

    @Test
    public void detailShowsTheContentsTakesALikeAndAComment() throws Exception {
        signIn("detail@test.example");
        String cid = postContents("Harbour walk", "Start at the old pier");

        ContentsDetailActivity detail = Robolectric.buildActivity(ContentsDetailActivity.class, new Intent().putExtra("cid", cid)).setup().get();
        View list = detail.findViewById(R.id.recyclerView);
        waitUntil("detail shown", () -> texts(list).contains("Start at the old pier"));
        assertTrue(texts(list).contains("Harbour walk"));
        // The edit button is visible here to the signed-in user, who posted these contents.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.edit_button).getVisibility());

        detail.findViewById(R.id.like_button).performClick();
        // One tap on a fresh post must read back as "1", compared as a string.
        waitUntil("like counted", () -> "1".equals(detail.getAdapter().getDetails().getLikeCount()));

        detail.findViewById(R.id.comment_button).performClick();
        // The same Intent is kept for three uses: to build the comments screen now, to route its
        // result back, and to open the screen again twice later.
        Intent opened = shadowOf(detail).getNextStartedActivity();
        ContentsCommentsActivity comments = Robolectric.buildActivity(ContentsCommentsActivity.class, opened).setup().get();
        ((EditText) comments.findViewById(R.id.write_comment)).setText("Lovely route");
        comments.findViewById(R.id.send_button).performClick();
        waitUntil("comment listed", () -> texts(comments.findViewById(R.id.recyclerView)).contains("Lovely route"));
        // Cancel closes the comments screen, and its result is then delivered to the detail by
        // hand.
        comments.findViewById(R.id.cancel_button).performClick();
        shadowOf(detail).receiveResult(opened, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        // This is checked without waiting, so the detail has to update the count while it handles
        // that result.
        assertEquals("1", detail.getAdapter().getDetails().getCommentCount());

        // A fresh screen built from the same Intent reloads the list, so the comment must have
        // been stored on the server and not only added on screen.
        ContentsCommentsActivity reopened = Robolectric.buildActivity(ContentsCommentsActivity.class, opened).setup().get();
        waitUntil("comment kept by the server", () -> texts(reopened.findViewById(R.id.recyclerView)).contains("Lovely route"));

        // With one comment listed, this finds that comment's delete button; the positive button of
        // the confirm dialog then deletes it.
        reopened.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("comment gone", () -> !texts(reopened.findViewById(R.id.recyclerView)).contains("Lovely route"));
        ContentsCommentsActivity last = Robolectric.buildActivity(ContentsCommentsActivity.class, opened).setup().get();
        // A third screen shows the empty view only when the server has no comments left.
        waitUntil("deleted on the server", () -> last.findViewById(R.id.noResultView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aVisitorTappingTheCommentBoxIsSentToTheLogin() throws Exception {
        signIn("host@test.example");
        String cid = postContents("Night market", "Open till two");
        // The user id is cleared only after posting, so the contents exists while the app sees a
        // visitor.
        PreferenceHelper.Companion.getInstance().setWenwoUserId(null);

        ContentsCommentsActivity comments = Robolectric.buildActivity(ContentsCommentsActivity.class, new Intent().putExtra("cid", cid)).setup().get();
        // Focus alone, with nothing typed, is expected to start the login screen.
        comments.findViewById(R.id.write_comment).requestFocus();
        assertEquals(LoginActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCommentThatCannotBeSentLeavesTheSendButtonOnForAnotherTry() throws Exception {
        signIn("offline@test.example");
        String cid = postContents("Ferry times", "Every half hour");
        ContentsCommentsActivity comments = Robolectric.buildActivity(ContentsCommentsActivity.class, new Intent().putExtra("cid", cid)).setup().get();
        waitUntil("comments loaded", () -> comments.findViewById(R.id.noResultView).getVisibility() == View.VISIBLE);
        ((EditText) comments.findViewById(R.id.write_comment)).setText("Is the last one at ten?");
        // With the server down the send fails; the finally block restarts it so later tests still
        // have a server.
        WenwoServer.stop();
        try {
            comments.findViewById(R.id.send_button).performClick();
            waitUntil("the failure shown", () -> "Network Offline".equals(ShadowToast.getTextOfLatestToast()));
            // The button is left enabled, so the same text can be sent again.
            assertTrue(comments.findViewById(R.id.send_button).isEnabled());
        } finally {
            WenwoServer.start();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height: the editor's-pick row is on screen
    public void aVisitorTappingLikeInTheContentsTabIsSentToTheLoginAndNothingIsLiked() {
        member("visitor@test.example");
        writeContents("Food street", 1);
        PreferenceHelper.Companion.getInstance().setWenwoUserId(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = contentsTab(main);

        list.findViewById(R.id.editor_contents_like).performClick();
        list.findViewById(R.id.new_content_like).performClick();
        // Each of the two taps is expected to start the login; the second start is read from the
        // application rather than the activity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The adapter's own data is read after the taps: neither the editor's pick nor the first
        // new contents may be marked liked.
        NewContents shown = ((ContentsMainAdapter) list.getAdapter()).getNewContents();
        assertFalse(shown.getEditorContents().isLike());
        assertFalse(shown.getContents().get(0).isLike());
    }

    /**
     * Saves a nick-name for whoever is signed in and blocks until the server accepts it. A failure
     * or a duplicate never sets the flag, so the wait cannot end in success.
     */
    private static void nickName(String nick) {
        // A final holder that the anonymous listener can set and saved::get can read.
        AtomicBoolean saved = new AtomicBoolean();
        new SaveNickNameRequest().send(new SaveNickNameRequest.ResultListener() {
            @Override public void onModifyInfoSucceed() { saved.set(true); }
            @Override public void onModifyInfoFailed() { }
            @Override public void onNickNameDuplicated() { }
        }, null, nick, false);
        waitUntil("nick-name saved", saved::get);
    }

    @Test
    public void aMentionPickedFromTheListReachesTheServerAndShowsAsTheNickName() throws Exception {
        signIn("ann@test.example");
        nickName("Ann");
        String cid = postContents("Tea houses", "Three on the hill");
        // Ann posts, then Bo signs in and comments, so Ann is the author offered for a mention.
        signIn("bo@test.example");
        nickName("Bo");

        ContentsCommentsActivity comments = Robolectric.buildActivity(ContentsCommentsActivity.class, new Intent().putExtra("cid", cid)).setup().get();
        EditText box = comments.findViewById(R.id.write_comment);
        box.append("@An");
        // The partial name @An has to bring up Ann in the suggestion list.
        waitUntil("author offered", () -> texts(comments.findViewById(R.id.contents_container)).contains("Ann"));
        RecyclerView offered = comments.findViewById(R.id.recyclerView2);
        offered.getChildAt(0).performClick();
        box.append("see you there");
        // Picking the suggestion turns @An into @Ann followed by a space, so the appended words
        // follow it: @Ann see you there.
        assertEquals("@Ann see you there", box.getText().toString());
        comments.findViewById(R.id.send_button).performClick();
        waitUntil("comment listed", () -> texts(comments.findViewById(R.id.recyclerView)).contains("@Ann see you there"));
    }
}
