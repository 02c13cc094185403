/*
 * Menu entry view that shows an icon and a label for one of four types, 0 to 3, and swaps both to
 * a highlighted look when marked clicked. The type comes from setType, either called directly or
 * from the first MainMenuView styleable attribute when inflated from XML. setClicked picks its
 * drawables and colors by mType, so setType must run first; any type outside 0 to 3 throws
 * IllegalArgumentException in both methods.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R

class MainMenuView : FrameLayout {
    lateinit var mIcon: ImageView
    lateinit var mText: TextView
    lateinit var mLayout: LinearLayout
    /**
     * Null until setType runs; setClicked then throws.
     */
    var mType: Int? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
        applyAttributes(attrs)
    }

    private fun initViews() {
        // Must run before applyAttributes, since setType writes to mIcon and mText.
        View.inflate(context, R.layout.main_menu_view, this)
        mIcon = findViewById(R.id.icon)
        mText = findViewById(R.id.text)
        mLayout = findViewById(R.id.layout)
    }

    /**
     * Clicks are taken on the inner layout rather than this frame; the callback receives that
     * layout view.
     */
    fun setOnclickListener(listener: (View) -> Unit) {
        mLayout.setOnClickListener { listener(it) }
    }

    private fun applyAttributes(attrs: AttributeSet) {
        // An attribute left unset reads as 0, so an XML entry without it becomes the walk type.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainMenuView)

        // first attribute of the MainMenuView styleable
        setType(typedArray.getInt(0, 0))
        typedArray.recycle()
    }

    /**
     * Clicked picks the clk_ icon and colorYellow text, unclicked the main_ icon that setType
     * shows and common_textcolor; type 3 instead toggles between main_ic_photo and
     * main_ic_gallery.
     */
    fun setClicked(clicked: Boolean) {

        when (mType) {
            0 -> if (clicked) {
                mIcon.setImageResource(R.drawable.clk_ic_walk)
                mText.setTextColor(resources.getColor(R.color.colorYellow))
            } else {
                mIcon.setImageResource(R.drawable.main_ic_walk)
                mText.setTextColor(resources.getColor(R.color.common_textcolor))
            }

            1 -> if (clicked) {
                mIcon.setImageResource(R.drawable.clk_ic_bike)
                mText.setTextColor(resources.getColor(R.color.colorYellow))
            } else {
                mIcon.setImageResource(R.drawable.main_ic_bike)
                mText.setTextColor(resources.getColor(R.color.common_textcolor))
            }

            2 -> if (clicked) {
                mIcon.setImageResource(R.drawable.clk_ic_dog)
                mText.setTextColor(resources.getColor(R.color.colorYellow))
            } else {
                mIcon.setImageResource(R.drawable.main_ic_dog)
                mText.setTextColor(resources.getColor(R.color.common_textcolor))
            }

            3 -> if (clicked) {
                mIcon.setImageResource(R.drawable.main_ic_photo)
                mText.setTextColor(resources.getColor(R.color.colorYellow))
            } else {
                mIcon.setImageResource(R.drawable.main_ic_gallery)
                mText.setTextColor(resources.getColor(R.color.common_textcolor))
            }

            else -> throw IllegalArgumentException()
        }

    }

    /**
     * mType is stored before the check, so a rejected value stays there and later setClicked calls
     * throw too.
     */
    fun setType(type: Int) {
        mType = type
        when (type) {
            0 -> {
                mIcon.setImageResource(R.drawable.main_ic_walk)
                mText.setText(R.string.walk)
            }

            1 -> {
                mIcon.setImageResource(R.drawable.main_ic_bike)
                mText.setText(R.string.bike)
            }

            2 -> {
                mIcon.setImageResource(R.drawable.main_ic_dog)
                mText.setText(R.string.pets)
            }

            3 -> {
                mIcon.setImageResource(R.drawable.main_ic_gallery)
                mText.setText(R.string.photo)
            }

            else -> throw IllegalArgumentException()
        }
    }
}
