/*
 * An AppBarLayout behavior that sends the scroll delta of each nested pre-scroll and nested scroll
 * to a check. During non-touch scrolling, that check stops the scrolling view's nested scroll once
 * the bar sits at the end it is moving toward. The two constructors allow it to be created in code
 * or from layout XML attributes.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.View

class FixAppBarLayoutBehavior : AppBarLayout.Behavior {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)

        // Passes only the distance the scrolling view left unconsumed.
        fixAppBarPosition(dyUnconsumed, child, target, type)
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)

        // Passes the full delta, before anything has consumed it.
        fixAppBarPosition(dy, child, target, type)
    }

    // Stops a fling once the app bar has reached either end
    private fun fixAppBarPosition(dy: Int, layout: AppBarLayout, view: View, type: Int) {
        // Only fling-driven (non-touch) scrolling is checked; touch drags pass through unchanged.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            val offset = topAndBottomOffset

            // Offset 0 means fully expanded and -totalScrollRange means fully collapsed; with a
            // range of 300, a downward delta at offset -300 stops the fling.
            if ((dy < 0 && offset == 0) || (dy > 0 && offset == -layout.totalScrollRange)) {
                ViewCompat.stopNestedScroll(view)
            }
        }
    }
}
