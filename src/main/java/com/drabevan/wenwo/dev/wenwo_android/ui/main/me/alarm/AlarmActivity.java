/*
 * Hosts a three-tab notification screen. onCreate opens a Realm instance and sends an unread-push
 * request with this activity as the listener. Only the success callback saves the pushes through
 * RealmHelper, attaches the pager adapter and links the pager and tabs, so until that callback
 * runs the pager has no pages. The Realm opened in onCreate is the one the save step writes into,
 * and onDestroy closes it. The cancel button records two analytics events and finishes the
 * activity.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.alarm;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.UnReadPushResult;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetUnreadPushRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;

import io.realm.Realm;

public class AlarmActivity extends BaseActivity implements GetUnreadPushRequest.ResultListener {

    private static final String TAG = "AlarmActivity";

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;

    /**
     * Owned by this activity: opened in onCreate, written to by getUnreadPushSuccessed, closed in
     * onDestroy.
     */
    Realm realm;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarm);

        realm = Realm.getDefaultInstance();

        // The activity itself receives the result through the GetUnreadPushRequest.ResultListener
        // callbacks below.
        new GetUnreadPushRequest().send(this);

    }

    @OnClick(R.id.alarm_cancel)
    void onCancel() {

        MixPanel.Companion.trackTypedEvent(
                "close",
                this.getClass().getSimpleName(),
                "button_touch");

        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName() + " close");

        finish();
    }

    @Override
    public void onDestroy() {
        // Checks both null and closed state, so onDestroy works whether or not the instance was
        // opened or already closed.
        if(realm!=null && !realm.isClosed()){
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    public void getUnreadPushSuccessed(UnReadPushResult result) {

        // Stores the unread and the read message lists into the activity's Realm before the pages
        // are built.
        RealmHelper.savePushes(realm, result.getMessages(), result.getReadMessages());
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(adapter);
        // Listeners run both ways: swiping a page moves the selected tab, and tapping a tab moves
        // the pager.
        TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout);
        mViewPager.addOnPageChangeListener(tabLayoutOnPageChangeListener);
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
    }

    @Override
    public void getUnreadPushFailed() {

    }

    /**
     * A state pager adapter may destroy and recreate page fragments as the user swipes, so getItem
     * builds a new instance on each call instead of caching one.
     */
    class PagerAdapter extends FragmentStatePagerAdapter{
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public final Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0: {
                    fragment = QandAFragment.newInstance();
                    break;
                }
                case 1: {
                    fragment = ContentAndEventFragment.Companion.newInstance();
                    break;
                }
                case 2: {
                    fragment = SystemNotiFragment.newInstance();
                    break;
                }
                default: {
                    break;
                }
            }

            return fragment;
        }

        @Override
        public final int getCount() {
            // Fixed at three, so the pager asks getItem only for positions 0, 1 and 2.
            return 3;
        }
    }

}
