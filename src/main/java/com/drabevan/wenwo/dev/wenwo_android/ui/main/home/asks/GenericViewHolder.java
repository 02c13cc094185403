/*
 * Holds one ordinary row of the list and caches the AsksItemView found under id asksItemView, so
 * binding code can reach it without searching the view tree again.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home.asks;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.AsksItemView;

class GenericViewHolder extends RecyclerView.ViewHolder {

    public AsksItemView asksItemView;

    public GenericViewHolder(View itemView) {
        super(itemView);
        asksItemView = (AsksItemView) itemView.findViewById(R.id.asksItemView);
    }
}
