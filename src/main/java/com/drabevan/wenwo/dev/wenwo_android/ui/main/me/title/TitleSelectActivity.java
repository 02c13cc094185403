/*
 * Screen where a user picks one question title and one answer title, or only views another user's
 * titles when an id extra is given. onCreate requests the title list, and onTitleList splits it by
 * type into questionTitles and answerTitles before setting up the pager. The pager's two fragments
 * read those lists from this activity and mark the chosen title through its set number. onComplete
 * reads the marks back, sends the chosen ids with MyInfoRequest and returns the titles' text to
 * the caller. The MyInfoRequest result callbacks do nothing.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.title;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Title;
import com.drabevan.wenwo.dev.wenwo_android.http.models.TitleList;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.MyInfoRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.TitleListRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;

import java.util.ArrayList;
import java.util.List;

public class TitleSelectActivity extends BaseActivity implements MyInfoRequest.ResultListener, TitleListRequest.ResultListener {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;

    @BindView(R.id.complete_button)
    TextView mCompleteButton;

    /**
     * Display text of the chosen titles, returned as result extras; each keeps its earlier value,
     * initially null, when no title of that kind is chosen.
     */
    String question, answer;
    String id;
    /**
     * Raw type extra, parsed later as the starting page index: 0 for questions, 1 for answers.
     */
    String type;

    List<Title> questionTitles;
    List<Title> answerTitles;

    /**
     * Each fragment the adapter creates is appended here.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_select);

        type = null;

        Bundle extra = getIntent().getExtras();

        if(extra != null) {
            // An id means another user's titles are shown: the complete button is hidden and
            // disabled, and the fragments are built in type 1 so their list rows cannot be picked.
            if (extra.containsKey("id")) {
                id = extra.getString("id");
                mCompleteButton.setEnabled(false);
                mCompleteButton.setVisibility(View.GONE);
            }

            if(extra.containsKey("type")) {
                type = extra.getString("type");
            }
        }

        // Falls back to the stored id of the signed-in user; parseInt throws NumberFormatException
        // when the id is not a decimal integer.
        String userId = id != null? id : PreferenceHelper.Companion.getInstance().getWenwoUserId();
        // The activity is the listener, so the reply arrives in onTitleList.
        new TitleListRequest().send(this, Integer.parseInt(userId));
    }

    @OnClick(R.id.close_button)
    void onCancel() {
        MixPanel.Companion.trackTypedEvent("close", this.getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName() + " close");

        finish();
    }

    @OnClick(R.id.complete_button)
    void onComplete() {

        // questionTitles is null until onTitleList has run, so completing earlier does nothing.
        if(questionTitles == null || answerTitles == null) return;

        // The local question holds the id sent to the server, while the field this.question holds
        // the display text; if several titles carry a set number, the last one wins.
        String question = null;
        for(Title title : questionTitles) {
            if(title.getSetNumber() != null) {
                question = title.getId().toString();
                this.question = title.getTitle();
            }
        }

        String answer = null;
        for(Title title : answerTitles) {
            if(title.getSetNumber() != null) {
                answer = title.getId().toString();
                this.answer = title.getTitle();
            }
        }

        // A kind with no chosen title is sent as an empty string, not null.
        if(question == null) question = "";
        if(answer == null) answer = "";

        MyInfoRequest myInfoRequest = new MyInfoRequest();
        // Only the question and answer positions are filled. The result is not awaited, because
        // the activity finishes right after this.
        myInfoRequest.send(this, null, null, null, null, null,
                question, answer, null, null, null, null, null, null, false);

        Intent intent = new Intent();
        intent.putExtra("question", this.question);
        intent.putExtra("answer", this.answer);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTitleList(final TitleList titleList) {

        answerTitles = new ArrayList<>();
        questionTitles = new ArrayList<>();

        for(Title title : titleList.getTitle_list()) {
            // Type 0 marks a question title; any other value puts the title in the answer list.
            if(title.getType() == 0) questionTitles.add(title);
            else answerTitles.add(title);
        }

        // The adapter is set only now, so the fragments, which read questionTitles and
        // answerTitles in their onCreate, never run before the lists are assigned.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The two listeners keep tab and page selection in step both ways.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        // For example, "1" opens the answer tab; a non-numeric value is logged to Crashlytics and
        // the pager stays on its first page.
        if(type != null) {
            try {
                mViewPager.setCurrentItem(Integer.parseInt(type));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }

    class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            // Position 0 is the question page and 1 the answer page; the fragment type is 1 when
            // viewing another user and 0 when editing one's own titles.
            switch(position) {
                case 0: {
                    if (id != null)
                        fragment = QuestionTitleFragment.newInstance(1);
                    else
                        fragment = QuestionTitleFragment.newInstance(0);

                }
                    break;
                case 1: {
                    if (id != null)
                        fragment = AnswerTitleFragment.newInstance(1);
                    else
                        fragment = AnswerTitleFragment.newInstance(0);
                }
                    break;
            }

            fragments.add(fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two switch cases.
            return 2;
        }
    }

    /**
     * MyInfoRequest callbacks; all four are empty because onComplete finishes without waiting for
     * the reply.
     */
    @Override
    public void onModifyInfoSucceed() {}

    @Override
    public void onModifyInfoFailed() {}

    @Override
    public void onNickNameDuplicated() {}

    @Override
    public void onEmailDuplicated() {}
}
