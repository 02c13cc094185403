/*
 * Shows the user's answers in a paged, pull-to-refresh list, or a guide panel when the count given
 * to newInstance is zero. loadAnswers sends a UserAnswerRequest with a start index and the stored
 * user id. The response arrives at onUserAnswerRequstSuccessed, which creates the adapter on the
 * first data or else clears the list on reload and appends the page. Binding the last row asks for
 * the next page, using that row's question id as the start index, guarded by mLoading and
 * noMoreData. Tapping a row opens QuestionDetailActivity for that question.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.myquestion;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.UserAnswer;
import com.drabevan.wenwo.dev.wenwo_android.http.models.UserAnswerResult;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.UserAnswerRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;

import java.util.List;

import timber.log.Timber;

public class MyAnswerFragment extends BaseFragment implements
        UserAnswerRequest.ResultListener {

    @BindView(R.id.swiperefresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.guideLayout) ConstraintLayout mGuideLayout;

    private MyQuestionAdapter adapter;
    /**
     * mReloading tells the result handler whether to replace or append rows. mLoading blocks
     * overlapping page requests. noMoreData is set once a page returns fewer than 10 rows.
     */
    private boolean mReloading;
    private boolean mLoading;
    boolean noMoreData = false;

    TextView goQuestionButton;
    /**
     * Read from the arguments; 0 shows the guide and skips the initial load.
     */
    private int count;

    public static MyAnswerFragment newInstance(int count) {

        MyAnswerFragment fragment = new MyAnswerFragment();
        Bundle args = new Bundle();
        // Stored under the "count" key, which onCreate reads back.
        args.putInt("count", count);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, count stays 0 and the guide is shown.
            count = getArguments().getInt("count");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_answer, container, false);
        ButterKnife.bind(this, view);

        Timber.asTree().d("나의 답변");

        goQuestionButton = (TextView)mGuideLayout.findViewById(R.id.go_question);
        goQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guide button's only action is closing the hosting activity.
                getActivity().finish();
            }
        });

        // Example: newInstance(0) shows only the guide and never loads, while newInstance(3) hides
        // the guide and loads from index 0.
        if (count == 0) {
            mGuideLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mGuideLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);

            loadAnswers(0);
        }

        // The refresh listener is set in both branches, but when count is 0 the refresh layout is
        // hidden.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                loadAnswers(0);
            }
        });
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    // startIdx 0 reloads the list from the beginning, otherwise the next page is requested
    final void loadAnswers(int startIdx) {
        // A reload also clears noMoreData, so paging can resume after an earlier short page.
        if (startIdx == 0) {
            mReloading = true;
            noMoreData = false;
        } else {
            mReloading = false;
        }

        // parseInt throws NumberFormatException if the stored user id is not numeric.
        String userId = PreferenceHelper.Companion.getInstance().getWenwoUserId();
        // Set before sending, so a last-row bind during the request does not start a second one.
        mLoading = true;
        new UserAnswerRequest().send(this, startIdx, Integer.parseInt(userId));
    }

    @Override
    public void onUserAnswerRequstSuccessed(UserAnswerResult result) {
        mLoading = false;
        // Example: 10 rows keeps paging open, 7 rows sets noMoreData, and 0 rows sets it and
        // returns.
        int size = result.getQuestionList().size();
        if (size == 0 || size < 10)
            noMoreData = true;

        if (size == 0) {
            // An empty page leaves the current list untouched.
            return;
        }

        if (adapter == null) {
            // The adapter keeps the result's own list as its backing list, and later pages are
            // added to it in place.
            adapter = new MyQuestionAdapter(result.getQuestionList());
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        } else {
            // On reload, the old rows are dropped so the first page replaces them instead of being
            // appended.
            if (mReloading) {
                adapter.questions.clear();
            }

            adapter.questions.addAll(result.getQuestionList());
            adapter.notifyDataSetChanged();
            // Ends the pull-to-refresh indicator once the new rows are in place.
            mRefreshLayout.setRefreshing(false);
        }
    }

    class MyQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Shared with the fragment, which clears and appends to it directly before calling
         * notifyDataSetChanged.
         */
        List<UserAnswer> questions;

        public MyQuestionAdapter(List<UserAnswer> questions) {
            this.questions = questions;
        }

        @Override
        public final int getItemCount() {
            return questions.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_answer, parent, false);
            return new MyQuestionViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MyQuestionViewHolder viewHolder = (MyQuestionViewHolder) holder;

            new StringBuilder().append(position).append(" / ").append(questions.size());

            // Reaching the last item requests the next page
            if (position == questions.size() - 1) {
                // The last row's question id becomes the next startIdx, and it is requested only
                // while noMoreData is false and no request is pending.
                int lastId = questions.get(position).getQuestion_id_num();
                // Skipped after a short page or while a request is pending, so scrolling back to
                // the end cannot queue duplicate requests.
                if (!noMoreData && !mLoading) {
                    loadAnswers(lastId);
                }
            }

            final UserAnswer question = questions.get(position);

            // The icon shows only for answers whose state is true.
            if (question.getState()) {
                viewHolder.iv_icon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_icon.setVisibility(View.GONE);
            }

            viewHolder.tv_title.setText(question.getQuestion_title());
            viewHolder.tv_content.setText(question.getAnswer_content());

            String writtenDateTime = WenwoUtil.getRelativeTime(question.getWritten_date_time());
            viewHolder.tv_date.setText(writtenDateTime);

            // The location name comes from si, gu and dong; an empty result hides the divider, the
            // icon and the text together.
            String locationName = RealmHelper.getLocationName(
                        question.getSi(),
                        question.getGu(),
                        question.getDong());

            if (!TextUtils.isEmpty(locationName)) {
                viewHolder.line_directory.setVisibility(View.VISIBLE);
                viewHolder.iv_location.setVisibility(View.VISIBLE);
                viewHolder.tv_location.setVisibility(View.VISIBLE);
                viewHolder.tv_location.setText(locationName);
            } else {
                viewHolder.line_directory.setVisibility(View.GONE);
                viewHolder.iv_location.setVisibility(View.GONE);
                viewHolder.tv_location.setVisibility(View.GONE);
            }

            // Both the marker image and the category title are derived from the same directory
            // value.
            int marker = WenwoUtil.getCategoryMarkerRes(question.getDirectory());
            viewHolder.iv_directory.setImageResource(marker);

            String dictoryName = WenwoUtil.getCategoryTitle(question.getDirectory(),
                    viewHolder.itemView.getContext());
            viewHolder.tv_directory.setText(dictoryName);

            // The listener captures the bind-time position and reads the row from questions when
            // clicked.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
                    // The question id is passed as a String extra under "id".
                    intent.putExtra("id", questions.get(position).getQuestion_id_num().toString());
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, which uses
     * MyAnswerFragment$MyQuestionViewHolder_ViewBinding.
     */
    class MyQuestionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout) ConstraintLayout layout;
        @BindView(R.id.iv_icon) ImageView iv_icon;
        @BindView(R.id.tv_title) TextView tv_title;
        @BindView(R.id.tv_content) TextView tv_content;
        @BindView(R.id.tv_date) TextView tv_date;

        @BindView(R.id.iv_location_icon) ImageView iv_location;
        @BindView(R.id.tv_location) TextView tv_location;

        /**
         * This divider is shown or hidden together with the location icon and text.
         */
        @BindView(R.id.divide_line1) View line_directory;

        @BindView(R.id.iv_directory_icon) ImageView iv_directory;
        @BindView(R.id.tv_directory) TextView tv_directory;

        public MyQuestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
