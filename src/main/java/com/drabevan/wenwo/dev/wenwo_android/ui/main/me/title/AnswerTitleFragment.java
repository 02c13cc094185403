/*
 * Lets the user pick one answer title from the activity's answerTitles list. The chosen title sits
 * in a pinned CustomTitle at the top, and every other title is listed below as its own CustomTitle
 * row in a LinearLayout. The Title objects belong to the activity, so moving a title between the
 * pinned slot and the list is done only by setting or clearing its set number, which the activity
 * later reads in onComplete. Rows can be picked only when the fragment was created with type 0.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.title;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Title;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomTitle;

import java.util.List;

public class AnswerTitleFragment extends BaseFragment {

    @BindView(R.id.custom_title)
    CustomTitle mCustomTitle;

    @BindView(R.id.container_layout)
    LinearLayout mLinearLayout;

    private Unbinder unbinder;

    /**
     * Mode read from the arguments; 0 makes list rows selectable, and a missing key reads as 1.
     */
    int type;

    /**
     * The activity's own answerTitles instance, not a copy, so set-number changes made here are
     * what the activity sees.
     */
    List<Title> titles;

    public static AnswerTitleFragment newInstance(int type) {
        AnswerTitleFragment fragment = new AnswerTitleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if(getArguments() != null)
            type = getArguments().getInt("type", 1);

        // The activity fills answerTitles before it creates the pager, so the list is already
        // assigned when this runs.
        if(getContext() instanceof TitleSelectActivity) {
            titles = ((TitleSelectActivity)getContext()).answerTitles;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_answer_title, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Starts empty; the loop then pins the title that has a set number, and if several have
        // one, the last in list order ends up pinned.
        mCustomTitle.setInfo(null);

        if(titles.size() != 0) {
            for(Title title : titles) {
                if(title.getSetNumber() == null) {
                    addTitleView(title);
                } else {
                    mCustomTitle.setInfo(title);
                }
            }
        }
        return view;
    }

    @OnClick(R.id.custom_title)
    void onTitle() {
        // Tapping the pinned title unselects it: it is appended to the bottom of the list and the
        // slot is cleared. This is bound in every mode, not only type 0.
        Title title = mCustomTitle.getTitle();

        if(title != null) {
            title.setSetNumber(null);
            addTitleView(title);
            mCustomTitle.setInfo(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void addTitleView(Title title) {

        CustomTitle customTitle = new CustomTitle(getContext());
        customTitle.setInfo(title);

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // getDimension returns pixels as a float and the cast truncates, so 27.5 becomes 27.
        int dp10 = (int) getResources().getDimension(R.dimen.margin_10dp);

        params.setMargins(0,dp10,0,dp10);
        customTitle.setLayoutParams(params);

        if(type == 0) {
            customTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The currently pinned title, if any, goes back to the list before the tapped
                    // row is removed, so no title is lost in the swap; the returned one is
                    // appended at the bottom.
                    Title title = mCustomTitle.getTitle();

                    if(title != null) {
                        title.setSetNumber(null);
                        addTitleView(title);
                    }

                    CustomTitle customTitle = (CustomTitle)v;

                    mLinearLayout.removeView((customTitle));

                    title = customTitle.getTitle();
                    // Marks the tapped title as chosen; onComplete treats any non-null set number
                    // as the selection.
                    title.setSetNumber(1);

                    mCustomTitle.setInfo(title);
                }
            });
        }

        mLinearLayout.addView(customTitle);
    }
}
