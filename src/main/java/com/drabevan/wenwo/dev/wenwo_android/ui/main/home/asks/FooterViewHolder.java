/*
 * Holds the list's footer row and keeps its text view with id noresult, which is looked up once
 * when the holder is created.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home.asks;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.R;

class FooterViewHolder extends RecyclerView.ViewHolder {

    TextView noResult;

    public FooterViewHolder(View itemView) {
        super(itemView);
        this.noResult = (TextView) itemView.findViewById(R.id.noresult);
    }
}
