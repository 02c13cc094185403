/*
 * Holds the layout, title and date views of one alarm row, which ButterKnife binds in the
 * constructor. Both QandAFragment's adapter and AlarmRecyclerAdapter create this holder. Only the
 * Q&A adapter calls bind, which fills the views from a push message.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.alarm;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.PushMessages;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;

public class AlarmViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout)
    ConstraintLayout mLayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.date)
    TextView mDate;

    public AlarmViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void bind(PushMessages.PushMessage pushMessage){

        // Each call sets one of the two colors, so a recycled holder never keeps the read state of
        // the row it showed before. Read messages use lightGray, unread ones black88.
        if(pushMessage.isRead()){
            mTitle.setTextColor(itemView.getResources().getColor(R.color.lightGray));
        } else {
            mTitle.setTextColor(itemView.getResources().getColor(R.color.black88));
        }

        mTitle.setText(pushMessage.getTitle());

        mDate.setText(WenwoUtil.getRelativeTime((pushMessage.getDate())));

    }

}
