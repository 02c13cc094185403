/*
 * Shows the list of system notices. onCreateView binds the views and sends a notice-list request
 * with argument 0. onNoticeList puts the returned notices into an AlarmRecyclerAdapter with this
 * fragment as its listener. onItemClick opens AlarmDetailActivity for the tapped notice's id.
 * Visibility changes only when the returned list is non-empty.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.NoticeList;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.NoticeListRequest;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment;

public class SystemNotiFragment extends BaseFragment implements NoticeListRequest.ResultListener, AlarmRecyclerAdapter.AdapterListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_no_alarm)
    ConstraintLayout mLayout;

    private Unbinder unbinder;

    private AlarmRecyclerAdapter adapter;

    /**
     * Attaches an empty arguments bundle, so getArguments returns a bundle rather than null.
     */
    public static SystemNotiFragment newInstance() {
        Bundle args = new Bundle();

        SystemNotiFragment fragment = new SystemNotiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_noti, container, false);

        // The returned Unbinder is kept in a field of this fragment.
        unbinder = ButterKnife.bind(this, view);

        new NoticeListRequest().send(this, 0);

        return view;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public void onNoticeList(NoticeList result) {
        // Only a non-empty list changes the views. For an empty list, both views keep the
        // visibility they were inflated with.
        if(result.getNotice_list().size()!=0){
            mLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            adapter = new AlarmRecyclerAdapter(result.getNotice_list(), this);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

    }

    @Override
    public final void onItemClick(int notice_id) {
        Intent intent = new Intent(getContext(), AlarmDetailActivity.class);
        // Passed as an int extra. AlarmDetailActivity reads it under "id" and falls back to -1
        // when it is absent.
        intent.putExtra("id", notice_id);
        startActivity(intent);
    }
}
