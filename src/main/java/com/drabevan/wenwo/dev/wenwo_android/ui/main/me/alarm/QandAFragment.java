/*
 * Shows Q&A push messages one page at a time. onCreateView hides both the list and the empty view
 * and requests the first page, and the success callback shows either the list or the empty layout.
 * The inner adapter asks for the next page when the last row is bound, passing that row's message
 * id. getNextPageSuccessed appends the result. A page with fewer than 10 messages sets isLastPage,
 * which stops further requests. A row tap opens the question detail for a result, and a RESULT_OK
 * return marks the matching messages as read.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.PushMessages;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetPushMessages;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PushReadPost;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;

import io.realm.Realm;

import java.util.List;

public class QandAFragment extends BaseFragment implements GetPushMessages.ResultListener, PushReadPost.ResultListener {

    private static final String TAG = "QandAFragment";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_no_alarm)
    ConstraintLayout mLayout;

    private QandARecyclerAdapter adapter;

    Realm realm;
    /**
     * Set when a response holds fewer than 10 messages. The adapter checks it before asking for
     * another page.
     */
    boolean isLastPage = false;

    public static QandAFragment newInstance() {
        return new QandAFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opened when the fragment is created and closed in onDestroy.
        realm = Realm.getDefaultInstance();

    }

    @Override
    public final void onDestroy() {

        if(realm!=null && !realm.isClosed()){
            realm.close();
        }

        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Cleared each time the fragment starts. Only a later short page sets it again.
        isLastPage = false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qanda, container, false);
        ButterKnife.bind(this, view);

        // Both views stay hidden until the first response decides which one to show.
        mLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);

        // The last argument is 0 for this first request. For later pages the adapter passes the id
        // of the last shown message in the same slot.
        new GetPushMessages().send(this, getContext(), 0, 0);

        return view;
    }


    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public void getPushMessageSuccessed(PushMessages result) {

        List<PushMessages.PushMessage> messages = result.getMessages();

        if(messages.size()!=0){

            // For example, 7 messages set isLastPage, so binding row 6 sends no request. With 10
            // messages the flag stays false, and binding row 9 fetches the next page.
            if(messages.size()<10){
                isLastPage = true;
            }

            mLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // The adapter keeps this list by reference. getNextPageSuccessed appends later pages
            // to the same list through adapter.messages.
            adapter = new QandARecyclerAdapter(messages);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        } else {
            mLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void getNextPageSuccessed(PushMessages result) {
        // Appends to the adapter's list and redraws it. A page with 0 messages also counts as
        // short, so no further request follows.
        adapter.messages.addAll(result.getMessages());
        adapter.notifyDataSetChanged();

        if(result.getMessages().size()<10){
            isLastPage = true;
        }

    }

    @Override
    public void pushReadSuccessed() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the row click's startActivityForResult. The returned "id" is the
        // question's external id as a string.
        if(requestCode==1 && resultCode== Activity.RESULT_OK){
            String id = data.getStringExtra("id");
            if(adapter!=null){
                if(adapter.messages!=null && adapter.messages.size()!= 0){
                    for(PushMessages.PushMessage pushMessage : adapter.messages){
                        // Compares as strings because the row click sent the id as String.valueOf
                        // of the external id.
                        if(String.valueOf(pushMessage.getExternalId()).equals(id)){
                            pushMessage.setRead(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    class QandARecyclerAdapter extends RecyclerView.Adapter {

        List<PushMessages.PushMessage> messages;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm, parent, false);
            return new AlarmViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AlarmViewHolder viewHolder = (AlarmViewHolder)holder;

            // Reaching the last item loads the next page, unless the last page is already loaded
            if(position == messages.size()-1 && !isLastPage){
                // Uses the id of the message on the last row as the paging value. This fragment
                // receives the response in getNextPageSuccessed.
                new GetPushMessages().send(QandAFragment.this, QandAFragment.this.getContext(), 0, messages.get(position).getId());
            }

            // Colors the title by read state and sets the title and the relative date.
            viewHolder.bind(messages.get(position));

            viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "id" extra carries the external id as a string, and "aid" carries the
                    // message's param when it is set. Request code 1 lets onActivityResult mark
                    // the message as read.
                    Intent intent = new Intent(QandAFragment.this.getContext(), QuestionDetailActivity.class);
                    PushMessages.PushMessage message = messages.get(position);
                    intent.putExtra("id", String.valueOf(message.getExternalId()));
                    if(message.getParam()!=null || !TextUtils.isEmpty(message.getParam())){
                        intent.putExtra("aid", message.getParam());
                    }
                    QandAFragment.this.startActivityForResult(intent, 1);
                }
            });

        }

        public QandARecyclerAdapter(List<PushMessages.PushMessage> messages){
            this.messages = messages;
        }

        @Override
        public final int getItemCount() {
            return messages.size();
        }

    }
}
