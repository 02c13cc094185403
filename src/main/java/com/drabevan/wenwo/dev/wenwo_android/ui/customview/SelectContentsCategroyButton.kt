/*
 * Shows one of ten content categories as a tappable button made of a background image and a text
 * label, chosen by an integer type from 0 to 9. Each constructor inflates the child views first;
 * the XML constructors then read the type attribute and pass it to setType. setType stores the
 * type in mType, which the touch listener later reads to pick drawables. On touch down the
 * listener shows the pressed drawable and white text. Touch up or cancel restores the normal look,
 * and only touch up passes mType to the handler set through setOnClickListener.
 */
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

class SelectContentsCategroyButton : FrameLayout
{
    companion object
    {
        val logTag = SelectContentsCategroyButton::class.java.simpleName
    }

    interface OnClickListener
    {

    }

    // Without attributes setType is never called, so mType stays 0 and the image and text are
    // whatever the inflated layout provides until setType is called.
    constructor(context: Context): super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        // initViews must come first because setType writes into mTextView and mBackGround, which
        // are lateinit and assigned only in initViews.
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

    // Called with the current mType on every touch-up. It is assigned only by setOnClickListener
    // and must be set before the first touch-up, because reading an unassigned lateinit throws.
    lateinit var mL : (Int) -> Unit

    // Category index shared by setType and the touch listener, which expect 0 to 9.
    var mType = 0

    // Applies the category's normal background and label.
    fun setType(type: Int) {
        mType = type

        // The drawable suffix equals the type but the string suffix is one higher: setType(3)
        // shows btn_contents_category_3 with contents_category_4. Other values are stored in mType
        // but change nothing on screen.
        when (type) {
            0 -> {
                mBackGround.setImageResource(R.drawable.btn_contents_category_0)
                mTextView.text = context.getString(R.string.contents_category_1)
            }

            1 -> {
                mBackGround.setImageResource(R.drawable.btn_contents_category_1)
                mTextView.text = context.getString(R.string.contents_category_2)
            }

            2 -> {
                mBackGround.setImageResource(R.drawable.btn_contents_category_2)
                mTextView.text = context.getString(R.string.contents_category_3)
            }

            3 -> {
                mBackGround.setImageResource(R.drawable.btn_contents_category_3)
                mTextView.text = context.getString(R.string.contents_category_4)
            }

            4 -> {
                mBackGround.setImageResource(R.drawable.btn_contents_category_4)
                mTextView.text = context.getString(R.string.contents_category_5)
            }

            5 -> {
                mBackGround.setImageResource(R.drawable.btn_contents_category_5)
                mTextView.text = context.getString(R.string.contents_category_6)
            }

            6 -> {
                mBackGround.setImageResource(R.drawable.btn_contents_category_6)
                mTextView.text = context.getString(R.string.contents_category_7)
            }

            7 -> {
                mBackGround.setImageResource(R.drawable.btn_contents_category_7)
                mTextView.text = context.getString(R.string.contents_category_8)
            }

            8 -> {
                mBackGround.setImageResource(R.drawable.btn_contents_category_8)
                mTextView.text = context.getString(R.string.contents_category_9)
            }

            9 -> {
                mBackGround.setImageResource(R.drawable.btn_contents_category_9)
                mTextView.text = context.getString(R.string.contents_category_10)
            }
        }

    }

