/*
 * Backs the SelectDialog list: it binds each string to a row inflated from item_select_dialog and
 * turns touch events on a row into a position reported through itemClickListener. Rows handle raw
 * touches instead of click listeners. A press recolors the text and background, a cancelled
 * gesture sets other colors, and lifting the finger reports the row. The listener must be set
 * before any row is touched.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.dialog;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.R;

import java.util.List;

public class SelectDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<String> items;

  ItemClickListener itemClickListener;

  interface ItemClickListener {

    void onItemClick(int position);
  }

  public SelectDialogAdapter(List<String> items) {
    this.items = items;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_select_dialog, parent, false);
    return new ItemsViewHolder(view);
  }

  class ItemsViewHolder extends RecyclerView.ViewHolder {

    ImageView indicator;
    ConstraintLayout container;
    TextView textView;
    View divider;

    public ItemsViewHolder(View view) {
      super(view);

      this.container = (ConstraintLayout) view.findViewById(R.id.container);
      this.textView = (TextView) view.findViewById(R.id.text);
      this.indicator = (ImageView) view.findViewById(R.id.indicator);
      this.divider = view.findViewById(R.id.divider);

      // Returning true on ACTION_DOWN claims the gesture, so this listener later receives
      // ACTION_UP; returning false there would end delivery of this touch's events.
      this.itemView.setOnTouchListener((View view1, MotionEvent motionEvent) -> {
        switch (motionEvent.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // the first item is not highlighted
            if (getAdapterPosition() != 0) {
              this.textView.setTextColor(
                  view1.getContext().getResources().getColor(R.color.green02));
              this.container
                  .setBackgroundResource(R.color.highlight);
            }
            return true;

          // This case ends with break, so it falls through to the final return false.
          case MotionEvent.ACTION_CANCEL:

            this.textView
                .setTextColor(view1.getContext().getResources().getColor(R.color.gray02));
            this.container.setBackgroundResource(R.color.green02);
            break;

          case MotionEvent.ACTION_UP:
            // The position is read at release time rather than stored at bind time, because
            // holders are reused for different rows as the list scrolls.
            itemClickListener.onItemClick(getAdapterPosition());
            return true;

        }
        return false;
      });
    }
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ItemsViewHolder itemsViewHolder = (ItemsViewHolder) holder;


    itemsViewHolder.textView.setText(items.get(position));
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }
}
