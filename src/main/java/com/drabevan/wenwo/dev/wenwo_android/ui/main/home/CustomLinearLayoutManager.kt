/*
 * Lays out items like LinearLayoutManager but always refuses vertical scrolling, so the
 * RecyclerView never scrolls vertically itself.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

class CustomLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout){

    override fun canScrollVertically(): Boolean {
        return false
    }
}
