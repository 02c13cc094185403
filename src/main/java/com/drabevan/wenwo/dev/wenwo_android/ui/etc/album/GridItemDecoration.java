/*
 * Sets per-item gaps for a three-column grid so that neighbouring columns are spacing pixels apart
 * while each cell keeps the same content width, with no gap above the first row or at the outer
 * edges. Each column takes its share of the gap on different sides so the widths balance.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc.album;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;
    private boolean alternate = false;

    public GridItemDecoration(int _spacing) {
        spacing = _spacing;
        spanCount = 3;
    }

    /**
     * Each cell gets parent width / 3 and must shrink to itemWidth, so offset is the amount to
     * take out of it. With width 1080 and spacing 30, itemWidth is (1080 - 60) / 3 = 340 and
     * offset is 360 - 340 = 20.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //item width
        int itemWidth = (int) ((parent.getWidth() - (float) spacing * (spanCount - 1)) / spanCount);
        //margin of left&right
        int offset = parent.getWidth() / spanCount - itemWidth;
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        // Rows are counted from adapter position 0; only rows after the first get a top gap.
        if (position < spanCount) {
            // first row
            outRect.top = 0;
        } else {
            // other rows
            outRect.top = spacing;
        }


        // The left column puts its whole inset on the right and the right column puts it on the
        // left, 20 in the example.
        if (position % spanCount == 0) {
            // left column
            outRect.left = 0;
            outRect.right = offset;
            // alternate records that the last item seen was in the left column.
            alternate = true;
        } else if ((position + 1) % spanCount == 0) {
            // right column
            alternate = false;
            outRect.right = 0;
            outRect.left = offset;
        } else {
            // middle column
            if ((position - 1) % spanCount == 0) {
                alternate = false;
                // The middle column splits the inset across both sides: 30 - 20 = 10 each. Each
                // gap is then 20 + 10 = 30, and every cell's content is 360 - 20 = 340.
                outRect.left = spacing - offset;

                if ((position + 2) % spanCount == 0) {
                    // middle column and next item is right column
                    outRect.right = spacing - offset;
                } else {
                    outRect.right = spacing / 2;
                }
            } else {
                if ((position + 2) % spanCount == 0) {
                    // middle column and next item is right column
                    alternate = false;
                    outRect.left = spacing / 2;
                    outRect.right = spacing - offset;
                } else {
                    alternate = false;
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                }
            }
        }
        // The bottom stays 0, so vertical space between rows comes only from the next row's top
        // gap.
        outRect.bottom = 0;
    }
}
