/*
 * Inflates a layout with two image buttons, bound in every constructor, and routes each button's
 * clicks to its own lambda through setOnItemClickListener.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.contents

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.drabevan.wenwo.dev.wenwo_android.R

class ContentsWriteView : FrameLayout {

    companion object {
        private val TAG = ContentsWriteView::class.java.simpleName!!
    }

    lateinit var mAddTextButton: ImageView
    lateinit var mAddImageButton: ImageView

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        // The buttons are looked up only after inflation, so the layout must contain the
        // addTextButton and addImageButton ids.
        View.inflate(context, R.layout.view_contents_write, this)

        mAddTextButton = findViewById(R.id.addTextButton)
        mAddImageButton = findViewById(R.id.addImageButton)
    }

    /**
     * Each call replaces both buttons' previous listeners, and the clicked view is passed to the
     * matching lambda.
     */
    fun setOnItemClickListener(textFunction: (View) -> Unit, imageFunction: (View) -> Unit) {
        mAddTextButton.setOnClickListener { textFunction(it) }
        mAddImageButton.setOnClickListener { imageFunction(it) }
    }
}
