package com.drabevan.wenwo.dev.wenwo_android.ui.customview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R

/**
 * A frame holding a background image and a label that shows one of ten categories (types 0 to 9)
 * and reports the type on release.
 */
class SelectContentsCategroyButton : FrameLayout
{
    companion object
    {
        val logTag = SelectContentsCategroyButton::class.java.simpleName
    }

    interface OnClickListener
    {

    }

    constructor(context: Context): super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        // Views must exist before applyAttributes, since setType writes to them.
        initViews()
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        initViews()
        applyAttributes(attrs)
    }

    lateinit var mTextView : TextView
    lateinit var mBackGround: ImageView
    lateinit var mListener : OnClickListener

    // Must be set through setOnClickListener before the first touch-up, or reading it throws
    // because it is uninitialized.
    lateinit var mL : (Int) -> Unit

    var mType = 0

    // Applies the category's normal background and label.
    fun setType(type: Int) {
        // Stored first so the touch handler can pick the matching pressed and normal images later.
        mType = type

        // Types outside 0 to 9 leave the current image and text unchanged while mType still takes
        // the new value.
        when (type) {
            0 -> {
                mBackGround.setImageResource(2131230852)
                mTextView.text = context.getString(2131689689)
            }

            1 -> {
                mBackGround.setImageResource(2131230854)
                mTextView.text = context.getString(2131689692)
            }

            2 -> {
                mBackGround.setImageResource(2131230856)
                mTextView.text = context.getString(2131689693)
            }

            3 -> {
                mBackGround.setImageResource(2131230858)
                mTextView.text = context.getString(2131689694)
            }

            4 -> {
                mBackGround.setImageResource(2131230860)
                mTextView.text = context.getString(2131689695)
            }

            5 -> {
                mBackGround.setImageResource(2131230862)
                mTextView.text = context.getString(2131689696)
            }

            6 -> {
                mBackGround.setImageResource(2131230864)
                mTextView.text = context.getString(2131689697)
            }

            // Types 7 and 8 do not follow the ascending resource order of the others; the same
            // swap appears in the touch handler, so keep all four tables in step.
            7 -> {
                mBackGround.setImageResource(2131230868)
                mTextView.text = context.getString(2131689698)
            }

            8 -> {
                mBackGround.setImageResource(2131230866)
                mTextView.text = context.getString(2131689699)
            }

            9 -> {
                mBackGround.setImageResource(2131230870)
                mTextView.text = context.getString(2131689690)
            }
        }

    }

    private fun initViews()
    {

        // Children are attached to this frame, so lookups below run against this view.
        val root = inflate(context, 2131427669, this)

        mTextView = root.findViewById(R.id.text)
        mBackGround = root.findViewById(R.id.background)

        // Pressed look on touch down, normal look on up/cancel; up also reports the click.
        mBackGround.setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {

                // Move events fall through and leave the pressed look in place until up or cancel.
                when(event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mTextView.setTextColor(resources.getColor(2131099912))

                        when (mType) {
                            0-> mBackGround.setImageResource(2131230853)
                            1-> mBackGround.setImageResource(2131230855)
                            2-> mBackGround.setImageResource(2131230857)
                            3-> mBackGround.setImageResource(2131230859)
                            4-> mBackGround.setImageResource(2131230861)
                            5-> mBackGround.setImageResource(2131230863)
                            6-> mBackGround.setImageResource(2131230865)
                            7-> mBackGround.setImageResource(2131230869)
                            8-> mBackGround.setImageResource(2131230867)
                            9-> mBackGround.setImageResource(2131230871)
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        when (mType) {
                            0-> mBackGround.setImageResource(2131230852)
                            1-> mBackGround.setImageResource(2131230854)
                            2-> mBackGround.setImageResource(2131230856)
                            3-> mBackGround.setImageResource(2131230858)
                            4-> mBackGround.setImageResource(2131230860)
                            5-> mBackGround.setImageResource(2131230862)
                            6-> mBackGround.setImageResource(2131230864)
                            7-> mBackGround.setImageResource(2131230868)
                            8-> mBackGround.setImageResource(2131230866)
                            9-> mBackGround.setImageResource(2131230870)
                        }

                        mTextView.setTextColor(resources.getColor(2131099909))

                        // Fires on every up, even when the finger has slid off the view, since no
                        // bounds check is made.
                        mL(mType)
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        when (mType) {
                            0-> mBackGround.setImageResource(2131230852)
                            1-> mBackGround.setImageResource(2131230854)
                            2-> mBackGround.setImageResource(2131230856)
                            3-> mBackGround.setImageResource(2131230858)
                            4-> mBackGround.setImageResource(2131230860)
                            5-> mBackGround.setImageResource(2131230862)
                            6-> mBackGround.setImageResource(2131230864)
                            7-> mBackGround.setImageResource(2131230868)
                            8-> mBackGround.setImageResource(2131230866)
                            9-> mBackGround.setImageResource(2131230870)
                        }

                        mTextView.setTextColor(resources.getColor(2131099909))
                    }
                }

                // Consuming every event keeps the up and cancel events coming after down.
                return true
            }
        })
    }

    private fun applyAttributes(attrs: AttributeSet)
    {
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectContentsCategroyButton)

        // An unset attribute yields type 0.
        setType(a.getInt(0, 0))
        // The TypedArray is recycled right after reading its only value.
        a.recycle()
    }

    fun setText(text: String)
    {
        mTextView.text = text
    }

    // This overload takes a lambda and leaves View's own click listener untouched; the touch
    // handler calls only this one.
    fun setOnClickListener(handler: ((Int) -> Unit))
    {
        mL = handler
    }
}
