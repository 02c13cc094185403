/*
 * Adds horizontal spacing to the recommended contents row. The first item gets an edge margin on
 * its left, every other item gets an item margin on its left, and position 7 also gets the edge
 * margin on its right. Both margins are read from dimension resources on every getItemOffsets
 * call.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home

import com.drabevan.wenwo.dev.wenwo_android.R
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class RecommendContentsItemDecoration : RecyclerView.ItemDecoration() {

    private var edgeMargin: Int = 0
    private var itemMargin: Int = 0
    /**
     * Fixed at 1, so both viewType checks below always pass.
     */
    private val viewType: Int = 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        ("여기잘타고 viewType : $viewType")

        val largeMargin = parent!!.resources.getDimension(R.dimen.large_margin)
        val mediumMargin = parent.resources.getDimension(R.dimen.medium_margin)
        val smallMargin = parent.resources.getDimension(R.dimen.small_margin)
        val miniSmallMargin = parent.resources.getDimension(R.dimen.mini_small_margin)
        val miniSmallestMargin = parent.resources.getDimension(R.dimen.mini_smallest_margin)
        val rightRecyclerviewEdgeMargin = parent.resources.getDimension(R.dimen.right_recyclerview_edge_margin)
        val newHotRecycleviewEdgeMargin = parent.resources.getDimension(R.dimen.new_hot_recyclerview_edge_margin)

        if (viewType == 1) {
            // Reassigned on each call; getDimension returns pixels as a Float, which toInt
            // truncates.
            edgeMargin = rightRecyclerviewEdgeMargin.toInt()
            itemMargin = newHotRecycleviewEdgeMargin.toInt()
        }

        // A view with no adapter position yields -1 and falls into the else branch, so it gets the
        // item margin.
        val itemPosition = parent.getChildAdapterPosition(view)

        if (viewType == 1) {
            when (itemPosition) {
                0 -> outRect!!.left = edgeMargin

                else -> {
                    outRect!!.left = itemMargin
                    if (itemPosition == 7) {
                        outRect.right = edgeMargin
                    }
                }
            }
        }

    }
}
