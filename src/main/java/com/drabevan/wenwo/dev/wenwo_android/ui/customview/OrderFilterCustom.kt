/*
 * A three-option sort selector in which a click on order0, order1 or order2 restyles every option
 * to the unselected look and then highlights the clicked one. The click also writes that option's
 * index into NewContentsFragment.orderType, clears the shared filtered flag, resets
 * ContentsMainAdapter's current page and passes the index to mCallBack. applySelectedStyle redraws
 * the highlight from orderType alone, so the visible choice follows that static field rather than
 * any state kept by the view. setOrderFilterCallBack must be called before the user can click an
 * option.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsMainAdapter
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.NewContentsFragment
import kotlinx.android.synthetic.main.filter_custom_item.view.*
import kotlinx.android.synthetic.main.order_filter_custom.view.*

class OrderFilterCustom : LinearLayout{

    // Assigned only through setOrderFilterCallBack; a click before that throws
    // UninitializedPropertyAccessException because this lateinit was never set.
    lateinit var mCallBack:OrderFilterCallBack

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    // Hex strings passed to Color.parseColor on every restyle; changing them affects only later
    // restyles, not options already drawn.
    var clickedColor = "#313fc4"
    var unClickedColor = "#ffffff"

    // Kept in the companion, so filtered is one value shared by every instance in the process;
    // each order click sets it to false.
    companion object {
        private var filtered = false
        fun setFiltered(b: Boolean){
            filtered = b
        }

        fun isFiltered(): Boolean{
            return filtered
        }
    }

    interface OrderFilterCallBack{
        fun onOrderSelected(position: Int)
    }

    fun setOrderFilterCallBack(callback: OrderFilterCallBack){
        this.mCallBack = callback
    }

    // Runs from every constructor; inflate attaches the layout to this view and returns it, which
    // is what lets the synthetic order0..order2 children resolve here and in the styling methods.
    private fun initViews(){
        val view = LinearLayout.inflate(context, R.layout.order_filter_custom, this)

        view.order0.setOnClickListener(OnClickListener {
            // Clearing all three options first ensures that only the clicked option is highlighted
            // after the next three lines.
            resetItemStyles()
            view.order0.filter_root.setBackgroundResource(R.drawable.c_filter_clicked)
            view.order0.filter_check_img.setImageResource(R.drawable.ic_check_clicked)
            view.order0.filter_text.setTextColor(Color.parseColor(clickedColor))
            // The order is stored in the fragment's static field and the page is reset before the
            // callback fires, so the receiver sees the new order and a reset page; the callback
            // gets the same value, 0 here.
            NewContentsFragment.orderType = 0
            setFiltered(false)
            ContentsMainAdapter.resetCurrentPage()
            mCallBack.onOrderSelected(NewContentsFragment.orderType)
        })

        // Same steps as order0, storing order 1.
        view.order1.setOnClickListener(OnClickListener {
            resetItemStyles()
            view.order1.filter_root.setBackgroundResource(R.drawable.c_filter_clicked)
            view.order1.filter_check_img.setImageResource(R.drawable.ic_check_clicked)
            view.order1.filter_text.setTextColor(Color.parseColor(clickedColor))
            NewContentsFragment.orderType = 1
            setFiltered(false)
            ContentsMainAdapter.resetCurrentPage()
            mCallBack.onOrderSelected(NewContentsFragment.orderType)
        })

        // Same steps as order0, storing order 2.
        view.order2.setOnClickListener(OnClickListener {
            resetItemStyles()
            view.order2.filter_root.setBackgroundResource(R.drawable.c_filter_clicked)
            view.order2.filter_check_img.setImageResource(R.drawable.ic_check_clicked)
            view.order2.filter_text.setTextColor(Color.parseColor(clickedColor))
            NewContentsFragment.orderType = 2
            setFiltered(false)
            ContentsMainAdapter.resetCurrentPage()
            mCallBack.onOrderSelected(NewContentsFragment.orderType)
        })
    }

    // Puts every option back to the c_filter background, the plain check icon and white text; it
    // uses the synthetic children, so the layout must already be inflated.
    fun resetItemStyles(){
        order0.filter_root.setBackgroundResource(R.drawable.c_filter)
        order0.filter_check_img.setImageResource(R.drawable.ic_check)
        order0.filter_text.setTextColor(Color.parseColor(unClickedColor))
        order1.filter_root.setBackgroundResource(R.drawable.c_filter)
        order1.filter_check_img.setImageResource(R.drawable.ic_check)
        order1.filter_text.setTextColor(Color.parseColor(unClickedColor))
        order2.filter_root.setBackgroundResource(R.drawable.c_filter)
        order2.filter_check_img.setImageResource(R.drawable.ic_check)
        order2.filter_text.setTextColor(Color.parseColor(unClickedColor))
    }

    // Rebuilds the highlight from NewContentsFragment.orderType, for example after the view is
    // recreated; a value outside 0..2 leaves all three unselected because the when has no else
    // branch.
    fun applySelectedStyle(){
        resetItemStyles()
        when(NewContentsFragment.orderType){
            0 -> {
                order0.filter_root.setBackgroundResource(R.drawable.c_filter_clicked)
                order0.filter_check_img.setImageResource(R.drawable.ic_check_clicked)
                order0.filter_text.setTextColor(Color.parseColor(clickedColor))
            }
            1 -> {
                order1.filter_root.setBackgroundResource(R.drawable.c_filter_clicked)
                order1.filter_check_img.setImageResource(R.drawable.ic_check_clicked)
                order1.filter_text.setTextColor(Color.parseColor(clickedColor))
            }
            2 -> {
                order2.filter_root.setBackgroundResource(R.drawable.c_filter_clicked)
                order2.filter_check_img.setImageResource(R.drawable.ic_check_clicked)
                order2.filter_text.setTextColor(Color.parseColor(clickedColor))
            }
        }
    }

}
