/*
 * Compound view that inflates a filter button layout into itself and, when built from XML, sets
 * the root background, check image, label and label color from the FilterItemCustom attributes.
 * Each constructor inflates before reading attributes, because setTypeArray reaches the child
 * views through synthetic accessors that look them up in the inflated layout.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.drabevan.wenwo.dev.wenwo_android.R
import kotlinx.android.synthetic.main.filter_button_item2.view.*

class FilterCustomItem: LinearLayout {

  constructor(context: Context) : super(context) {
    inflateLayout()
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    inflateLayout()
    val typeArry = context.obtainStyledAttributes(attrs, R.styleable.FilterItemCustom)
    setTypeArray(typeArry)
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    inflateLayout()
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterItemCustom, defStyleAttr, 0)
    setTypeArray(typedArray)
  }

  private fun inflateLayout() {
    // Inflating with this as parent but attachToRoot false applies this layout's params to the
    // child before addView attaches it.
    val view: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.filter_button_item2, this, false)
    addView(view)
  }

  // indices refer to the attributes of the FilterItemCustom styleable
  fun setTypeArray(typedArray: TypedArray) {
    val bgStyle = typedArray.getResourceId(0, R.drawable.filter_button_all_bg)
    filter_root.setBackgroundResource(bgStyle)

    val imgStyle = typedArray.getResourceId(1, R.drawable.ic_filter)
    filter_check_img.setImageResource(imgStyle)

    val textColor = typedArray.getColor(3, resources.getColor(R.color.common_white))
    filter_text.setTextColor(textColor)


    val str = typedArray.getString(2)
    filter_text.text = str
    // Recycling ends the array's use, so the same TypedArray must not be passed in a second time.
    typedArray.recycle()
  }

}
