package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils

/**
 * Spacing for a two-column grid; spanCount must match the grid's layout manager or the column
 * tests below go wrong.
 */
class ContentsGridItemDecoration : RecyclerView.ItemDecoration() {
    private val spanCount = 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition

        val columnOffset = Utils.dpToPx(14)
        val rowOffset = Utils.dpToPx(4)

        // Top margin only for the first row, so rows are not separated by double space
        outRect.bottom = columnOffset

        // With two columns, positions 0 and 1 make up the first row.
        if (position < spanCount)
            outRect.top = columnOffset
        else
            outRect.top = 0

        // Item is in the left column
        if (position % spanCount == 0) {
            outRect.left = 0
            outRect.right = rowOffset

        } else if ((position + 1) % spanCount == 0) {
            // Item is in the right column
            outRect.right = 0
            outRect.left = rowOffset
        }

    }

}
