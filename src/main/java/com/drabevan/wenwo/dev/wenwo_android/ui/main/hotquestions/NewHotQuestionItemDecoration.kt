/*
 * Sets per-item offsets for a RecyclerView. The base call clears the offsets, then the item-margin
 * dimension is stored in a field and applied as the right offset of the child at adapter position
 * 6 only, so every other child keeps zero offsets.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.hotquestions

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.drabevan.wenwo.dev.wenwo_android.R

class NewHotQuestionItemDecoration : RecyclerView.ItemDecoration() {
    private val viewType: Int = 1
    private var lastItemRightMargin: Int = 0

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(rect, view, parent, state)
        var margin_hor = parent!!.resources.getDimension(R.dimen.padding_hor_recycler_view_margin_h)
        var margin_left_img = parent.resources.getDimension(R.dimen.padding_img_photo_margin_r)
        var margin_star = parent.resources.getDimension(R.dimen.padding_star_margin_r)
        var margin_gold = parent.resources.getDimension(R.dimen.padding_gold_margin_r)

        var margin_last = parent.resources.getDimension(R.dimen.padding_last_item_margin_r)
        var margin = parent.resources.getDimension(R.dimen.padding_item_margin)
        parent.resources.getDimension(R.dimen.padding_item_margin)

        if (viewType == 1) {
            // getDimension returns pixels as a float, and toInt truncates, so 12.75px becomes 12.
            lastItemRightMargin = margin.toInt()
        }

        val itemRect = rect!!
        // A view being removed can report NO_POSITION (-1), which never equals 6, so it gets no
        // extra margin.
        val position = parent.getChildAdapterPosition(view)
        // Only the item at position 6 gets the extra right margin
        if (viewType == 1) {
            if (position == 6) {
                itemRect.right = lastItemRightMargin
            }
        }
    }
}
