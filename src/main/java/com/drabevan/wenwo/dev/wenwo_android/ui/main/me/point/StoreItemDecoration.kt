/*
 * Gives every RecyclerView row except position 0 top 14 and bottom 8 offsets, all passed through
 * Utils.dpToPx, and alternates left and right between 14 and 6 by position parity.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.point

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils

class StoreItemDecoration: RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as RecyclerView.LayoutParams
        val position = params.viewLayoutPosition
        // For example, with the header at position 0, position 1 is odd and gets left 14 and right
        // 6, while position 2 gets left 6 and right 14.
        if (position == 0) {
            // the header row gets no offsets
        }  else if (position % 2 == 1) {
            outRect.top = Utils.dpToPx(14)
            outRect.left = Utils.dpToPx(14)
            outRect.bottom = Utils.dpToPx(8)
            outRect.right = Utils.dpToPx(6)
        } else {
            outRect.top = Utils.dpToPx(14)
            outRect.left = Utils.dpToPx(6)
            outRect.bottom = Utils.dpToPx(8)
            outRect.right = Utils.dpToPx(14)
        }
    }
}
