/*
 * Lets the user pick one question title from the activity's questionTitles list. The chosen title
 * is shown in the pinned CustomTitle at the top, and the rest appear as CustomTitle rows added to
 * a LinearLayout. Selection lives only in each shared Title's set number: non-null means pinned,
 * null means listed. The activity reads these marks when the user completes. Row taps swap the
 * pinned title only in type 0.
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

public class QuestionTitleFragment extends BaseFragment {

    @BindView(R.id.custom_title)
    CustomTitle mCustomTitle;

    @BindView(R.id.container_layout)
    LinearLayout mLinearLayout;

    private Unbinder unbinder;
    private List<Title> titles;
            /**
             * Mode from the arguments: 0 lets rows be picked, 1 shows them without a tap handler,
             * and a missing key gives 1.
             */
            int type;

    public static QuestionTitleFragment newInstance(int type) {
        QuestionTitleFragment fragment = new QuestionTitleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        // A retained instance keeps type and the titles reference across configuration changes,
        // and onCreate is not run again for it then.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if(getArguments() != null)
            type = getArguments().getInt("type", 1);

        if(getContext() instanceof TitleSelectActivity) {
            // Shares the activity's questionTitles instance, so marks set here are seen by
            // onComplete.
            titles = ((TitleSelectActivity)getContext()).questionTitles;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_question_title, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Cleared first; the loop pins whichever title has a set number, the last one if there are
        // several, and lists all others in order.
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

        // Unselects the pinned title by clearing its mark and moving it to the end of the list.
        // ButterKnife binds this in both modes.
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

        // Pixel size as a float, truncated by the cast; for example 31.5 becomes 31.
        int dp10 = (int) getResources().getDimension(R.dimen.margin_10dp);

        params.setMargins(0,dp10,0,dp10);
        customTitle.setLayoutParams(params);

        if(type == 0) {
            customTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Returns the previously pinned title to the list first, so after the tapped
                    // row is removed exactly one title carries a set number.
                    Title title = mCustomTitle.getTitle();

                    if(title != null) {
                        title.setSetNumber(null);
                        addTitleView(title);
                    }

                    CustomTitle customTitle = (CustomTitle)v;

                    mLinearLayout.removeView((customTitle));

                    title = customTitle.getTitle();
                    // Any non-null set number counts as chosen; 1 is the value used.
                    title.setSetNumber(1);

                    mCustomTitle.setInfo(title);
                }
            });
        }

        mLinearLayout.addView(customTitle);
    }
}
