package com.drabevan.wenwo.dev.wenwo_android.ui.detail;

import android.content.Intent;
import android.view.View;

/**
 * Opens the image viewer at the tapped image, with the holder's whole URL list.
 */
class HeaderViewHolder$3 implements View.OnClickListener {
    final HeaderViewHolder holder;
    final int position;

    HeaderViewHolder$3(HeaderViewHolder headerViewHolder, int i) {
        this.holder = headerViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.holder.itemView.getContext(), ImageDetailActivity.class);
        intent.putStringArrayListExtra("url", this.holder.imageUrls);
        // position is the index of the tapped image in imageUrls and tells the viewer where to
        // start.
        intent.putExtra("position", this.position);
        this.holder.itemView.getContext().startActivity(intent);
    }
}
