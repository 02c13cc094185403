/*
 * Adapts a list of Notice items to item_alarm rows, each showing the title and a relative date. A
 * tap on a row passes that notice's id number to the listener. The adapter keeps the list it is
 * given by reference, and getItemCount reads that list's current size.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.alarm;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.Notice;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;

import java.util.List;

public class AlarmRecyclerAdapter extends RecyclerView.Adapter {
    List<Notice> notices;
    AdapterListener listener;

    /**
     * SystemNotiFragment implements this and opens the notice detail screen for the id it
     * receives.
     */
    interface AdapterListener {
        void onItemClick(int notice_id);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm, parent, false);
        return new AlarmViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AlarmViewHolder viewHolder = (AlarmViewHolder)holder;
        final Notice alarm = notices.get(position);
        viewHolder.mTitle.setText(alarm.getTitle());
        // WenwoUtil turns the notice's written date-time into a relative-time string for display.
        String date = WenwoUtil.getRelativeTime(alarm.getWritten_date_time());
        viewHolder.mDate.setText(date);

        viewHolder.mLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // On a tap, reads the notice at the bound position again and passes its id number.
                // AlarmDetailActivity later reads that value as its int "id" extra.
                listener.onItemClick(notices.get(position).getNotice_id_num());
            }
        });

    }

    public AlarmRecyclerAdapter(List<Notice> notices, AdapterListener listener){
        this.notices = notices;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return notices.size();
    }

}
