/*
 * Holds one ordinary feed row and caches the NewsFeedItemView under id item, so it is looked up
 * once per holder rather than on each bind.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home.newsfeeds;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.NewsFeedItemView;

class GenericViewHolder extends RecyclerView.ViewHolder {

    public NewsFeedItemView newsFeedItemView;

    public GenericViewHolder(View itemView) {
        super(itemView);
        newsFeedItemView = (NewsFeedItemView) itemView.findViewById(R.id.item);
    }
}
