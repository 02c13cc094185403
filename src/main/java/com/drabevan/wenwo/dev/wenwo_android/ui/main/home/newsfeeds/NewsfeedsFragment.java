/*
 * Shows the adopted-question feed in a RecyclerView with a header, question rows and a footer.
 * loadQuestions sends AdoptedQuestionListRequest and notes whether it asked for the first page.
 * The reply either builds a fresh adapter or appends to the current one. The adapter drives paging
 * itself: binding the footer calls loadQuestions with the last question's id. Its loadingNextPage
 * and lastPage flags, which the fragment's callbacks clear or set, keep it from asking twice or
 * past the end. The first view and pull-to-refresh both load page 0.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home.newsfeeds;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptQuestion;
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptQuestionList;
import com.drabevan.wenwo.dev.wenwo_android.http.models.BannerV1;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.AdoptedQuestionListRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * News feed tab of HomeFragment: banners and two hot questions on top, then the adopted questions,
 * paged by the id of the last question shown.
 */
public class NewsfeedsFragment extends BaseFragment implements AdoptedQuestionListRequest.ResultListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private NewsfeedsAdapter adapter;
    /**
     * Decides whether the next reply replaces the adapter or is appended; a last id of 0 means the
     * first page.
     */
    private boolean isFirstPage;

    public static NewsfeedsFragment newInstance() {
        return new NewsfeedsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newsfeeds, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new NewsfeedItemDecoration(getActivity()));
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadQuestions(0);
            }
        });
        loadQuestions(0);
        return view;
    }

    private void loadQuestions(int lastQuestionId) {
        isFirstPage = lastQuestionId == 0;
        new AdoptedQuestionListRequest().send(this, lastQuestionId, null, null, null, null, null, null);
    }

    @Override
    public void onAdoptedQuestionList(AdoptQuestionList list) {
        // A first page, or any reply that arrives before an adapter exists, builds a new adapter.
        // This drops earlier rows and starts both paging flags at false.
        if (isFirstPage || adapter == null) {
            adapter = new NewsfeedsAdapter(getActivity(), list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.loadingNextPage = false;
            // Row 0 is the header, so the first new question lands at the old count plus one. For
            // example, with 10 questions the new rows start at position 11, pushing the footer
            // down.
            int positionStart = adapter.questions.size() + 1;
            adapter.questions.addAll(list.getAdopted_question_list());
            adapter.notifyItemRangeInserted(positionStart, list.getAdopted_question_list().size());
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRequestFailed() {
        // Clears the guard so the footer can ask again the next time it is bound.
        if (adapter != null) {
            adapter.loadingNextPage = false;
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLastQuestion() {
        if (adapter != null) {
            adapter.lastPage = true;
            // Rebinds the footer, which is the last row, so it shows noResult and stops asking.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Rows: 0 is the header, then one row per adopted question, then the footer. Binding the footer
     * asks for the page after the last question until the server reports the last one.
     */
    class NewsfeedsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        private final List<BannerV1> banners;
        private final List<AdoptQuestion> hotQuestions;
        final List<AdoptQuestion> questions;
        /**
         * Set once the server reports no more questions; the footer then shows noResult and stops
         * paging.
         */
        boolean lastPage;
        /**
         * True from the footer's request until a reply or failure arrives, which blocks a second
         * request while one is pending.
         */
        boolean loadingNextPage;

        NewsfeedsAdapter(Context context, AdoptQuestionList list) {
            this.context = context;
            // Missing lists become empty ones, so the sizes and loops below need no null checks.
            this.banners = list.getBanner() != null ? list.getBanner() : new ArrayList<BannerV1>();
            this.hotQuestions = list.getHot_questions() != null ? list.getHot_questions() : new ArrayList<AdoptQuestion>();
            this.questions = list.getAdopted_question_list() != null ? list.getAdopted_question_list() : new ArrayList<AdoptQuestion>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // View types come from getItemViewType: 0 is the header, 1 is a question, and any
            // other value is the footer.
            if (viewType == 0) {
                HeaderViewHolder holder = new HeaderViewHolder(context, inflater.inflate(R.layout.view_newsfeeds_header, parent, false));
                // Banners are added when the header holder is created, not on bind, so rebinding
                // the header does not add them again.
                for (BannerV1 banner : banners) {
                    DefaultSliderView sliderView = new DefaultSliderView(context);
                    sliderView.image(banner.getImg()).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(holder);
                    // Each slider carries its banner in its bundle under "data", and the header
                    // holder listens for clicks on every slider.
                    sliderView.bundle(new Bundle());
                    sliderView.getBundle().putParcelable("data", banner);
                    holder.sliderLayout.addSlider(sliderView);
                }
                return holder;
            } else if (viewType == 1) {
                return new GenericViewHolder(inflater.inflate(R.layout.view_item_newsfeed, parent, false));
            }
            return new FooterViewHolder(inflater.inflate(R.layout.view_bottom_progress, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder header = (HeaderViewHolder) holder;
                // Hot questions fill at most two header slots. With one, only the first slot
                // shows, and with none, both are hidden.
                header.adoptedItem0.setVisibility(hotQuestions.size() > 0 ? View.VISIBLE : View.GONE);
                header.adoptedItem1.setVisibility(hotQuestions.size() > 1 ? View.VISIBLE : View.GONE);
                if (hotQuestions.size() > 0) {
                    header.adoptedItem0.setCompleteFeedInfo(hotQuestions.get(0));
                    header.adoptedItem0.setOnClickListener(new AdoptedItem0ClickListener(header, hotQuestions));
                }
                if (hotQuestions.size() > 1) {
                    header.adoptedItem1.setCompleteFeedInfo(hotQuestions.get(1));
                    header.adoptedItem1.setOnClickListener(new AdoptedItem1ClickListener(header, hotQuestions));
                }
            } else if (holder instanceof GenericViewHolder) {
                ((GenericViewHolder) holder).newsFeedItemView.setCompleteFeedInfo(questions.get(position - 1));
            } else if (holder instanceof FooterViewHolder) {
                ((FooterViewHolder) holder).noResult.setVisibility(lastPage ? View.VISIBLE : View.GONE);
                // Asks for a next page only when not at the end, not already loading, and there is
                // a question whose id can serve as the cursor.
                if (!lastPage && !loadingNextPage && !questions.isEmpty()) {
                    loadingNextPage = true;
                    // The last row's id is parsed from text; for example, a last id of "120" sends
                    // 120 as lastQuestionId, and non-numeric text throws.
                    loadQuestions(Integer.parseInt(questions.get(questions.size() - 1).getQuestion_id_num()));
                }
            }
        }

        @Override
        public int getItemCount() {
            // The header and footer add two rows, so an empty list still shows both, for a count
            // of 2.
            return questions.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return 0;
            // The footer sits right after the last question; with 0 questions it is at position 1.
            if (position == questions.size() + 1) return 2;
            return 1;
        }
    }
}
