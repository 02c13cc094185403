/*
 * Builds a compound button from an inflated layout (icon, label, background) whose look is driven
 * by an integer type. setType first resets to the filled white style, then overrides it per type:
 * -1 gives a blue outline prompt, 0 to 9 pick a category icon and label, and 999 gives an orange
 * outline. A touch listener on the background switches between filled and outline while pressed
 * and released, leaves the 999 look alone, and calls the lambda stored by setOnClickListener on
 * each release. The XML constructors apply the styled type attribute, while the one-argument
 * constructor leaves mType null.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.contents

import android.content.Context
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils

class ContentsWriteButton : FrameLayout {

    /**
     * All three views are bound by initViews during construction, before any other member can run.
     */
    lateinit var mIcon: ImageView
    lateinit var mTextView: TextView
    lateinit var mBackground: ConstraintLayout

    companion object {
        // Type whose button keeps its own look while being touched
        private val specialType = 999
        /**
         * Public read access to the private 999 value, which the touch listener compares with
         * mType.
         */
        val specialTypeValue: Int
            get() = specialType
    }

    /**
     * Must be set through setOnClickListener before the first ACTION_UP, since the touch listener
     * calls it unguarded and an unset lateinit throws.
     */
    lateinit var mL: (View) -> Unit

    /**
     * Last value passed to setType; hideIcon leaves it unchanged.
     */
    var mType: Int? = null

    fun setType(type: Int?) {
        mType = type

        // Resets to the filled white style with a visible icon, so an unmatched type (null, or 10)
        // keeps this look along with the previous icon and text.
        mTextView.setTextColor(resources.getColor(R.color.white))
        mBackground.setBackgroundResource(R.drawable.bg_contents_write_filled)
        mIcon.setColorFilter(resources.getColor(R.color.white))
        mIcon.visibility = View.VISIBLE

        when (type) {
            -1 -> {
                // -1 is the default from applyAttributes when the attribute is absent.
                mIcon.setColorFilter(resources.getColor(R.color.drabevan_blue))
                mTextView.setTextColor(resources.getColor(R.color.drabevan_blue))
                mBackground.setBackgroundResource(R.drawable.bg_contents_write_outline)
                mIcon.setImageResource(R.drawable.ic_contents_category_none)
                mTextView.text = context.getString(R.string.contents_select_category)
            }
            // Each label index is one above the type, so setType(3) shows ic_contents_category_3
            // with contents_category_4.
            0 -> {
                mIcon.setImageResource(R.drawable.ic_contents_category_0)
                mTextView.text = context.getString(R.string.contents_category_1)
            }
            1 -> {
                mIcon.setImageResource(R.drawable.ic_contents_category_1)
                mTextView.text = context.getString(R.string.contents_category_2)
            }
            2 -> {
                mIcon.setImageResource(R.drawable.ic_contents_category_2)
                mTextView.text = context.getString(R.string.contents_category_3)
            }
            3 -> {
                mIcon.setImageResource(R.drawable.ic_contents_category_3)
                mTextView.text = context.getString(R.string.contents_category_4)
            }
            4 -> {
                mIcon.setImageResource(R.drawable.ic_contents_category_4)
                mTextView.text = context.getString(R.string.contents_category_5)
            }
            5 -> {
                mIcon.setImageResource(R.drawable.ic_contents_category_5)
                mTextView.text = context.getString(R.string.contents_category_6)
            }
            6 -> {
                mIcon.setImageResource(R.drawable.ic_contents_category_6)
                mTextView.text = context.getString(R.string.contents_category_7)
            }
            7 -> {
                mIcon.setImageResource(R.drawable.ic_contents_category_7)
                mTextView.text = context.getString(R.string.contents_category_8)
            }
            8 -> {
                mIcon.setImageResource(R.drawable.ic_contents_category_8)
                mTextView.text = context.getString(R.string.contents_category_9)
            }
            9 -> {
                mIcon.setImageResource(R.drawable.ic_contents_category_9)
                mTextView.text = context.getString(R.string.contents_category_10)
            }
            specialType -> {
                // Clearing the filter keeps the special icon's own colors instead of the white
                // tint set above.
                mIcon.colorFilter = null
                mBackground.setBackgroundResource(R.drawable.bg_contents_write_outline)
                mIcon.setImageResource(R.drawable.ic_contents_special)
                mTextView.setTextColor(resources.getColor(R.color.special_orange))
                mTextView.text = context.getString(R.string.contents_special)
            }
        }
    }

    /**
     * Skips applyAttributes, so no type is applied until setType is called.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
        applyAttributes(attrs)
    }

    constructor(
            context: Context,
            attrs: AttributeSet,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initViews()
        applyAttributes(attrs)
    }

    private fun initViews() {
        // Inflating into this attaches the layout as children, which the findViewById calls below
        // depend on.
        View.inflate(context, R.layout.view_contents_write_button, this)

        mIcon = findViewById(R.id.icon)
        mTextView = findViewById(R.id.text)
        mBackground = findViewById(R.id.layout)

        // On API 19 only, the background's existing layout params get a fixed height of
        // Utils.dpToPx(48).
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
            val layoutParams = mBackground.layoutParams
            layoutParams.height = Utils.dpToPx(48)
        }

        mBackground.setOnTouchListener { view: View, motionEvent: MotionEvent ->

            when (motionEvent.action) {
                // Returning true on down claims the gesture, so the up and cancel events reach
                // this listener.
                MotionEvent.ACTION_DOWN -> {
                    if(mType != specialTypeValue) {
                        mIcon.setColorFilter(resources.getColor(R.color.white))
                        mTextView.setTextColor(resources.getColor(R.color.white))
                        mBackground.setBackgroundResource(R.drawable.bg_contents_write_filled)
                    }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    // Runs the listener on every release, wherever the finger lifts, then sets the
                    // blue outline, so a category type 0 to 9 ends in the outline look rather than
                    // the filled one setType gave.
                    mL(view)
                    if(mType == specialTypeValue)
                        return@setOnTouchListener true
                    mIcon.setColorFilter(resources.getColor(R.color.drabevan_blue))
                    mTextView.setTextColor(resources.getColor(R.color.drabevan_blue))
                    mBackground.setBackgroundResource(R.drawable.bg_contents_write_outline)
                    true
                }
                // Cancel restores the outline without calling the listener.
                MotionEvent.ACTION_CANCEL -> {
                    if(mType == specialTypeValue)
                        return@setOnTouchListener true
                    mIcon.setColorFilter(resources.getColor(R.color.drabevan_blue))
                    mTextView.setTextColor(resources.getColor(R.color.drabevan_blue))
                    mBackground.setBackgroundResource(R.drawable.bg_contents_write_outline)
                    true
                }
                else -> true
            }
        }

        // Elevation of 3 is applied only below API 21.
        if (Build.VERSION.SDK_INT < 21) {
            ViewCompat.setElevation(mBackground, 3.toFloat())
        }
    }

    /**
     * Stores the lambda in mL, which only the background's touch listener calls, on ACTION_UP.
     */
    fun setOnClickListener(l: (View) -> Unit) {
        this.mL = l
    }

    private fun applyAttributes(attrs: AttributeSet) {
        val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ContentsWriteButton)

        // Index 0 of the styleable is read as the type, defaulting to -1 when unset; the
        // TypedArray is recycled only after this read.
        setType(typedArray.getInt(0, -1))

        typedArray.recycle()
    }

    /**
     * A later setType makes the icon visible again and replaces this label.
     */
    fun hideIcon() {
        mIcon.visibility = View.GONE

        mTextView.text = context.getString(R.string.contents_write_no_icon)
    }
}
