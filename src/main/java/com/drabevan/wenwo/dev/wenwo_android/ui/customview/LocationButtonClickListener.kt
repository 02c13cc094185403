/*
 * Click handler for a LocationButton's city button that reports its button, grid, data position
 * and child flag to onGridSelected.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview

import android.view.View

class LocationButtonClickListener(private val button: LocationButton) : View.OnClickListener {

    override fun onClick(view: View?) {
        button.mListener.onGridSelected(button.mButton, button.mGrid, button.mDataPosition, button.mHasChild)
    }
}
