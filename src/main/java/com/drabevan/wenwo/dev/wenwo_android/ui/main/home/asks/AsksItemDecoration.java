/*
 * Draws a divider line under list items and reserves room for it. getItemOffsets adds a bottom gap
 * the height of the divider drawable under every item. onDrawOver then paints the drawable into
 * that gap, after the items are drawn, across the list's width inside its padding.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home.asks;

import com.drabevan.wenwo.dev.wenwo_android.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AsksItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    /**
     * Divider thickness in pixels; stays 0 when the constructor gets a null context, so no gap is
     * reserved.
     */
    private int itemHeight = 0;

    public AsksItemDecoration(Context context) {
        if (context != null) {
            divider = context.getResources().getDrawable(R.drawable.divider_line);
            itemHeight = divider.getIntrinsicHeight();
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);
        int left = recyclerView.getPaddingLeft();
        int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            // Adapter position 0 is skipped, so the gap reserved under the first item is left
            // blank.
            if (recyclerView.getChildAdapterPosition(child) != 0) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                float translationY = ViewCompat.getTranslationY(child);
                // Adding the margin and the rounded translation keeps the line attached while an
                // item animates; e.g. bottom 500, margin 8, translationY 2.6 gives top 511, and a
                // 2 px divider spans 511 to 513.
                int top = child.getBottom() + params.bottomMargin + Math.round(translationY);
                int bottom = itemHeight + top;
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.set(0, 0, 0, itemHeight);
    }

}
