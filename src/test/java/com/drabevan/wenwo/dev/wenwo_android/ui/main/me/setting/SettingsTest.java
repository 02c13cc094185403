package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.setting;

import android.content.Intent;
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

/** Job 21: the settings screen of a signed-in user. */
public class SettingsTest extends AppTest {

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
        String food = WenwoUtil.getCategoryTitle(2, settings);
        assertTrue(((TextView) settings.findViewById(R.id.tvDir)).getText().toString().contains(food));

        settings.findViewById(R.id.newSwitch).performClick();
        waitUntil("new-question push off", () -> server("mobile/push/setting").contains("\"is-answerer-push-on\":false"));

        settings.findViewById(R.id.alarmDir).performClick();
        Intent dirsIntent = nextStarted(settings, AlarmDirActivity.class);
        AlarmDirActivity dirs = Robolectric.buildActivity(AlarmDirActivity.class, dirsIntent).setup().get();
        dirs.findViewById(R.id.food).performClick();
        dirs.findViewById(R.id.finish).performClick();
        shadowOf(settings).receiveResult(dirsIntent, shadowOf(dirs).getResultCode(), shadowOf(dirs).getResultIntent());
        waitUntil("directories stored", () -> server("mobile/push/setting").contains("\"answerer-push-directory\":\"7654310\""));
        assertTrue(!((TextView) settings.findViewById(R.id.tvDir)).getText().toString().contains(food));

        settings.findViewById(R.id.logout).performClick();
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
        waitUntil("inquiry sent", () -> inquiry.getString(R.string.success_send).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(inquiry.isFinishing());

        String token = PreferenceHelper.Companion.getInstance().getWenwoToken();
        settings.findViewById(R.id.setting_locale_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        nextStarted(settings, MainActivity.class);
        assertEquals("zh_CN", LocaleHelper.getPersistedLanguage(settings, ""));
        assertTrue(!token.equals(PreferenceHelper.Companion.getInstance().getWenwoToken()));
    }
}
