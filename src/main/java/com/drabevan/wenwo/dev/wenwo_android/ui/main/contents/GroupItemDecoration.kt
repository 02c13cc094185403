/*
 * Gives each RecyclerView item a left inset that alternates with its adapter position. Because
 * layoutType is fixed at 1, the two offsets are always the small gap and the extra-large gap, read
 * from resources on every call.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.drabevan.wenwo.dev.wenwo_android.R

class GroupItemDecoration : RecyclerView.ItemDecoration(){
    private val layoutType = 1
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

        // Always true while layoutType stays 1, so the offsets are never left at 0.
        if(layoutType == 1){
            firstOffset = gapSmallDimen.toInt()
            secondOffset = gapXLargeDimen.toInt()
        }
        val pos = parent.getChildAdapterPosition(child)

        when (layoutType) {
            1 -> {
                // Skips position 0 and NO_POSITION (-1). After that, pos 2 gets the extra-large
                // gap and pos 3 the small one, the opposite of the even/odd choice in the
                // four-span case of ContentsItemDecoration.
                if(pos > 0){
                    when {
                        pos % 2 == 0 -> outRect!!.left = secondOffset
                        else -> outRect!!.left = firstOffset
                    }
                }
            }
        }
    }
}
