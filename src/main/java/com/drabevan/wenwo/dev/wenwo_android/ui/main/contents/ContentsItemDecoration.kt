/*
 * Sets the left inset, and for one position also the right inset, of each RecyclerView item from
 * dimension resources. It first picks two offsets from spanCount and then uses the adapter
 * position to decide which offset goes where. The offsets are read from resources again on every
 * call.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.drabevan.wenwo.dev.wenwo_android.R

class ContentsItemDecoration (private val spanCount: Int) : RecyclerView.ItemDecoration(){

    /**
     * Stored as fields but overwritten on each call; for a spanCount outside 1 to 4 they keep
     * their last values, and the second when then applies nothing.
     */
    private var firstOffset : Int = 0
    private var secondOffset : Int = 0

    override fun getItemOffsets(outRect: Rect, child: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, child, parent, state)

        val res = parent!!.resources
        val gapVerticalDimen = res.getDimension(R.dimen.dimen_1)
        val gapSmallDimen = res.getDimension(R.dimen.dimen_space_small)
        val gapNormalDimen = res.getDimension(R.dimen.dimen_space_normal)
        val gapLargeDimen = res.getDimension(R.dimen.dimen_space_large)
        val gapXLargeDimen = res.getDimension(R.dimen.dimen_space_xlarge)

        when (spanCount) {
            1 -> {
                // toInt truncates the pixel dimension, so 7.5px becomes 7.
                firstOffset = gapSmallDimen.toInt()
                secondOffset = gapNormalDimen.toInt()
            }
            2 -> {
                firstOffset = gapSmallDimen.toInt()
                secondOffset = gapLargeDimen.toInt()
            }
            3 -> {
                firstOffset = gapSmallDimen.toInt()
                secondOffset = gapNormalDimen.toInt()
            }
            4 -> {
                firstOffset = gapSmallDimen.toInt()
                secondOffset = gapXLargeDimen.toInt()
            }
        }

        // RecyclerView returns NO_POSITION (-1) for a child with no adapter position; with
        // spanCount 1 to 3 that falls to the else branch, and with 4 it hits the pos < 4 return.
        val pos = parent.getChildAdapterPosition(child)

        when (spanCount) {
            1,2,3 -> {
                when (pos) {
                    0 -> {
                        outRect!!.left = firstOffset
                    }
                    // Only position 6 also gets a right inset, the small gap.
                    6 -> {
                        outRect!!.left = secondOffset
                        outRect.right = firstOffset
                    }
                    else -> {
                        outRect!!.left = secondOffset
                    }
                }
            }
            4 -> {
                when {
                    // The first four positions keep the zero insets set by super; after that, for
                    // example, pos 4 gets the small gap and pos 5 the extra-large one.
                    pos < 4 -> return
                    pos % 2 == 0 -> outRect!!.left = firstOffset
                    else -> outRect!!.left = secondOffset
                }
            }
        }
    }

}
