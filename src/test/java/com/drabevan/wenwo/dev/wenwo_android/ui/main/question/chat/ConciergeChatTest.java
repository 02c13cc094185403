/*
 * Walks one signed-in guest through CertificateUserActivity's steps: the brand, the code, the trip
 * calendar, the chat use period and the finish step. It then goes through the question screen to
 * ChattingActivity, sends two text messages and one photo, and reloads the history in a fresh
 * activity. tapToday is shared by both calendar steps. It binds the first month of the step's
 * DayPickerView by hand and clicks the cell labelled with today's day number. Every wait polls
 * with waitUntil, since server replies and socket messages arrive asynchronously.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.SignedInTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.question.QuestionActivity;
import com.yongbeom.aircalendar.core.DayPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A concierge code registers its brand step by step, then the brand's chat sends a message through the socket and a photo through the chat host. */
public class ConciergeChatTest extends SignedInTest {

    /** Taps today in the first month of the fragment's calendar. */
    private static void tapToday(CertificateUserActivity cert, Class<?> step) {
        // The step fragment is looked up by its class's simple name, so it must have been added
        // under that tag.
        DayPickerView picker = cert.getSupportFragmentManager().findFragmentByTag(step.getSimpleName()).getView().findViewById(R.id.pickerView);
        RecyclerView.Adapter months = picker.getAdapter();
        // The month view holder is created and bound directly, with no layout of the picker; only
        // the first month is searched, so today has to fall in it.
        RecyclerView.ViewHolder month = months.createViewHolder(picker, 0);
        months.bindViewHolder(month, 0);
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        ViewGroup grid = (ViewGroup) month.itemView;
        // The scan starts at child 1, leaving out the month's first child; each later child is a
        // week of TextView day cells, and on the 15th the cell whose text is "15" is clicked.
        for (int w = 1; w < grid.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) grid.getChildAt(w);
            for (int d = 0; d < week.getChildCount(); d++) {
                if (today.equals(((TextView) week.getChildAt(d)).getText().toString())) { week.getChildAt(d).performClick(); return; }
            }
        }
        // No matching cell fails the test with the day number in the message.
        throw new AssertionError("no day " + today);
    }

    @Test
    public void codeRegistersTheBrandAndItsChatDeliversMessagesAndAPhoto() throws Exception {
        signIn("guest@chat.example");
        CertificateUserActivity cert = Robolectric.buildActivity(CertificateUserActivity.class).setup().get();
        RecyclerView brands = cert.findViewById(R.id.certificate_recyclerView);
        waitUntil("brand listed", () -> brands.getChildCount() == 1);
        brands.getChildAt(0).performClick();
        waitUntil("code step", () -> cert.findViewById(R.id.certificate_number_et) != null);
        ((EditText) cert.findViewById(R.id.certificate_number_et)).setText("A100");
        cert.findViewById(R.id.certificate_next_btn).performClick();
        waitUntil("code accepted", () -> cert.getSupportFragmentManager().findFragmentByTag("CertificateCalendarFragment") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        tapToday(cert, CertificateCalendarFragment.class);   // a trip of one day: today to today
        tapToday(cert, CertificateCalendarFragment.class);
        cert.findViewById(R.id.certificate_next_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapToday(cert, CertificateChatUsePeriodFragment.class);
        cert.findViewById(R.id.certificate_next_btn).performClick();
        waitUntil("registered", () -> cert.getSupportFragmentManager().findFragmentByTag("CertificateChatFinishFragment") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        cert.findViewById(R.id.go_chat).performClick();
        // The chat button's intent is only checked here; it must carry brand-id "1" for the brand
        // just registered.
        assertEquals("1", shadowOf(cert).getNextStartedActivity().getStringExtra("brand-id"));

        // the registered brand is offered beside the question categories and opens its chat
        Intent ask = new Intent(cert, QuestionActivity.class).putExtra("style", "Question");
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, ask).setup().get();
        RecyclerView mine = question.findViewById(R.id.addCertificateUserChat_recyclerView);
        waitUntil("registered brand offered", () -> mine.getChildCount() == 1);
        // The registered brand appears as the only item beside the categories; tapping it starts a
        // chat intent with the same brand id.
        mine.getChildAt(0).performClick();
        Intent opened = shadowOf(question).getNextStartedActivity();
        assertEquals("1", opened.getStringExtra("brand-id"));
        // The intent the question screen started is reused to build the chat, here and again for
        // the reopened chat at the end.
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, opened).setup().get();
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        // The service period starts with today in yyyy.MM.dd followed by " - ", matching the day
        // tapped on both calendar steps.
        waitUntil("brand info shown", () -> ((TextView) chat.findViewById(R.id.chat_service_period_tv)).getText().toString().startsWith(today + " - "));
        assertEquals("Hotel desk", ((TextView) chat.findViewById(R.id.certificate_user_name)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.not_concierge_date_linear).getVisibility());   // inside the service period

        ((EditText) chat.findViewById(R.id.chat_text_et)).setText("Late check-out please");
        chat.findViewById(R.id.chat_send_btn).performClick();
        waitUntil("message echoed by the server", () -> texts(chat.findViewById(R.id.chat_recyclerView)).contains("Late check-out please"));
        ((EditText) chat.findViewById(R.id.chat_text_et)).setText("And a taxi at noon");
        chat.findViewById(R.id.chat_send_btn).performClick();
        waitUntil("second message shown", () -> texts(chat.findViewById(R.id.chat_recyclerView)).contains("And a taxi at noon"));

        // Storage and camera permissions are granted before the album button is pressed.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        chat.findViewById(R.id.go_album_btn).performClick();
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
        ArrayList<Uri> photo = new ArrayList<>(Collections.singletonList(Uri.fromFile(new File(png()))));
        // The album screen's result is faked: RESULT_OK with a "uris" list that holds one PNG
        // file, fed back for the recorded request; the positive button of the dialog that follows
        // confirms the send.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("uris", photo));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three entries means the two text messages plus the photo; the third one, the photo, must
        // carry type "1".
        waitUntil("photo delivered through the socket", () -> chat.getChatData().getChatList().size() == 3);
        assertEquals("1", chat.getChatData().getChatList().get(2).getType());

        // A fresh chat built from the same intent must still show the first message, so the
        // history does not depend on the first activity's memory.
        ChattingActivity reopened = Robolectric.buildActivity(ChattingActivity.class, opened).setup().get();
        waitUntil("message kept in the history", () -> texts(reopened.findViewById(R.id.chat_recyclerView)).contains("Late check-out please"));
    }
}
