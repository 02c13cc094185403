package com.drabevan.wenwo.dev.wenwo_android.utils

import android.util.DisplayMetrics
import android.view.View
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication

/**
 * Display size of the device, read once at start, for asking the image server for pictures no
 * wider than the view that shows them.
 */
class DeviceInfoUtil {
    companion object {
        private var displayMetrics: DisplayMetrics? = null

        fun updateDisplayMetrics() {
            displayMetrics = WenwoApplication.context.resources.displayMetrics
        }

        /**
         * Width in pixels to request for [view]: its laid-out width, else its layout width, else
         * the screen width.
         */
        fun initWidthForView(view: View?): Int {
            // A view's width is 0 until laid out.
            if (view != null && view.width > 0) return view.width
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) fail the check below and fall through to the
            // screen width.
            val layoutWidth = view?.layoutParams?.width ?: 0
            if (layoutWidth > 0) return layoutWidth
            // Read on first use when updateDisplayMetrics was never called.
            if (displayMetrics == null) updateDisplayMetrics()
            return displayMetrics!!.widthPixels
        }
    }
}
