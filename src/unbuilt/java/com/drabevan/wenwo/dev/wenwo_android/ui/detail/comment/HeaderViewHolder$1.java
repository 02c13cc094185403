package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment;

import android.content.Intent;
import android.view.View;

import com.drabevan.wenwo.dev.wenwo_android.ui.detail.ImageDetailActivity;

/**
 * Click listener for one image in the header grid; opens the image viewer at this image's index.
 */
class HeaderViewHolder$1 implements View.OnClickListener {
  final HeaderViewHolder holder;

  final int position;

  HeaderViewHolder$1(HeaderViewHolder holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.holder.itemView.getContext(), ImageDetailActivity.class);
    // Passes the holder's whole imageUrls list, so position must be a valid index into it.
    intent.putStringArrayListExtra("url", this.holder.imageUrls);
    intent.putExtra("position", this.position);
    this.holder.itemView.getContext().startActivity(intent);
  }
}
