/*
 * A block for the post editor: it inflates a cancel button and a WenwoUrlEditText, and passes the
 * cancel tap and the text to its owner.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.contents

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.WenwoUrlEditText

class ContentsEditText : FrameLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Every constructor calls this. The lateinit views are set only here, so any setter used
     * before inflation would throw.
     */
    private fun initView() {
        View.inflate(context, R.layout.view_writepost_contents_edittext, this)
        mCancelButton = findViewById(R.id.cancelButton)
        mEditText = findViewById(R.id.editText)
    }

    fun setOnCancelClicked(cancelFunction: (View) -> Unit) {
        mCancelButton.setOnClickListener {
            cancelFunction(it)
        }
    }

    fun setText(text: String) {
        mEditText.setText(text)
    }

    fun getText(): String {
        // The text is trimmed, so whitespace-only input comes back as an empty string.
        return mEditText.text.toString().trim()
    }


    lateinit var mCancelButton: ImageView
    lateinit var mEditText: WenwoUrlEditText
}
