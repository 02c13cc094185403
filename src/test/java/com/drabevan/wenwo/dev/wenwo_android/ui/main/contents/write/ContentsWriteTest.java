/*
 * Walks the contents writer through its steps on Robolectric: category, title and image, an
 * optional route, text rows, then the location screen that posts. Each sub-screen is built from
 * the Intent the writer started, and its answer is fed back with receiveResult. The image pick is
 * answered directly with a file Uri, without building a picker. titleStep is the shared first step
 * and returns the controller, so a test can pause, stop or destroy the writer and then check the
 * ContentsSave draft rows in Realm. Outcomes are read back from the server through myContents,
 * from Realm, and from dialogs and toasts.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.write;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents;
import com.drabevan.wenwo.dev.wenwo_android.ui.SignedInTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.route.RouteButton;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import io.realm.Realm;
import server.WenwoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new contents through title, category, image, text and location, kept as a draft in Realm on the way. */
public class ContentsWriteTest extends SignedInTest {

    /** A new writer taken through its first step: category picked on its screen, title, image from the cropper, route, next. */
    private static ActivityController<ContentsWriteActivity> titleStep(String title, String... route) throws Exception {
        // The type extra from getTypeNew opens a blank writer rather than an edit; setup runs it
        // through create, start and resume.
        ActivityController<ContentsWriteActivity> controller = Robolectric.buildActivity(ContentsWriteActivity.class,
                new Intent().putExtra("type", ContentsWriteActivity.Companion.getTypeNew())).setup();
        ContentsWriteActivity write = controller.get();
        tap(write.findViewById(R.id.category_button).findViewById(R.id.layout));
        Intent pick = shadowOf(write).getNextStartedActivity();
        SelectCategroyActivity category = Robolectric.buildActivity(SelectCategroyActivity.class, pick).setup().get();
        // This picks button2, which the full-post test later reads back from the server as
        // category "2".
        tap(category.findViewById(R.id.button2).findViewById(R.id.background));
        shadowOf(write).receiveResult(pick, shadowOf(category).getResultCode(), shadowOf(category).getResultIntent());
        ((EditText) write.findViewById(R.id.et_title)).setText(title);
        write.findViewById(R.id.select_image).performClick();
        // Answers the image request directly with RESULT_OK and a file Uri for the png, so no
        // picker activity is built.
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(png()))));
        if (route.length > 0) {
            tap(write.findViewById(R.id.route_button).findViewById(R.id.layout));
            Intent open = shadowOf(write).getNextStartedActivity();
            controller.pause().stop(); // covered by the route screen, as on a device: the writer keeps its draft
            SelectRouteActivity routes = Robolectric.buildActivity(SelectRouteActivity.class, open).setup().get();
            LinearLayout line = routes.findViewById(R.id.linearLayout);
            // Tapping the last child, the arrow, adds a RouteButton just before it, at count minus
            // two, and the stop is typed there. With two stops this runs twice, leaving them in
            // the given order ahead of the arrow.
            for (String stop : route) {
                line.getChildAt(line.getChildCount() - 1).performClick(); // the arrow at the end adds a stop
                ((RouteButton) line.getChildAt(line.getChildCount() - 2)).getMEditText().setText(stop);
            }
            routes.findViewById(R.id.next_button).performClick();
            // The calls go restart, then the result, then resume, so the covered writer gets its
            // result before it resumes. Only the result code is passed, with no data.
            controller.restart();
            shadowOf(write).receiveResult(open, shadowOf(routes).getResultCode(), null);
            controller.resume();
        }
        write.findViewById(R.id.next_button).performClick();
        // The writer swaps to the text step in place, so the step is detected by its RecyclerView
        // appearing.
        waitUntil("text step", () -> write.findViewById(R.id.recyclerView) != null);
        return controller;
    }

    @Test
    public void newContentsGoesThroughEveryStepToTheServer() throws Exception {
        signIn("write@test.example");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ContentsWriteActivity write = titleStep("Island days", "Ferry pier", "Cliff top").get();
        // The draft row is already in Realm after the first step, and its id holds the title.
        assertEquals("Island days", Realm.getDefaultInstance().where(ContentsSave.class).findAll().get(0).id);

        RecyclerView rows = write.findViewById(R.id.recyclerView);
        // This searches the rows, where the add-text button lives.
        rows.findViewById(R.id.addTextButton).performClick();
        waitUntil("text box", () -> rows.findViewById(R.id.editText) != null);
        ((EditText) rows.findViewById(R.id.editText)).setText("Ferry at nine, then the cliffs");
        // Next on the text step opens the location screen, which is captured below.
        write.findViewById(R.id.next_button).performClick();

        Intent where = shadowOf(write).getNextStartedActivity();
        ContentsSelectLocationActivity location = Robolectric.buildActivity(ContentsSelectLocationActivity.class, where).setup().get();
        location.findViewById(R.id.button_nolocation).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        location.findViewById(R.id.button_next).performClick();
        waitUntil("posted", location::isFinishing);
        // Handing the location result back is what lets the writer finish, as asserted below.
        shadowOf(write).receiveResult(where, shadowOf(location).getResultCode(), null);

        Contents posted = myContents(0).get(0);
        assertEquals("Island days", posted.getTitle());
        assertEquals("2", posted.getCategory());
        assertTrue(write.isFinishing());
        // Posting deletes the draft, so no ContentsSave rows remain.
        assertEquals(0, Realm.getDefaultInstance().where(ContentsSave.class).findAll().size());
        ContentsDetailActivity detail = Robolectric.buildActivity(ContentsDetailActivity.class, new Intent().putExtra("cid", posted.getContentsId())).setup().get();
        waitUntil("posted text shown", () -> texts(detail.findViewById(R.id.recyclerView)).contains("Ferry at nine, then the cliffs"));
        // (?s) lets .* cross line breaks, so this holds only when Ferry pier appears somewhere
        // before Cliff top, the order the route was entered.
        assertTrue(texts(detail.findViewById(R.id.recyclerView)).matches("(?s).*Ferry pier.*Cliff top.*"));
    }

    @Test
    public void editFromTheDetailChangesTheContentsOnTheServer() throws Exception {
        signIn("edit@test.example");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        String cid = postContents("Harbour walk", "Start at the pier");
        ContentsDetailActivity detail = Robolectric.buildActivity(ContentsDetailActivity.class, new Intent().putExtra("cid", cid)).setup().get();
        waitUntil("detail shown", () -> texts(detail.findViewById(R.id.recyclerView)).contains("Start at the pier"));
        detail.findViewById(R.id.edit_button).performClick();
        // The editor starts after a load, so its Intent is peeked without being taken, then taken
        // below to build the writer.
        waitUntil("editor opened", () -> shadowOf(detail).peekNextStartedActivity() != null);

        // Built from the detail's Intent, the writer opens prefilled with the posted title.
        ContentsWriteActivity write = Robolectric.buildActivity(ContentsWriteActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        EditText title = write.findViewById(R.id.et_title);
        assertEquals("Harbour walk", title.getText().toString());
        title.setText("Harbour walk at dawn");
        write.findViewById(R.id.select_image).performClick();
        // A new image is supplied the same direct way as in titleStep.
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(png()))));
        write.findViewById(R.id.next_button).performClick();
        waitUntil("text step", () -> write.findViewById(R.id.editText) != null);
        // The text step is prefilled with the body from the server.
        assertEquals("Start at the pier", ((EditText) write.findViewById(R.id.editText)).getText().toString());
        write.findViewById(R.id.next_button).performClick();

        ContentsSelectLocationActivity location = Robolectric.buildActivity(ContentsSelectLocationActivity.class, shadowOf(write).getNextStartedActivity()).setup().get();
        WenwoServer.expireTokens(); // the session ran out while editing: the edit is sent again with a new token
        location.findViewById(R.id.button_next).performClick();
        waitUntil("saved", location::isFinishing);
        // There is still one contents, so the edit replaced it rather than posting a second.
        assertEquals(1, myContents(0).size());
        assertEquals("Harbour walk at dawn", myContents(0).get(0).getTitle());
    }

    @Test
    public void aDraftLeftOnTheTextStepComesBackInTheNextWriter() throws Exception {
        signIn("draft@test.example");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // No route is given this time, so titleStep skips the route screen.
        ActivityController<ContentsWriteActivity> first = titleStep("Temple steps");
        first.get().<RecyclerView>findViewById(R.id.recyclerView).findViewById(R.id.addTextButton).performClick();
        waitUntil("text box", () -> first.get().findViewById(R.id.editText) != null);
        ((EditText) first.get().findViewById(R.id.editText)).setText("Two hundred of them");
        // The first writer is fully destroyed, so the text can only come back from the Realm
        // draft.
        first.pause().stop().destroy();

        ContentsWriteActivity again = Robolectric.buildActivity(ContentsWriteActivity.class,
                new Intent().putExtra("type", ContentsWriteActivity.Companion.getTypeNew())).setup().get();
        // A new writer that has a draft opens straight on the text step.
        waitUntil("draft text back", () -> again.findViewById(R.id.editText) != null);
        assertEquals("Two hundred of them", ((EditText) again.findViewById(R.id.editText)).getText().toString());
        // Back from the text step asks first; confirming returns to the title step with the
        // draft's title.
        again.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("title step back", () -> again.findViewById(R.id.et_title) != null);
        assertEquals("Temple steps", ((EditText) again.findViewById(R.id.et_title)).getText().toString());
    }

    @Test
    public void aDraftDiscardedFromTheCancelDialogStaysGone() {
        signIn("discard@test.example");
        ActivityController<ContentsWriteActivity> write = Robolectric.buildActivity(ContentsWriteActivity.class,
                new Intent().putExtra("type", ContentsWriteActivity.Companion.getTypeNew())).setup();
        ((EditText) write.get().findViewById(R.id.et_title)).setText("Rainy pagoda");
        // Cancel asks before discarding, and the positive button confirms.
        write.get().findViewById(R.id.cancel_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The writer is destroyed after the discard, so any save made by its lifecycle would add a
        // row; the count must still be zero.
        write.pause().stop().destroy();
        assertEquals(0, Realm.getDefaultInstance().where(ContentsSave.class).findAll().size());
    }

    @Test
    public void theMainScreensDraftPromptOpensTheWriterWithTheDraft() {
        signIn("prompt@test.example");
        ActivityController<ContentsWriteActivity> first = Robolectric.buildActivity(ContentsWriteActivity.class,
                new Intent().putExtra("type", ContentsWriteActivity.Companion.getTypeNew())).setup();
        ((EditText) first.get().findViewById(R.id.et_title)).setText("Tea house");
        first.pause().stop(); // left for another app: the writer keeps the draft

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Picks the first AlertDialog among those shown; get() throws if main showed none, which
        // fails the test.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets looper work from the click run before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent move = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentsWriteActivity.class.getName(), move.getComponent().getClassName());
        ContentsWriteActivity again = Robolectric.buildActivity(ContentsWriteActivity.class, move).setup().get();
        // The reopened writer shows the draft's title, so the move Intent leads to the stored
        // draft.
        assertEquals("Tea house", ((EditText) again.findViewById(R.id.et_title)).getText().toString());
    }

    @Test
    public void theTitleStepStopsAtTheFirstMissingPiece() throws Exception {
        signIn("rules@test.example");
        ContentsWriteActivity write = Robolectric.buildActivity(ContentsWriteActivity.class,
                new Intent().putExtra("type", ContentsWriteActivity.Companion.getTypeNew())).setup().get();
        // Each pass expects the message for the first piece still missing. Pass 0 has nothing,
        // pass 1 adds a category, and pass 2 adds the title "Lanterns", which leaves the image
        // missing.
        int[] missing = {R.string.error_no_category_selected, R.string.error_no_title_content, R.string.error_no_thumbnail};
        for (int step = 0; step < missing.length; step++) {
            if (step == 1) {
                tap(write.findViewById(R.id.category_button).findViewById(R.id.layout));
                Intent pick = shadowOf(write).getNextStartedActivity();
                SelectCategroyActivity category = Robolectric.buildActivity(SelectCategroyActivity.class, pick).setup().get();
                // This picks button0, where titleStep picks button2, so any category clears the
                // first check.
                tap(category.findViewById(R.id.button0).findViewById(R.id.background));
                shadowOf(write).receiveResult(pick, shadowOf(category).getResultCode(), shadowOf(category).getResultIntent());
            }
            if (step == 2) ((EditText) write.findViewById(R.id.et_title)).setText("Lanterns");
            write.findViewById(R.id.next_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(write.getString(missing[step]), ShadowToast.getTextOfLatestToast());
            // The title field is still on screen, so the writer did not leave the first step.
            assertTrue(write.findViewById(R.id.et_title) != null);
        }
        // A draft named by the title is kept, even though next was refused on every pass.
        assertEquals("Lanterns", Realm.getDefaultInstance().where(ContentsSave.class).findAll().get(0).id);
    }
}
