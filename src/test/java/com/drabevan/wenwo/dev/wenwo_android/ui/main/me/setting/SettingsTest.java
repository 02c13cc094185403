/*
 * Drives SettingActivity for a signed-in user on a simulated device and checks each choice both on
 * screen and in what the server last received at mobile/push/setting. Dialogs opened from the
 * settings rows are reached through ShadowDialog.getLatestDialog. Child screens are built from the
 * intents the settings screen started, and their results are handed back by hand. Logout and a
 * language change each start MainActivity, and the stored PreferenceHelper values show their
 * effect.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.AppTest;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.LocaleHelper;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.nextStarted;
import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.startDevice;
import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.server;
import static com.drabevan.wenwo.dev.wenwo_android.ui.Accounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen of a signed-in user. */
public class SettingsTest extends AppTest {

    /**
     * Builds the screen and waits until the push settings layout is visible, which the tests treat
     * as the sign that the settings have loaded.
     */
    private static SettingActivity openSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitUntil("push settings shown", () -> settings.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        return settings;
    }

    @Test
    public void pushSwitchAndAlarmDirectoriesAreStoredThenLogoutSignsOut() {
        startDevice();
        signIn("settings@test.example");
        SettingActivity settings = openSettings();
        // The title of category 2 is expected among the alarm directories of a new account, and
        // tapping food later removes it from the label.
        String food = WenwoUtil.getCategoryTitle(2, settings);
        assertTrue(((TextView) settings.findViewById(R.id.tvDir)).getText().toString().contains(food));

        settings.findViewById(R.id.newSwitch).performClick();
        // One tap turns the new-question switch off, so the server record must show the answerer
        // push flag as false.
        waitUntil("new-question push off", () -> server("mobile/push/setting").contains("\"is-answerer-push-on\":false"));

        settings.findViewById(R.id.alarmDir).performClick();
        Intent dirsIntent = nextStarted(settings, AlarmDirActivity.class);
        AlarmDirActivity dirs = Robolectric.buildActivity(AlarmDirActivity.class, dirsIntent).setup().get();
        dirs.findViewById(R.id.food).performClick();
        dirs.findViewById(R.id.finish).performClick();
        // The settings screen does not run the directory screen, so AlarmDirActivity's result is
        // delivered by hand. The settings screen is then expected to send the new directory list
        // and update its label.
        shadowOf(settings).receiveResult(dirsIntent, shadowOf(dirs).getResultCode(), shadowOf(dirs).getResultIntent());
        waitUntil("directories stored", () -> server("mobile/push/setting").contains("\"answerer-push-directory\":\"7654310\""));
        assertTrue(!((TextView) settings.findViewById(R.id.tvDir)).getText().toString().contains(food));

        settings.findViewById(R.id.logout).performClick();
        // Logging out starts MainActivity and clears the stored user id.
        nextStarted(settings, MainActivity.class);
        assertNull(PreferenceHelper.Companion.getInstance().getWenwoUserId());
    }

    @Test
    public void inquiryIsSentAndLanguageChoiceRestartsMain() {
        startDevice();
        signIn("inquiry@test.example");
        SettingActivity settings = openSettings();

        settings.findViewById(R.id.setting_ask).performClick();
        InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class, nextStarted(settings, InquiryActivity.class)).setup().get();
        ((EditText) inquiry.findViewById(R.id.email)).setText("inquiry@test.example");
        ((EditText) inquiry.findViewById(R.id.content)).setText("Where is the point store?");
        inquiry.findViewById(R.id.send_button).performClick();
        // Sending is confirmed by the success toast, and the inquiry screen must be finishing
        // after it.
        waitUntil("inquiry sent", () -> inquiry.getString(R.string.success_send).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(inquiry.isFinishing());

        String token = PreferenceHelper.Companion.getInstance().getWenwoToken();
        settings.findViewById(R.id.setting_locale_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        nextStarted(settings, MainActivity.class);
        assertEquals("zh_CN", LocaleHelper.getPersistedLanguage(settings, ""));
        // A different stored token after the language change shows the session was renewed rather
        // than kept.
        assertTrue(!token.equals(PreferenceHelper.Companion.getInstance().getWenwoToken()));
    }

    @Test
    public void alarmCountAndDoNotDisturbHoursAreStored() {
        startDevice();
        signIn("hours@test.example");
        SettingActivity settings = openSettings();
        TextView hoursLabel = settings.findViewById(R.id.tvTime);
        String unit = settings.getString(R.string.unit_time);
        // A new account shows do-not-disturb from 22 to 07, each hour followed by the unit string.
        assertEquals("22" + unit + " ~ 07" + unit, hoursLabel.getText().toString());

        settings.findViewById(R.id.alarmCount).performClick();
        Dialog count = ShadowDialog.getLatestDialog();
        // Choosing 10 in the count dialog and finishing must send answerer-push-count 10.
        count.findViewById(R.id.radio10).performClick();
        count.findViewById(R.id.finish).performClick();
        waitUntil("count stored", () -> server("mobile/push/setting").contains("\"answerer-push-count\":10"));

        settings.findViewById(R.id.disturbSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // butterknife takes one click per frame
        settings.findViewById(R.id.setTime_layout).performClick();
        Dialog hours = ShadowDialog.getLatestDialog();
        hours.findViewById(R.id.startLayout).performClick();
        RecyclerView starts = hours.findViewById(R.id.rV_start), ends = hours.findViewById(R.id.rV_end);
        waitUntil("hour lists shown", () -> starts.getChildCount() > 0 && ends.getChildCount() > 0);
        // a late start hour and an early end one, as the lists show them scrolled to 22 and 07
        View late = starts.getChildAt(starts.getChildCount() - 1), early = ends.getChildAt(0);
        // The test takes adapter positions as hours and pads them to two digits. With the lists
        // scrolled to 22 and 07, the last visible start row and the first end row give, for
        // example, start 23 and end 07, and start then sorts after end as a string.
        String start = String.format("%02d", starts.getChildAdapterPosition(late)), end = String.format("%02d", ends.getChildAdapterPosition(early));
        assertTrue(start.compareTo(end) > 0);
        late.performClick();
        early.performClick();
        hours.findViewById(R.id.finish).performClick();
        // The label shows the hours in the order they were picked: start first, then end.
        assertEquals(start + unit + " ~ " + end + unit, hoursLabel.getText().toString());
        // The server gets the earlier hour first, for example [07:00:00,23:00:00] for start 23 and
        // end 07, and the reverse flag marks that the start is later than the end.
        waitUntil("hours stored, earliest first", () -> server("mobile/push/setting").contains("\"do-not-disturb-time\":\"[" + end + ":00:00," + start + ":00:00]\""));
        assertTrue(server("mobile/push/setting").contains("\"is-do-not-disturb-time-reverse\":true"));
        assertTrue(server("mobile/push/setting").contains("\"do-not-disturb-time-on\":true"));
    }
}
