/*
 * Shows a full-screen translucent dialog for choosing a start hour and an end hour from two 24-row
 * lists, and reports the pair through dialogCallback. onCreate builds the "HH : 00" labels that
 * both TimeAdapter instances share. Each adapter's click handler writes the two-digit hour into
 * its TextView, tints it, hides that list and calls updateFinishButton. Tapping either time area
 * shows both lists again. Finish rejects equal hours with a toast; otherwise it passes both hour
 * strings to the callback and dismisses.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.setting

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R

/**
 * startString and endString must parse with toInt, or toInt throws NumberFormatException. They are
 * used as the initial scroll index and as the preselected row.
 */
class SetTimeDialog(context: Context, private val callback: dialogCallback,
                    private val startString: String,
                    private val endString: String) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    /**
     * The same list instance backs both adapters, so row index equals hour.
     */
    private val hours: ArrayList<String> = arrayListOf()
    /**
     * Assigned inside onCreate, so reading either adapter before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter0: TimeAdapter
    lateinit var mAdapter1: TimeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_set_time)

        for (i in 0..23) {
            // Pads single digits, so 5 gives "05 : 00" and 14 gives "14 : 00".
            if (i < 10) hours.add("0$i : 00") else hours.add("$i : 00")
        }

        //setup startTime recyclerView
        findViewById<RecyclerView>(R.id.rV_start).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            mAdapter0 = TimeAdapter(hours, context, startString)
            adapter = mAdapter0
            visibility = View.GONE
            // The position is the hour, and it is padded the same way as the labels, so position 7
            // writes "07" into start_hour. Hiding this list before calling updateFinishButton is
            // what lets that check see the new state.
            mAdapter0.setItemClickListener { v, position ->
                //startTV
                if (position < 10) this@SetTimeDialog.findViewById<TextView>(R.id.start_hour).text =  "0$position"
                else this@SetTimeDialog.findViewById<TextView>(R.id.start_hour).text =  "$position"
                this@SetTimeDialog.findViewById<TextView>(R.id.start_hour).setTextColor(context.resources.getColor(R.color.colorBlue))
                this@SetTimeDialog.findViewById<TextView>(R.id.start_min).setTextColor(context.resources.getColor(R.color.colorBlue))

                this@SetTimeDialog.findViewById<RecyclerView>(R.id.rV_start).visibility = View.GONE

                updateFinishButton()
            }
        }.scrollToPosition(startString.toInt())

        //setup endTime recyclerView
        findViewById<RecyclerView>(R.id.rV_end).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            mAdapter1 = TimeAdapter(hours, context, endString)
            adapter = mAdapter1
            visibility = View.GONE
            mAdapter1.setItemClickListener { v, position ->
                if (position < 10) this@SetTimeDialog.findViewById<TextView>(R.id.end_hour).text =  "0$position"
                else this@SetTimeDialog.findViewById<TextView>(R.id.end_hour).text =  "$position"
                this@SetTimeDialog.findViewById<TextView>(R.id.end_hour).setTextColor(context.resources.getColor(R.color.colorBlue))
                this@SetTimeDialog.findViewById<TextView>(R.id.end_min).setTextColor(context.resources.getColor(R.color.colorBlue))

                this@SetTimeDialog.findViewById<RecyclerView>(R.id.rV_end).visibility = View.GONE

                updateFinishButton()
            }
        }.scrollToPosition(endString.toInt())

        // Both lists are opened together, without calling updateFinishButton. After a pick in one
        // list, the other is still visible and finish is hidden. Finish appears only once a row
        // has been picked in both lists.
        findViewById<ConstraintLayout>(R.id.startLayout).setOnClickListener{
            findViewById<RecyclerView>(R.id.rV_start).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rV_end).visibility = View.VISIBLE
        }

        findViewById<ConstraintLayout>(R.id.endLayout).setOnClickListener{
            findViewById<RecyclerView>(R.id.rV_start).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rV_end).visibility = View.VISIBLE
        }

        findViewById<ConstraintLayout>(R.id.finish).setOnClickListener {
            // Only the hour TextViews are read. They hold either the padded click result, the
            // constructor string, or the layout's own text if neither was set.
            val start = findViewById<TextView>(R.id.start_hour).text.toString()
            val end = findViewById<TextView>(R.id.end_hour).text.toString()

            // Equal hours such as "08" and "08" show the overlap toast and keep the dialog open.
            // Any other pair goes to the callback, and then the dialog dismisses.
            if (start == end) Toast.makeText(context, context.getString(R.string.time_overlap_error), Toast.LENGTH_SHORT).show()
            else {
                callback.onTimeSet(start, end)
                dismiss()
            }
        }

        // Only ACTION_DOWN and ACTION_UP recolor the button. Returning false leaves the event
        // unconsumed, so the click listener above still fires.
        findViewById<ConstraintLayout>(R.id.finish).setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    findViewById<ConstraintLayout>(R.id.finish).setBackgroundColor(context.resources.getColor(R.color.colorLightBlue))
                    findViewById<TextView>(R.id.tvFinish).setTextColor(context.resources.getColor(R.color.colorWhite))
                }
                MotionEvent.ACTION_UP ->{
                    findViewById<ConstraintLayout>(R.id.finish).setBackgroundColor(context.resources.getColor(R.color.colorWhite))
                    findViewById<TextView>(R.id.tvFinish).setTextColor(context.resources.getColor(R.color.colorDarkGray))
                }
            }
            return@setOnTouchListener false
        }

        // Tapping the view with id layout closes the dialog without calling the callback.
        findViewById<ConstraintLayout>(R.id.layout).setOnClickListener {
            dismiss()
        }

        // For "00", start_hour keeps its layout text and color. Any other value is shown as given
        // and tinted blue.
        if (startString != "00"){
            findViewById<TextView>(R.id.start_hour).text = startString
            findViewById<TextView>(R.id.start_hour).setTextColor(context.resources.getColor(R.color.colorBlue))
            findViewById<TextView>(R.id.start_min).setTextColor(context.resources.getColor(R.color.colorBlue))
        }

        if (endString != "00"){
            findViewById<TextView>(R.id.end_hour).text = endString
            findViewById<TextView>(R.id.end_hour).setTextColor(context.resources.getColor(R.color.colorBlue))
            findViewById<TextView>(R.id.end_min).setTextColor(context.resources.getColor(R.color.colorBlue))
        }
    }

    /**
     * Finish is visible only when both lists are GONE. If either list is open, finish is hidden.
     */
    fun updateFinishButton(){
        if (findViewById<RecyclerView>(R.id.rV_start).visibility == View.GONE && findViewById<RecyclerView>(R.id.rV_end).visibility == View.GONE)
            findViewById<ConstraintLayout>(R.id.finish).visibility = View.VISIBLE
        else findViewById<ConstraintLayout>(R.id.finish).visibility = View.GONE
    }

    interface dialogCallback {
        fun onTimeSet(start: String, end: String)
    }

    /**
     * Draws the hour rows and tracks one highlighted row. Highlighted rows use light blue with
     * white text; other rows use white with dark gray text.
     */
    class TimeAdapter(private val mDatas: ArrayList<String>, private val mContext: Context, private val savedState: String) :
            RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        private var itemClickListener: ItemClick? = null
        private var selectedView: View? = null
        private var selectedPosition: Int? = null

        init {
            // For example, "07" preselects row 7, while "00" or "0" leaves no row selected, so
            // hour 0 is never highlighted at start.
            if (savedState.toInt() != 0) selectedPosition = savedState.toInt() //it will be 0 : 00 if there's no default value(start)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_time, parent, false)
            return ViewHolder(view)
        }

        /**
         * Colors come from selectedPosition, not from the view, so a recycled row is repainted
         * correctly when it scrolls back into view. Binding the selected row also records its view
         * in selectedView.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as ViewHolder?

            if (selectedPosition == null || selectedPosition != position){
                viewHolder?.layout?.setBackgroundColor(mContext.resources.getColor(R.color.colorWhite))
                viewHolder?.timeTv?.setTextColor(mContext.resources.getColor(R.color.colorDarkGray))
            } else{
                viewHolder?.layout?.setBackgroundColor(mContext.resources.getColor(R.color.colorLightBlue))
                viewHolder?.timeTv?.setTextColor(mContext.resources.getColor(R.color.colorWhite))
                selectedView = viewHolder?.layout
            }

            viewHolder?.timeTv?.text = mDatas[position]
            // The outer listener runs first. Then the previous highlighted view is reset to white
            // and the clicked view is highlighted. Storing selectedPosition keeps later rebinds
            // consistent with the click.
            viewHolder?.layout?.setOnClickListener { it ->
                itemClickListener?.onItemClick(it, position)
                selectedPosition = position

                // The is-check skips the reset when no view has been recorded yet. That happens
                // when nothing was preselected, or when the preselected row was never bound.
                if (selectedView is ConstraintLayout){
                    selectedView?.setBackgroundColor(mContext.resources.getColor(R.color.colorWhite))
                    (selectedView?.findViewById<View>(R.id.time) as TextView).setTextColor(mContext.resources.getColor(R.color.colorDarkGray))
                }
                if (it is ConstraintLayout){
                    it.setBackgroundColor(mContext.resources.getColor(R.color.colorLightBlue))
                    (it.findViewById<View>(R.id.time) as TextView).setTextColor(mContext.resources.getColor(R.color.colorWhite))
                }
                selectedView = it
            }
        }

        override fun getItemCount(): Int  = mDatas.size

        /**
         * Wraps the lambda in an ItemClick. Each call replaces the previous listener, so only one
         * is held at a time.
         */
        fun setItemClickListener(listener: (View, Int) -> Unit) {
            itemClickListener = object : ItemClick {
                override fun onItemClick(view: View, position: Int) {
                    listener(view, position)
                }
            }
        }

        interface ItemClick {
            fun onItemClick(view: View, position: Int)
        }

        /**
         * Both lookups are nullable, and onBindViewHolder uses safe calls, so a row missing either
         * id is left unstyled rather than crashing.
         */
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val timeTv: TextView? = view.findViewById(R.id.time)
            val layout: ConstraintLayout? = view.findViewById(R.id.layout)
        }

    }

    companion object {
        /**
         * simpleName resolves to "SetTimeDialog".
         */
        private val tag = SetTimeDialog::class.java.simpleName
    }

}
