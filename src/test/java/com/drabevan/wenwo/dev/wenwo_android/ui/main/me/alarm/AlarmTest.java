package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.alarm;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti;
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsLikeResult;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LikeContentsRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.SignedInTest;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: a push is listed under contents and events, stored in Realm while unread, and read once its contents is opened; a system notice opens its detail. */
public class AlarmTest extends SignedInTest {

    private static TextView row(AlarmActivity alarm) {
        ((TabLayout) alarm.findViewById(R.id.tablayout)).getTabAt(1).select();
        waitUntil("contents pushes listed", () -> alarm.findViewById(R.id.recyclerView) != null && texts(alarm.findViewById(R.id.recyclerView)).contains("Harbour walk"));
        return (TextView) ((ViewGroup) alarm.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.title);
    }

    private static ViewGroup notices(AlarmActivity alarm) {
        for (Fragment f : alarm.getSupportFragmentManager().getFragments())
            if (f instanceof SystemNotiFragment && f.getView() != null) return f.getView().findViewById(R.id.recycler_view);
        return null;
    }

    @Test
    public void aLikePushIsListedUnreadThenReadOnceItsContentsIsOpened() throws Exception {
        String writer = signIn("writer@alarm.example");
        String writerToken = PreferenceHelper.Companion.getInstance().getWenwoToken();
        String cid = postContents("Harbour walk", "Start at the old pier");
        signIn("fan@alarm.example");
        AtomicReference<ContentsLikeResult> liked = new AtomicReference<>();
        new LikeContentsRequest().send(liked::set, cid);
        await("liked", liked);
        PreferenceHelper.Companion.getInstance().setWenwoToken(writerToken);
        PreferenceHelper.Companion.getInstance().setWenwoUserId(writer);

        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        TextView title = row(alarm);
        assertEquals(alarm.getResources().getColor(R.color.black88), title.getCurrentTextColor());
        assertEquals(1, Realm.getDefaultInstance().where(Noti.class).equalTo("externalIdNum", cid).findAll().size());

        ((View) title.getParent()).performClick();
        Intent opened = shadowOf(alarm).getNextStartedActivityForResult().intent;
        assertEquals(ContentsDetailActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(ContentsDetailActivity.class, opened).setup();
        waitUntil("push dropped from Realm", () -> Realm.getDefaultInstance().where(Noti.class).equalTo("externalIdNum", cid).findAll().isEmpty());
        waitUntil("server marked it read", () -> {
            try {
                return WenwoApplication.getApiService().getPushMessages(1, 0).execute().body().getMessages().get(0).isRead();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });

        AlarmActivity again = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        assertEquals(again.getResources().getColor(R.color.lightGray), row(again).getCurrentTextColor());

        ((TabLayout) again.findViewById(R.id.tablayout)).getTabAt(2).select();
        waitUntil("notices listed", () -> notices(again) != null && texts(notices(again)).contains("Store opened"));
        notices(again).getChildAt(0).findViewById(R.id.layout).performClick();
        AlarmDetailActivity notice = Robolectric.buildActivity(AlarmDetailActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        waitUntil("notice shown", () -> "Points can now be spent in the store.".equals(((TextView) notice.findViewById(R.id.comment)).getText().toString()));
    }
}
