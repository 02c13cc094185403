/*
 * Gives each item of a RecyclerView a bottom offset the size of dimen_space_normal, read once in
 * pixels when the decoration is built. Top, left and right stay zero, and the last item gets the
 * gap as well.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.hotquestions

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.drabevan.wenwo.dev.wenwo_android.R

/**
 * Leaves a gap under every card of a vertical list.
 */
class HotQuestionItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val gap = context.resources.getDimensionPixelSize(R.dimen.dimen_space_normal)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, gap)
    }
}
