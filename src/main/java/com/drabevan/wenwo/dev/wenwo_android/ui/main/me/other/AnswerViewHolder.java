/*
 * Holds the views of one answer row in a RecyclerView and fills them from a UserAnswer. The
 * constructor lets ButterKnife.bind assign the annotated fields from itemView through
 * AnswerViewHolder_ViewBinding, so bindAnswer must only run after construction. bindAnswer sets
 * the title, the content and a relative date. It then shows or hides the location group depending
 * on whether the si/gu/dong lookup yields text, and sets the directory marker and title.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.UserAnswer;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;

public class AnswerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout)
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

    /**
     * Divider in front of the location group; bindAnswer shows or hides it together with the
     * location icon and text.
     */
    @BindView(R.id.divide_line1)
    View line_directory;

    @BindView(R.id.iv_directory_icon)
    ImageView iv_directory;

    @BindView(R.id.tv_directory)
    TextView tv_directory;


    public AnswerViewHolder(View itemView) {
        super(itemView);
        // The annotated fields stay null until this call; a missing id or a wrong view type throws
        // here rather than later in bindAnswer.
        ButterKnife.bind(this, itemView);
    }

    public final void bindAnswer(UserAnswer answer) {
        // The leading icon is hidden on every bind, so answer rows never show it.
        iv_icon.setVisibility(View.GONE);
        tv_title.setText(answer.getQuestion_title());
        tv_content.setText(answer.getAnswer_content());
        tv_date.setText(WenwoUtil.getRelativeTime(answer.getWritten_date_time()));

        String address = RealmHelper.getLocationName(answer.getSi(), answer.getGu(), answer.getDong());
        // TextUtils.isEmpty treats both null and "" as empty, so a failed lookup hides the whole
        // group. Both branches set all three visibilities because a recycled holder keeps whatever
        // the previous row left.
        if(!TextUtils.isEmpty(address)) {
            line_directory.setVisibility(View.VISIBLE);
            iv_location.setVisibility(View.VISIBLE);
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText(address);
        } else {
            line_directory.setVisibility(View.GONE);
            iv_location.setVisibility(View.GONE);
            tv_location.setVisibility(View.GONE);
        }
        // The marker and the title are both derived from the same directory value.
        iv_directory.setImageResource(WenwoUtil.getCategoryMarkerRes(answer.getDirectory()));
        tv_directory.setText(WenwoUtil.getCategoryTitle(answer.getDirectory(), itemView.getContext()));
    }
}
