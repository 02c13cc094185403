/*
 * Compound view pairing a city button with a grid of that city's location names, forwarding taps
 * to an ItemClickListener. setData stores the city, locations and caller's data position, builds a
 * fresh MyGridAdapter and wires the button to a LocationButtonClickListener that calls
 * onGridSelected. Grid cells call onLocationClicked when tapped, and the adapter also calls it
 * once while binding the cell chosen by setSelectGrid. Because the fields are lateinit,
 * setItemClickListener must come before any tap or setSelectGrid, and setData must come before
 * setSelectGrid.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R

class LocationButton(context: Context) : FrameLayout(context) {

    lateinit var mButton: Button
    lateinit var mGrid: StaticGridView
    lateinit var mLocations: List<String>
    lateinit var mCity: String
    /**
     * True only when the city has at least one location; it is passed to onGridSelected on every
     * button click.
     */
    var mHasChild: Boolean = false
    var mDataPosition: Int = 0
    lateinit var mListener: ItemClickListener
    lateinit var mGridAdapter: MyGridAdapter

    interface ItemClickListener {
        fun onGridSelected(button: Button, grid: StaticGridView, dataPosition: Int, hasChild: Boolean)
        fun onLocationClicked(textView: TextView, dataPosition: Int, position: Int)
    }

    init {
        View.inflate(context, R.layout.location_button, this)
        mButton = this.findViewById<View>(R.id.button) as Button
        mGrid = this.findViewById<View>(R.id.gridView) as StaticGridView

    }

    fun getButton(): Button {
        return mButton
    }

    fun getGridView(): GridView {
        return mGrid
    }

    /**
     * Shows the city on the button and its areas in the grid; the button reports the city through
     * mListener.
     */
    fun setData(city: String, locations: List<String>, dataPosition: Int) {
        mCity = city
        mLocations = locations
        mHasChild = locations.isNotEmpty()
        mDataPosition = dataPosition
        mButton.text = city
        mGridAdapter = MyGridAdapter(context, locations)
        mGrid.adapter = mGridAdapter
        // A new listener is attached on every call; it reads this view's fields at click time, so
        // it reports the latest setData values.
        mButton.setOnClickListener(LocationButtonClickListener(this))
    }

    fun setItemClickListener(listener: ItemClickListener) {
        mListener = listener
    }

    fun setSelectGrid(position: Int) {
        // The listener hears about the grid first; the cell is only highlighted and reported when
        // the adapter next binds that position.
        mListener.onGridSelected(mButton, mGrid, mDataPosition,mHasChild)

        mGridAdapter.selectedPosition = position
    }

    inner class MyGridAdapter(private val mContext: Context, private val mDatas: List<String>) : BaseAdapter() {
        private val inflater: LayoutInflater
        /**
         * -1 means no pending selection; setSelectGrid sets it and getView clears it.
         */
        var selectedPosition = -1

        init {
            this.inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        override fun getCount(): Int {
            return mDatas.size
        }

        override fun getItem(i: Int): Any {
            return mDatas[i]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        private var logCount: Int = 0

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var v = convertView
            if (v == null) {

                v = inflater.inflate(R.layout.grid_location_item, null)
            }
            val b = v!!.findViewById<View>(R.id.tv_location) as TextView

            b.text = mDatas[position]
            // Set on every bind because a recycled view may have shown another position.
            b.setOnClickListener { mListener.onLocationClicked(b, mDataPosition, position) }
            // E.g. after setSelectGrid(2), the first bind of position 2 turns yellow and calls
            // onLocationClicked once; the reset to -1 keeps later binds from repeating it.
            if (position == selectedPosition) {
                b.setTextColor(mContext.resources.getColor(R.color.colorYellow))
                mListener.onLocationClicked(b, mDataPosition, position)
                // counts how often the selected item has been bound
                logCount++
                selectedPosition = -1
            }
            return v
        }
    }

    companion object {
        private val className = LocationButton::class.java.simpleName
    }

}
