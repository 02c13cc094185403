/*
 * Shows the user's stored questions as a paged, pull-to-refresh list, or a guide panel linking to
 * hot questions when the `count` argument is zero. Pages are fetched through StoredQuestionRequest
 * with this fragment as its listener. `onStoredQuestion` either builds the adapter from the first
 * result or appends to the adapter's list, clearing it first when the request started from the
 * top. Binding the last row asks for the page after that row's stored id. `isFirst` and
 * `requestedStoredID` are shared by the request method, the result callback and the adapter to
 * tell fresh loads from next pages and to avoid repeats.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.myquestion;

import android.content.Context;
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
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.StoredQuestion;
import com.drabevan.wenwo.dev.wenwo_android.http.models.StoredQuestionResult;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.StoredQuestionRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.main.hotquestions.NewHotQuestionsActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;

import java.util.List;

import timber.log.Timber;

public class MyStorageFragment extends BaseFragment implements StoredQuestionRequest.ResultListener{

    @BindView(R.id.guideLayout)
    ConstraintLayout mGuideLayout;
    @BindView(R.id.storedQuestionList)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshQuestionList)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Read from the arguments in `onCreate`; zero makes `onCreateView` show only the guide panel.
     */
    private int count;

    /**
     * Reflects the most recent request sent; `onStoredQuestion` reads it to decide whether to
     * replace or append.
     */
    private boolean isFirst = true;
    private MyQuestionAdapter adapter;
    /**
     * Stored id of the last page request; -1 means none, so any row's id differs from it.
     */
    private int requestedStoredID = -1;

    public MyStorageFragment() {
        // Required empty public constructor
    }

    /**
     * Puts `count` in the argument Bundle, which the framework restores with the fragment, instead
     * of passing it through a constructor.
     */
    public static MyStorageFragment newInstance(int count) {
        MyStorageFragment fragment = new MyStorageFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made with the empty constructor has no arguments, leaving `count` at 0 and
        // thus showing the guide panel.
        if (getArguments() != null) {
            count = getArguments().getInt("count");
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Starts loading from the top as soon as the fragment is attached, before its views are
        // created.
        requestStoredQuestions(0);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_question, container, false);
        // Fills the @BindView fields from the inflated layout; the visibility code below depends
        // on them being set.
        ButterKnife.bind(this, rootView);

        Timber.asTree().d("저장 Q/A");

        // The guide panel's button opens the hot-questions screen so the user can find questions
        // to store.
        goQuestionView = (TextView) mGuideLayout.findViewById(R.id.go_question);
        goQuestionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewHotQuestionsActivity.class);
                startActivity(intent);
            }
        });

        // With no stored questions, only the guide is shown and no list request is made here;
        // otherwise the list is shown and loaded from the top.
        if (count == 0) {
            mGuideLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
        }
        else {
            mGuideLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);

            requestStoredQuestions(0);
        }

        // Pull-to-refresh reloads from the top, which makes the next result replace the current
        // rows.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                requestStoredQuestions(0);
            }
        });

        return rootView;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    View view;
    TextView goQuestionView;

    // storedID 0 loads the list from the start; otherwise the page after that stored id is loaded
    final void requestStoredQuestions(int storedID) {
        // Stored id 0 marks a fresh load; resetting `requestedStoredID` lets the last row trigger
        // paging again after a refresh, even for an id already requested before.
        isFirst = storedID == 0;
        if (isFirst) requestedStoredID = -1;
        StoredQuestionRequest request = new StoredQuestionRequest();

        new StringBuilder("mIsFirst : ").append(isFirst);
        // The result comes back through `onStoredQuestion` on this fragment.
        request.send(this, storedID);
    }

    @Override
    public void onStoredQuestion(StoredQuestionResult resultModel) {
        // An empty page only stops the refresh spinner; the rows already shown are kept.
        if(resultModel.getQuestionList().size() == 0) {
            mRefreshLayout.setRefreshing(false);
        } else {
            // The first non-empty result becomes the adapter's own list, and later pages are added
            // to that same list object.
            if(adapter == null) {
                adapter = new MyQuestionAdapter(resultModel.getQuestionList());
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            } else {
                // Clearing on a fresh load keeps a refresh from duplicating rows; next pages are
                // appended to the end.
                if(isFirst) adapter.questions.clear();

                adapter.questions.addAll(resultModel.getQuestionList());
                adapter.notifyDataSetChanged();
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Adapter over the stored-question list; besides filling rows, binding the last row requests
     * the following page.
     */
    class MyQuestionAdapter extends RecyclerView.Adapter {

        List<StoredQuestion> questions;
        public MyQuestionAdapter(List<StoredQuestion> questions) {
            this.questions = questions;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_my_question_detail, parent, false);
            return new MyQuestionViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MyQuestionViewHolder viewHolder = (MyQuestionViewHolder) holder;

            new StringBuilder().append(position).append(" / ").append(questions.size());

            final StoredQuestion question = questions.get(position);

            // The row icon is always hidden in this list.
            viewHolder.iv_icon.setVisibility(View.GONE);

            viewHolder.tv_title.setText(question.getQuestion_title());
            viewHolder.tv_content.setText(question.getQuestion_content());
            viewHolder.tv_date.setText(WenwoUtil.getRelativeTime(question.getWritten_date_time()));

            // The location name comes from the question's si, gu and dong values. Because rows are
            // recycled, both branches set the visibility of the divider, location icon and
            // location text, so a reused row never keeps the previous question's state.
            String location = RealmHelper.getLocationName(question.getSi(), question.getGu(), question.getDong());
            if(!TextUtils.isEmpty(location)) {
                viewHolder.line_directory.setVisibility(View.VISIBLE);
                viewHolder.iv_location.setVisibility(View.VISIBLE);
                viewHolder.tv_location.setVisibility(View.VISIBLE);

                viewHolder.tv_location.setText(location);
            } else {
                viewHolder.line_directory.setVisibility(View.GONE);
                viewHolder.iv_location.setVisibility(View.GONE);
                viewHolder.tv_location.setVisibility(View.GONE);
            }
            // The category icon and title are both derived from the question's directory value.
            viewHolder.iv_directory.setImageResource(WenwoUtil.getCategoryMarkerRes(question.getDirectory()));
            viewHolder.tv_directory.setText(WenwoUtil.getCategoryTitle(question.getDirectory(), viewHolder.itemView.getContext()));

            // A tap opens the question detail, passing the question id as a string extra named
            // "id", looked up by the position captured at bind time.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyStorageFragment.this.getContext(), QuestionDetailActivity.class);
                    intent.putExtra("id", questions.get(position).getQuestion_id_num().toString());
                    MyStorageFragment.this.startActivity(intent);
                }
            });

            // reaching the last item loads the next page
            if(position > 5 && (position == (questions.size() -1))) {
                // Paging needs a position above 5, so a list of six or fewer rows never asks for
                // more. With 10 rows, binding position 9 sends row 9's stored id, say 42.
                // Rebinding row 9 before the new page arrives finds 42 already in
                // `requestedStoredID` and sends nothing.
                int storedID = questions.get(position).getQuestion_stored_id_num();
                if(storedID != requestedStoredID) {
                    requestedStoredID = storedID;
                    requestStoredQuestions(storedID);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return questions.size();
        }
    }

    /**
     * Row holder whose fields are filled by `ButterKnife.bind` in the constructor through the
     * generated binding for this class.
     */
    class MyQuestionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_layout)
        ConstraintLayout layout;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.iv_location_icon)
        ImageView iv_location;
        @BindView(R.id.tv_location)
        TextView tv_location;
        @BindView(R.id.divide_line1)
        View line_directory;
        @BindView(R.id.iv_directory_icon)
        ImageView iv_directory;
        @BindView(R.id.tv_directory)
        TextView tv_directory;

        public MyQuestionViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
