/*
 * Displays a period label in a LinearLayout and picks the text from an integer mType from 0 to 3.
 * initViews inflates the layout and finds the text view before mType can be assigned.
 */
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

    // The initializer sets the field directly without running this setter, so the layout's own
    // text stays until mType is assigned. Values outside 0 to 3 are stored but keep the earlier
    // text.
    var mType = 0
    set(b) {
        field = b

        when (b) {
            0 -> {
                mTextView.text = context.getString(R.string.term_month3)
            }

            1 -> {
                mTextView.text = context.getString(R.string.term_month6)
            }

            2 -> {
                mTextView.text = context.getString(R.string.term_month12)
            }

            3 -> {
                mTextView.text = context.getString(R.string.term_all)
            }
        }
    }

    private fun initViews()
    {

        // Attaches the layout to this view and returns this view, so the lookup below searches its
        // children.
        val root = inflate(context, R.layout.view_select_month, this)

        mTextView = root.findViewById(R.id.text)
    }
}
