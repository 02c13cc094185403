/*
 * Inflates a panel layout into this view, then exposes its text field's trimmed contents and its
 * cancel image to callers.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.route

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import com.drabevan.wenwo.dev.wenwo_android.R

class RouteButton(context: Context) : RelativeLayout(context) {

    lateinit var mEditText:EditText

    lateinit var mCancelButton:ImageView

    val cancelButton: ImageView
        get() = mCancelButton

    /**
     * Surrounding whitespace is dropped, so "  A  " gives "A".
     */
    val text : String
        get() = mEditText.text.toString().trim()

    init {
        // Inflating with this as root attaches the children here, so the lookups below find them.
        View.inflate(getContext(), R.layout.panel_route_btn,this)
        mEditText = findViewById(R.id.text)
        mCancelButton = findViewById(R.id.cancel)

    }
}
