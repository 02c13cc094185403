/*
 * Toggles the row's swipe layout on a tap: an open layout closes and a closed one opens.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment

import android.view.View

import com.daimajia.swipe.SwipeLayout

class SwipeToggleClickListener(private val holder: GenericViewHolder) : View.OnClickListener {
    override fun onClick(arg0: View) {
        if (holder.getSwipeLayout().getOpenStatus() === SwipeLayout.Status.Open) {
            holder.getSwipeLayout().close()
        } else if (holder.getSwipeLayout().getOpenStatus() === SwipeLayout.Status.Close) {
            holder.getSwipeLayout().open()
        }
    }
}
