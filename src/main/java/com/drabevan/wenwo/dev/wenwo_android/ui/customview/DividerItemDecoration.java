/*
 * Puts the divider drawable under every RecyclerView child. getItemOffsets reserves the divider's
 * intrinsic height below each item, and onDrawOver paints the drawable into that gap across the
 * width inside the list's horizontal padding. Both rely on dividerHeight, read once in the
 * constructor.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  private Drawable divider;
  private int dividerHeight;

  public DividerItemDecoration(Context context) {
    // With a null context no drawable is loaded and dividerHeight stays 0, so no space is
    // reserved.
    if (context != null) {
      divider = context.getResources().getDrawable(R.drawable.divider);
      dividerHeight = divider.getIntrinsicHeight();
    }
  }

  @Override
  public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
    super.onDraw(canvas, recyclerView, state);
  }

  @Override
  public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
    super.onDrawOver(canvas, recyclerView, state);
    int dividerLeft = recyclerView.getPaddingLeft();
    int dividerRight = recyclerView.getWidth() - recyclerView.getPaddingRight();
    int childCount = recyclerView.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = recyclerView.getChildAt(i);
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
      // Adding translationY makes the divider follow an item while it animates; for example bottom
      // 300, margin 8 and translation 4.6 give a top of 313 and a bottom of 313 plus the divider
      // height.
      int dividerTop = child.getBottom() + layoutParams.bottomMargin + Math
          .round(ViewCompat.getTranslationY(child));
      int dividerBottom = dividerTop + dividerHeight;
      divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
      divider.draw(canvas);
    }
  }

  @Override
  public final void getItemOffsets(Rect outRect,
      View view,
      RecyclerView parent,
      RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Only the bottom offset is set, so with a 2px divider each item gets 2px of space below it
    // and none on the other sides.
    outRect.set(0, 0, 0, dividerHeight);
  }
}
