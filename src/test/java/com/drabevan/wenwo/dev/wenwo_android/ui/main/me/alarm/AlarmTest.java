/*
 * Tests the alarm screen and the push services against the server and the Realm store. Pushes are
 * produced by acting as one user on another user's contents. The stored token and user id are then
 * switched back to the owner, so AlarmActivity loads the owner's pushes. row opens the contents
 * tab and returns the first row's title, whose text color tells read from unread, and notices
 * finds the system notice list inside its fragment. The last two tests drive the messaging and
 * instance-id services directly, to check how a notification reopens the main screen and how a
 * refreshed token is stored.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.alarm;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsLikeResult;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LikeContentsRequest;
import com.drabevan.wenwo.dev.wenwo_android.services.fcm.WenwoFirebaseInstanceIDService;
import com.drabevan.wenwo.dev.wenwo_android.services.fcm.WenwoFirebaseMessagingService;
import com.drabevan.wenwo.dev.wenwo_android.ui.SignedInTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push is listed under contents and events, stored in Realm while unread, and read once its contents is opened; a system notice opens its detail. */
public class AlarmTest extends SignedInTest {

    /**
     * Selects the tab at index 1 and waits until its list exists and shows Harbour walk. It then
     * returns the title of the first laid-out row, which assumes that push is listed first.
     */
    private static TextView row(AlarmActivity alarm) {
        ((TabLayout) alarm.findViewById(R.id.tablayout)).getTabAt(1).select();
        waitUntil("contents pushes listed", () -> alarm.findViewById(R.id.recyclerView) != null && texts(alarm.findViewById(R.id.recyclerView)).contains("Harbour walk"));
        return (TextView) ((ViewGroup) alarm.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.title);
    }

    /**
     * The notice list lives inside a SystemNotiFragment, so it is reached through the fragment
     * manager. It is null until that fragment has a view, which the callers' waitUntil tolerates.
     */
    private static ViewGroup notices(AlarmActivity alarm) {
        for (Fragment f : alarm.getSupportFragmentManager().getFragments())
            if (f instanceof SystemNotiFragment && f.getView() != null) return f.getView().findViewById(R.id.recycler_view);
        return null;
    }

    @Test
    public void aLikePushIsListedUnreadThenReadOnceItsContentsIsOpened() throws Exception {
        String writer = signIn("writer@alarm.example");
        // The writer's token is kept so the session can be handed back after the fan signs in.
        String writerToken = PreferenceHelper.Companion.getInstance().getWenwoToken();
        String cid = postContents("Harbour walk", "Start at the old pier");
        signIn("fan@alarm.example");
        AtomicReference<ContentsLikeResult> liked = new AtomicReference<>();
        // The like is sent as the fan; await blocks until the server returns the like result.
        new LikeContentsRequest().send(liked::set, cid);
        await("liked", liked);
        // Restoring the writer's token and id makes the app act as the writer again without a new
        // sign-in, so the alarm screen shows the writer's pushes.
        PreferenceHelper.Companion.getInstance().setWenwoToken(writerToken);
        PreferenceHelper.Companion.getInstance().setWenwoUserId(writer);

        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        TextView title = row(alarm);
        // The color black88 marks an unread push.
        assertEquals(alarm.getResources().getColor(R.color.black88), title.getCurrentTextColor());
        // The unread push is also stored exactly once in Realm under the contents id.
        assertEquals(1, Realm.getDefaultInstance().where(Noti.class).equalTo("externalIdNum", cid).findAll().size());

        ((View) title.getParent()).performClick();
        // The row opens the contents for a result, so the intent is read from the for-result
        // queue.
        Intent opened = shadowOf(alarm).getNextStartedActivityForResult().intent;
        assertEquals(ContentsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Creating the detail screen is the step that marks the push read. Afterwards the push
        // must leave Realm, and the server must report the newest push of this kind as read.
        Robolectric.buildActivity(ContentsDetailActivity.class, opened).setup();
        waitUntil("push dropped from Realm", () -> Realm.getDefaultInstance().where(Noti.class).equalTo("externalIdNum", cid).findAll().isEmpty());
        waitUntil("server marked it read", () -> {
            try {
                // Polls the server directly with a blocking call. An IOException is turned into an
                // AssertionError, so a network failure fails the test instead of counting as not
                // yet read.
                return WenwoApplication.getApiService().getPushMessages(1, 0).execute().body().getMessages().get(0).isRead();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });

        AlarmActivity again = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        // A fresh alarm screen reloads from the server and shows the read push in lightGray.
        assertEquals(again.getResources().getColor(R.color.lightGray), row(again).getCurrentTextColor());

        ((TabLayout) again.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Tab index 2 holds system notices; Store opened is the notice the test expects from the
        // server.
        waitUntil("notices listed", () -> notices(again) != null && texts(notices(again)).contains("Store opened"));
        notices(again).getChildAt(0).findViewById(R.id.layout).performClick();
        // The notice tap starts AlarmDetailActivity with a plain start, so its intent is read from
        // the next-started queue.
        AlarmDetailActivity notice = Robolectric.buildActivity(AlarmDetailActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        waitUntil("notice shown", () -> "Points can now be spent in the store.".equals(((TextView) notice.findViewById(R.id.comment)).getText().toString()));
    }

    @Test
    public void olderContentsPushesFollowTheFirstTen() throws Exception {
        String writer = signIn("paged@alarm.example");
        String writerToken = PreferenceHelper.Companion.getInstance().getWenwoToken();
        String cid = postContents("Harbour walk", "Start at the old pier");
        signIn("talker@alarm.example");
        // Eleven comments by another user on the writer's contents give eleven pushes, one more
        // than a first page of ten.
        for (int i = 0; i < 11; i++) WenwoApplication.getApiService().postContentsComments(cid, "0", "Comment " + i, "").blockingGet();
        PreferenceHelper.Companion.getInstance().setWenwoToken(writerToken);
        PreferenceHelper.Companion.getInstance().setWenwoUserId(writer);

        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        row(alarm);
        RecyclerView list = alarm.findViewById(R.id.recyclerView);
        // Scrolling to position 9, the tenth row, is expected to request the next page; the list
        // must then grow to 11 items.
        list.scrollToPosition(9);
        waitUntil("the 11th push appended", () -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aPushTappedWhileTheMainScreenIsOpenOpensItsQuestion() {
        signIn("tapper@alarm.example");
        // The main screen is paused and stopped, so the notification arrives while it sits in the
        // background.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        Bundle push = new Bundle();
        // A data type of 0 with external-id-num 7 is the push this test expects to open question
        // 7.
        push.putString("type", "0");
        push.putString("external-id-num", "7");
        // The service builds the notification from the RemoteMessage; the test then looks it up
        // under id 1.
        Robolectric.buildService(WenwoFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        NotificationManager notifications = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's pending intent is unwrapped to the intent it was saved with and
        // delivered to the stopped main screen as a new intent. The main screen must then start
        // QuestionDetailActivity with id 7.
        main.newIntent(shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent());
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("id"));
    }

    @Test
    public void aRefreshedPushTokenIsSentToTheServer() {
        signIn("token@alarm.example");
        Robolectric.buildService(WenwoFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // The wait passes once PreferenceHelper's push token equals the Firebase instance token.
        waitUntil("token accepted", () -> FirebaseInstanceId.getInstance().getToken().equals(PreferenceHelper.Companion.getInstance().getPushToken()));
    }
}