    private fun initViews()
    {

        // Passing this as the root attaches the layout as a child of this FrameLayout and returns
        // this view, so findViewById finds the inflated children.
        val root = inflate(context, R.layout.view_select_contents_category_button, this)

        mTextView = root.findViewById(R.id.text)
        mBackGround = root.findViewById(R.id.background)

        // Pressed look on touch down, normal look on up/cancel; up also reports the click.
        mBackGround.setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {

                // Actions other than down, up and cancel, such as moves, leave the look unchanged
                // but are still consumed.
                when(event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mTextView.setTextColor(resources.getColor(R.color.white))

                        // If the type is outside 0 to 9, only the text color changes on press.
                        when (mType) {
                            0-> mBackGround.setImageResource(R.drawable.btn_contents_category_0_pressed)
                            1-> mBackGround.setImageResource(R.drawable.btn_contents_category_1_pressed)
                            2-> mBackGround.setImageResource(R.drawable.btn_contents_category_2_pressed)
                            3-> mBackGround.setImageResource(R.drawable.btn_contents_category_3_pressed)
                            4-> mBackGround.setImageResource(R.drawable.btn_contents_category_4_pressed)
                            5-> mBackGround.setImageResource(R.drawable.btn_contents_category_5_pressed)
                            6-> mBackGround.setImageResource(R.drawable.btn_contents_category_6_pressed)
                            7-> mBackGround.setImageResource(R.drawable.btn_contents_category_7_pressed)
                            8-> mBackGround.setImageResource(R.drawable.btn_contents_category_8_pressed)
                            9-> mBackGround.setImageResource(R.drawable.btn_contents_category_9_pressed)
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        when (mType) {
                            0-> mBackGround.setImageResource(R.drawable.btn_contents_category_0)
                            1-> mBackGround.setImageResource(R.drawable.btn_contents_category_1)
                            2-> mBackGround.setImageResource(R.drawable.btn_contents_category_2)
                            3-> mBackGround.setImageResource(R.drawable.btn_contents_category_3)
                            4-> mBackGround.setImageResource(R.drawable.btn_contents_category_4)
                            5-> mBackGround.setImageResource(R.drawable.btn_contents_category_5)
                            6-> mBackGround.setImageResource(R.drawable.btn_contents_category_6)
                            7-> mBackGround.setImageResource(R.drawable.btn_contents_category_7)
                            8-> mBackGround.setImageResource(R.drawable.btn_contents_category_8)
                            9-> mBackGround.setImageResource(R.drawable.btn_contents_category_9)
                        }

                        // Restores the label color that touch down replaced with white.
                        mTextView.setTextColor(resources.getColor(R.color.category_text))

                        // Runs after the normal look is restored, so the handler sees the button
                        // in its resting state.
                        mL(mType)
                    }

                    // A cancelled gesture restores the look without calling the handler.
                    MotionEvent.ACTION_CANCEL -> {
                        when (mType) {
                            0-> mBackGround.setImageResource(R.drawable.btn_contents_category_0)
                            1-> mBackGround.setImageResource(R.drawable.btn_contents_category_1)
                            2-> mBackGround.setImageResource(R.drawable.btn_contents_category_2)
                            3-> mBackGround.setImageResource(R.drawable.btn_contents_category_3)
                            4-> mBackGround.setImageResource(R.drawable.btn_contents_category_4)
                            5-> mBackGround.setImageResource(R.drawable.btn_contents_category_5)
                            6-> mBackGround.setImageResource(R.drawable.btn_contents_category_6)
                            7-> mBackGround.setImageResource(R.drawable.btn_contents_category_7)
                            8-> mBackGround.setImageResource(R.drawable.btn_contents_category_8)
                            9-> mBackGround.setImageResource(R.drawable.btn_contents_category_9)
                        }

                        mTextView.setTextColor(resources.getColor(R.color.category_text))
                    }
                }

                // Returning true for ACTION_DOWN makes this listener receive the rest of the
                // gesture, including the up or cancel that restores the look.
                return true
            }
        })
    }

    private fun applyAttributes(attrs: AttributeSet)
    {
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectContentsCategroyButton)

        // Index 0 is the first attribute declared in the SelectContentsCategroyButton styleable. A
        // missing attribute gives type 0.
        setType(a.getInt(0, 0))
        // The TypedArray is released right after the one read and must not be used after recycle.
        a.recycle()
    }

    // Overrides the label only until the next setType call, which writes the category string
    // again.
    fun setText(text: String)
    {
        mTextView.text = text
    }

    // This overload takes an Int lambda, so it is separate from View.setOnClickListener. Each call
    // replaces the earlier handler.
    fun setOnClickListener(handler: ((Int) -> Unit))
    {
        mL = handler
    }
}
