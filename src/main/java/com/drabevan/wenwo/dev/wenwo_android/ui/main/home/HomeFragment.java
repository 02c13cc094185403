/*
 * Hosts the home screen: a two-page ViewPager (a NewsfeedsFragment page, then an AsksFragment
 * page) kept in step with a TabLayout, plus buttons that open the filter, my-question and search
 * screens. pageChangedByPager tells tab taps apart from page swipes, so only taps send a sub-tab
 * event. Each page change sends the time spent since startTime as a screen-view duration and then
 * restarts the clock. The filter choice goes out to FilterActivity as extras and comes back in
 * onActivityResult, which tints the filter button when any value is not its default.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment;
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.filter.FilterActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.find.question.FindActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.home.asks.AsksFragment;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.home.newsfeeds.NewsfeedsFragment;
import com.drabevan.wenwo.dev.wenwo_android.ui.myquestion.MyQuestionActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.HomeFragmentFlag;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelTimeLog;

import timber.log.Timber;

public class HomeFragment extends BaseFragment {

    static final MixPanelTimeLog mixPanelTimeLog = new MixPanelTimeLog();
    /**
     * These timestamps are static, so all instances share them; startTime is reset in onStart and
     * after each page change, and endTime is set in onPause and at each page change.
     */
    public static long startTime = 0;
    public static long endTime = 0;

    /**
     * Found by id in onCreateView and used in onActivityResult to tint its background; it is null
     * until the view exists.
     */
    AppCompatImageButton filterButton;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private static final String TAG = "HomeFragment";
    /**
     * Current filter values; 0 for category and location and -1 for group and child mean no
     * filter, the same defaults that onActivityResult reads back.
     */
    private int category = 0, location = 0;
    private int group = -1, child = -1;
    /**
     * Set true when the user starts dragging the pager, so the tab listener can tell a
     * swipe-driven tab change from a tap; the tab listener clears it after each selection.
     */
    public boolean pageChangedByPager;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach, so the bus holds this fragment only while it is
        // attached.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDetach() {
        BusProvider.getInstance().unregister(this);

        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Starts the clock for the page visible now; the next page change measures from here.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();

        endTime = System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        // Kept in a field as well as wired for clicks by the binding, because onActivityResult
        // needs it to change the background.
        filterButton = view.findViewById(R.id.filter_Button);

        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.viewpager);
        // The child fragment manager makes the two pages belong to this fragment, so they go away
        // with it.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // The ViewPagerOnTabSelectedListener superclass moves the pager to the tapped tab; the
        // overrides only add event tracking before that.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Skipped after a drag, because the swipe selected this tab through the
                // page-change listener; e.g. a swipe to page 1 sets the flag, selects tab 1, skips
                // tracking and clears the flag.
                if(!pageChangedByPager){
                    trackSubTabSelected(tab.getPosition());
                }
                pageChangedByPager = false;

                super.onTabSelected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if(!pageChangedByPager){
                    trackSubTabSelected(tab.getPosition());
                }
                pageChangedByPager = false;
                super.onTabReselected(tab);
            }
        });
        // Moves the tab indicator as the pager scrolls, which is how a swipe selects a tab and
        // reaches the listener above.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // The pager opens on page 0, so the first flag starts true.
        HomeFragmentFlag.Companion.setTimestamp(System.currentTimeMillis());
        HomeFragmentFlag.Companion.setFirstFlag(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Ends the previous page's timing: the time since startTime is sent in seconds as
                // text, e.g. start 1000 and end 4500 gives "3.5", and then startTime restarts for
                // the page now shown.
                if (position == 0) {
                    endTime = System.currentTimeMillis();
                    HomeFragmentFlag.Companion.setFirstFlag(true);
                    HomeFragmentFlag.Companion.setSecondFlag(false);

                    mixPanelTimeLog.logDuration("AsksFragment", startTime, endTime);
                    MixPanel.Companion.trackDurationEvent("AsksFragment", String.valueOf(((double)(endTime - startTime))/1000.0), "screen_view");

                    startTime = System.currentTimeMillis();
                    Timber.d("Timber@@@",position);
                    Timber.asTree().d("Timber@@@asdasdasdsadasdasdasdas");
                }
                if (position == 1) {
                    endTime = System.currentTimeMillis();
                    HomeFragmentFlag.Companion.setFirstFlag(false);
                    HomeFragmentFlag.Companion.setSecondFlag(true);

                    mixPanelTimeLog.logDuration("NewsFeedFragment", startTime, endTime);
                    MixPanel.Companion.trackDurationEvent("NewsFeedFragment", String.valueOf(((double)(endTime - startTime))/1000.0), "screen_view");
                    startTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only a user drag sets the flag; a page change caused by a tab tap leaves it
                // false, so the tap is tracked.
                if(state == ViewPager.SCROLL_STATE_DRAGGING){
                    pageChangedByPager =true;
                }

            }
        });

        return view;
    }

    /**
     * Sends a sub-tab event for a tab index: 0 reports "adopted", 1 reports "not_adopted", and any
     * other index sends nothing.
     */
    public void trackSubTabSelected(int index){
        switch (index) {
            case 0:
                MixPanel.Companion.trackSubTypedEvent("sub_tab", "adopted", getClass().getSimpleName(), "button_touch");
                MixPanel.Companion.trackButtonTouch(getClass().getSimpleName() + " sub_tab adopted");
                break;
            case 1:
                MixPanel.Companion.trackSubTypedEvent("sub_tab", "not_adopted", getClass().getSimpleName(), "button_touch");
                MixPanel.Companion.trackButtonTouch(getClass().getSimpleName() + " sub_tab not_adopted");
                break;
        }
    }

    /**
     * Click wiring for this handler and the two below is done in HomeFragment_ViewBinding, which
     * binds this one to filter_Button.
     */
    @OnClick
    void onFilterButtonClicked(){
        MixPanel.Companion.trackTypedEvent("filter", getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(getClass().getSimpleName() + " filter");

        Intent intent = new Intent(WenwoApplication.getContext(), FilterActivity.class);
        // These extra keys, spelling included, must match the ones read back in onActivityResult;
        // request code 0 below is the code that onActivityResult checks.
        intent.putExtra("categroy", category);
        intent.putExtra("location", location);
        intent.putExtra("group", group);
        intent.putExtra("child", child);

        startActivityForResult(intent, 0);
    }

    @OnClick
    void onMyQuestionButtonClicked(){
        // With no stored user id the user goes to login instead, and the my-question screen is not
        // opened.
        if (PreferenceHelper.Companion.getInstance().getWenwoUserId() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }

        startActivity(new Intent(WenwoApplication.getContext(), MyQuestionActivity.class));
    }

    @OnClick
    void onFindClicked() {

        new StringBuilder("Newsfeedflag : ").append(HomeFragmentFlag.Companion.getFirstFlag());
        new StringBuilder("Asksflag : ").append(HomeFragmentFlag.Companion.getSecondFlag());
        MixPanel.Companion.trackTypedEvent("open_search", getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(getClass().getSimpleName() + " open_search");

        startActivity(new Intent(getActivity(), FindActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen fails the RESULT_OK check, so the saved values and the tint
        // stay as they were.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Missing extras fall back to the no-filter defaults, so an absent key counts as
            // unfiltered.
            category = data.getIntExtra("categroy", 0);
            location = data.getIntExtra("location", 0);
            group = data.getIntExtra("group", -1);
            child = data.getIntExtra("child", -1);

            // Any value off its default marks the filter as active: e.g. category 3 with the rest
            // at defaults tints the button, and all defaults clear the tint.
            if(category != 0 || location != 0 || group != -1 || child != -1){
                Drawable drawable = filterButton.getBackground();
                drawable.setColorFilter(getResources().getColor(R.color.filter_background), PorterDuff.Mode.SRC_ATOP);
            }else {
                Drawable drawable = filterButton.getBackground();
                drawable.clearColorFilter();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Supplies the two pages; as a state adapter it may destroy off-screen page fragments and
     * later recreate them through getItem.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            // Position 0 is the news-feed page and 1 is the asks page; getCount limits requests to
            // these two positions.
            switch (position) {
                case 0:
                    fragment = NewsfeedsFragment.newInstance();
                    break;
                case 1:
                    fragment = AsksFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
