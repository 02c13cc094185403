/*
 * Click handler that opens the question detail screen for the second element of the list it holds.
 * The element is read only at tap time, so at that moment the list must have at least two entries
 * and index 1 must be an AdoptQuestion.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home.newsfeeds;

import android.content.Intent;
import android.view.View;

import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptQuestion;
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity;

import java.util.List;

class AdoptedItem1ClickListener implements View.OnClickListener {

    final HeaderViewHolder holder;
    final List list;

    AdoptedItem1ClickListener(HeaderViewHolder holder, List list) {
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The intent is built against the application context but started from the tapped view's
        // context.
        intent = new Intent(WenwoApplication.getContext(), QuestionDetailActivity.class);

        intent.putExtra("id", ((AdoptQuestion) this.list.get(1)).getQuestion_id_num());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        v.getContext().startActivity(intent);
    }

}
