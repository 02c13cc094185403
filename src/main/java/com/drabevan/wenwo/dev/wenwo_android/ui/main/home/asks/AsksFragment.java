/*
 * Loads and shows unadopted questions in a RecyclerView with pull-to-refresh, paging and
 * filtering. loadQuestions sends a NotAdoptedQuestionListRequest with the current filter fields
 * and records whether it asked for page 0. onRequestSuccessed then builds the AsksAdapter on the
 * first non-empty result, replaces its contents on a page-0 result, or appends a later page. The
 * adapter asks for more through loadPage and the bus delivers filter changes to onFiltered; both
 * lead back into loadQuestions. The fragment is retained, so the adapter and filters outlive view
 * re-creation.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home.asks;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.NotAdoptQuestionList;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.NotAdoptedQuestionListRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment;
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider;
import com.squareup.otto.Subscribe;

public class AsksFragment extends BaseFragment
        implements NotAdoptedQuestionListRequest.ResultListener, AsksAdapter.AdapterStateCallback {
    private static final String TAG = AsksFragment.class.getSimpleName();

    /**
     * Filter values sent with every request; null means unfiltered, and onFiltered replaces all
     * six together.
     */
    private Integer directory;
    private String latitude, longitude, locationSi, locationGu, locationDong;

    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;
    private AsksAdapter adapter;

    /**
     * Set by the latest loadQuestions call and read when a reply arrives, to choose between
     * replacing and appending.
     */
    private boolean isFirstPage;
    NotAdoptedQuestionListRequest listRequest;

    public static AsksFragment newInstance() {
        AsksFragment fragment = new AsksFragment();
        // Retained, so onCreate and its first load run once for each fragment, not on each
        // configuration change.
        fragment.setRetainInstance(true);
        return fragment;
    }

    public AsksFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        directory = null;
        latitude = null;
        longitude = null;
        locationSi = null;
        locationGu = null;
        locationDong = null;

        // Filters start cleared and page 0 is requested right away.
        loadQuestions(0);
    }

    @Override
    public void onStop() {
        if (adapter != null) adapter.pauseSlider();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) adapter.resumeSlider();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDetach() {
        BusProvider.getInstance().unregister(this);
        if (adapter != null)
            adapter.pauseSlider();
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The pager reports whether this page is current, and the banner slider cycles only while
        // it is.
        if (isVisibleToUser) {
            if (adapter != null) adapter.resumeSlider();
        }else{
            if (adapter!= null) adapter.pauseSlider();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment__asks, container, false);
        ButterKnife.bind(this, view);

        recyclerView = view.findViewById(R.id.asks_questionList);
        // A retained fragment keeps its adapter when its view is made again, so the new list is
        // given it here.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new AsksItemDecoration(getActivity()));
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        swipeRefreshLayout = view.findViewById(R.id.asks_swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadQuestions(0);
                    }
                });
        return view;
    }

    private void loadQuestions(int pageNumber) {
        // 0 marks a fresh load (first open, refresh or new filter); any other number is a page
        // reached by scrolling.
        isFirstPage = pageNumber == 0;

        // One request object is made when first needed and reused for all later loads.
        if (listRequest == null) {
            listRequest = new NotAdoptedQuestionListRequest();
        }
        new StringBuilder("Lat = ").append(latitude);
        new StringBuilder("Lon = ").append(longitude);
        new StringBuilder("Si = ").append(locationSi);
        new StringBuilder("Gu = ").append(locationGu);
        new StringBuilder("Dong = ").append(locationDong);
        new StringBuilder("Directory = ").append(directory);

        listRequest.send(this, pageNumber, latitude, longitude, locationSi, locationGu, locationDong, directory);
    }

    @Override
    public void onRequestSuccessed(NotAdoptQuestionList response) {

        // An empty page-0 reply empties the list and stops the spinner; an empty later page means
        // there is nothing to add, so the list stays as it is.
        if (response.getNotadopted_question_list().size() == 0) {
            if (isFirstPage) {
                if (adapter != null) {
                    adapter.clearItems();
                    adapter.notifyDataSetChanged();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }

        // On the first non-empty reply the adapter is built around this response, and the list is
        // set up once, including a cache of 10 off-screen rows.
        if (adapter == null) {
            new StringBuilder("size : ").append(response.getNotadopted_question_list().size());
            adapter = new AsksAdapter(getActivity(), this, response);

            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new AsksItemDecoration(getActivity()));
            recyclerView.setItemViewCacheSize(10);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            swipeRefreshLayout.setRefreshing(false);

        } else {
            if (isFirstPage) {
                adapter.clearItems();
                // The banners stay cleared when the reply has none.
                if (!response.getBanner().isEmpty()) {
                    adapter.banners.addAll(response.getBanner());
                }
                adapter.questions.addAll(response.getNotadopted_question_list());
                adapter.notifyDataSetChanged();
            } else {
                int positionStart = adapter.questions.size() + 2;
                // Later pages are appended and only an inserted range is notified, so the rows
                // already shown are not rebound.
                adapter.questions.addAll(response.getNotadopted_question_list());
                adapter.notifyItemRangeInserted(positionStart, response.getNotadopted_question_list().size());
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void loadPage(String beginPageNumber) {
        // The text is the last question's id from the adapter; a non-numeric value makes parseInt
        // throw NumberFormatException.
        int pageNumber = Integer.parseInt(beginPageNumber);
        loadQuestions(pageNumber);
    }

    /**
     * Filter choices arrive over the bus registered in onAttach, and each change restarts from
     * page 0.
     */
    @Subscribe
    public void onFiltered(BusProvider.FilterResult result) {
        directory = result.category;
        // Fields map by position in the bus result, with their names as they stand: group to
        // latitude, option to longitude, and decade, country and sort to si, gu and dong.
        latitude = result.group;
        longitude = result.option;
        locationSi = result.decade;
        locationGu = result.country;
        locationDong = result.sort;

        loadQuestions(0);
    }

    @Override
    public void onRequestFailed() {
        // Only stops the spinner; the list keeps what it had.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
