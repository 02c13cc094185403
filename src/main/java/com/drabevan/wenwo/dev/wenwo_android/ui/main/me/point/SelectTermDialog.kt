/*
 * Shows a full-screen translucent dialog with four term options, which callers identify by the
 * integers 0 to 3. The option passed in as term is drawn highlighted in purple with white text.
 * onCreate inflates the layout, binds the views, stores the initially highlighted view in mCurrent
 * and attaches one touch listener to each option. Pressing an option moves the highlight from
 * mCurrent onto it. Lifting the finger clears it and reports that option's index through callback,
 * while a cancelled gesture only clears it. Tapping the background layout dismisses the dialog;
 * choosing an option does not dismiss it here.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.point

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.drabevan.wenwo.dev.wenwo_android.R

/**
 * term must be 0, 1, 2 or 3. Any other value leaves mCurrent unassigned, and the first ACTION_DOWN
 * on any option then fails on the lateinit access.
 */
class SelectTermDialog(private val term: Int, context: Context) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    /**
     * Receives the index of the option the finger was lifted from: 0 for month3, 1 for month6, 2
     * for month12 and 3 for monthAll.
     */
    interface OnDialogCallback {
        fun onTermSelected(term: Int)
    }

    lateinit var mLayout: ConstraintLayout
    lateinit var month3: TextView
    lateinit var month6: TextView
    lateinit var month12: TextView
    lateinit var monthAll: TextView
    /**
     * Holds the option that was highlighted when the dialog opened. The touch listeners read it
     * but never reassign it, so every press clears that same initial view.
     */
    lateinit var mCurrent: TextView

    /**
     * Optional listener; when it is null, releases still restyle the option but nothing is
     * reported.
     */
    var callback: OnDialogCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_term)

        // The views are looked up only after setContentView, because before that the dialog has no
        // content to search.
        mLayout = findViewById<View>(R.id.layout) as ConstraintLayout
        month3 = findViewById<View>(R.id.month3) as TextView
        month6 = findViewById<View>(R.id.month6) as TextView
        month12 = findViewById<View>(R.id.month12) as TextView
        monthAll = findViewById<View>(R.id.monthall) as TextView

        // 取消
        mLayout.setOnClickListener { dismiss() }

        // Only this block assigns mCurrent. With term 2, for example, month12 starts purple with
        // white text and the other three keep their layout styling.
        when (term) {
            0 -> {
                mCurrent = month3
                month3.setBackgroundColor(context.resources.getColor(R.color.defaultPurple))
                month3.setTextColor(context.resources.getColor(R.color.white))
            }
            1 -> {
                mCurrent = month6
                month6.setBackgroundColor(context.resources.getColor(R.color.defaultPurple))
                month6.setTextColor(context.resources.getColor(R.color.white))
            }
            2 -> {
                mCurrent = month12
                month12.setBackgroundColor(context.resources.getColor(R.color.defaultPurple))
                month12.setTextColor(context.resources.getColor(R.color.white))
            }
            3 -> {
                mCurrent = monthAll
                monthAll.setBackgroundColor(context.resources.getColor(R.color.defaultPurple))
                monthAll.setTextColor(context.resources.getColor(R.color.white))
            }
        }

        // Each press swaps the highlight: mCurrent goes back to white with dark gray text and the
        // touched option turns purple, so one option looks selected while the finger is down.
        month3.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mCurrent.setBackgroundColor(context.resources.getColor(R.color.white))
                        mCurrent.setTextColor(context.resources.getColor(R.color.darkGray))
                        month3.setBackgroundColor(context.resources.getColor(R.color.defaultPurple))
                        month3.setTextColor(context.resources.getColor(R.color.white))
                    }
                    // The option is reset to the unselected colors before the callback fires.
                    // Since mCurrent was already cleared on ACTION_DOWN, a caller that keeps the
                    // dialog open sees no option highlighted.
                    MotionEvent.ACTION_UP -> {
                        month3.setBackgroundColor(context.resources.getColor(R.color.white))
                        month3.setTextColor(context.resources.getColor(R.color.darkGray))
                        callback?.onTermSelected(0)
                    }
                    // A cancelled gesture restores only this option's colors and reports nothing;
                    // mCurrent stays in its cleared colors.
                    MotionEvent.ACTION_CANCEL -> {
                        month3.setBackgroundColor(context.resources.getColor(R.color.white))
                        month3.setTextColor(context.resources.getColor(R.color.darkGray))
                    }
                }

                // Returning true consumes ACTION_DOWN, which is what lets this view go on
                // receiving the later ACTION_UP or ACTION_CANCEL of the same gesture.
                return true
            }
        })
        month6.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mCurrent.setBackgroundColor(context.resources.getColor(R.color.white))
                        mCurrent.setTextColor(context.resources.getColor(R.color.darkGray))
                        month6.setBackgroundColor(context.resources.getColor(R.color.defaultPurple))
                        month6.setTextColor(context.resources.getColor(R.color.white))
                    }
                    MotionEvent.ACTION_UP -> {
                        month6.setBackgroundColor(context.resources.getColor(R.color.white))
                        month6.setTextColor(context.resources.getColor(R.color.darkGray))
                        // Same pattern as month3, reporting index 1.
                        callback?.onTermSelected(1)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        month6.setBackgroundColor(context.resources.getColor(R.color.white))
                        month6.setTextColor(context.resources.getColor(R.color.darkGray))
                    }
                }
                return true
            }
        })
        month12.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mCurrent.setBackgroundColor(context.resources.getColor(R.color.white))
                        mCurrent.setTextColor(context.resources.getColor(R.color.darkGray))
                        month12.setBackgroundColor(context.resources.getColor(R.color.defaultPurple))
                        month12.setTextColor(context.resources.getColor(R.color.white))
                    }
                    MotionEvent.ACTION_UP -> {
                        month12.setBackgroundColor(context.resources.getColor(R.color.white))
                        month12.setTextColor(context.resources.getColor(R.color.darkGray))
                        // Same pattern, reporting index 2.
                        callback?.onTermSelected(2)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        month12.setBackgroundColor(context.resources.getColor(R.color.white))
                        month12.setTextColor(context.resources.getColor(R.color.darkGray))
                    }
                }
                return true
            }
        })
        monthAll.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mCurrent.setBackgroundColor(context.resources.getColor(R.color.white))
                        mCurrent.setTextColor(context.resources.getColor(R.color.darkGray))
                        monthAll.setBackgroundColor(context.resources.getColor(R.color.defaultPurple))
                        monthAll.setTextColor(context.resources.getColor(R.color.white))
                    }
                    MotionEvent.ACTION_UP -> {
                        monthAll.setBackgroundColor(context.resources.getColor(R.color.white))
                        monthAll.setTextColor(context.resources.getColor(R.color.darkGray))
                        // Same pattern, reporting index 3.
                        callback?.onTermSelected(3)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        monthAll.setBackgroundColor(context.resources.getColor(R.color.white))
                        monthAll.setTextColor(context.resources.getColor(R.color.darkGray))
                    }
                }
                return true
            }
        })

    }
}
