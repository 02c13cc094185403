package com.drabevan.wenwo.dev.wenwo_android.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R

class SelectMonthView : LinearLayout
{
    constructor(context: Context): super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        initViews()
    }

    lateinit var mTextView : TextView

    // The setter runs on every assignment, so mTextView must already be inflated; assignments in
    // constructors before initViews would throw.
    var mType = 0
    set(b) {
        field = b

        // Values outside 0 to 3 keep the previous text.
        when (b) {
            0 -> {
                mTextView.text = context.getString(2131690093)
            }

            1 -> {
                mTextView.text = context.getString(2131690078)
            }

            2 -> {
                mTextView.text = context.getString(2131690111)
            }

            3 -> {
                mTextView.text = context.getString(2131689752)
            }
        }
    }

    private fun initViews()
    {

        // The layout is inflated into this LinearLayout, and the text view is looked up from it.
        val root = inflate(context, 2131427670, this)

        mTextView = root.findViewById(R.id.text)
    }
}
