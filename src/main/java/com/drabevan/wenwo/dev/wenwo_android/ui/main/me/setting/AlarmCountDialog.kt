/*
 * Shows a full-screen translucent dialog where the user picks an alarm count of 5, 10, 15 or 20,
 * or an option stored as -1, and hands the choice back through DialogCallback. The initial count
 * pre-checks its radio button, and the radio group listener keeps selectedCount current. The
 * finish area reports selectedCount and dismisses, while tapping the outer layout only dismisses.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.setting

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.MotionEvent
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R

class AlarmCountDialog(private val callback: DialogCallback, context: Context, private val initialCount: Int): Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
    /**
     * Starts at initialCount, so pressing finish without touching the radio group reports the
     * value the dialog opened with, even one that matches no button.
     */
    private var selectedCount = initialCount
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_alarm_count)
        // Runs before the checked-change listener is attached, so pre-checking a button never goes
        // through the listener; selectedCount already holds the same value.
        setRadioButtonState(initialCount)
        // Compares checkedId with the ids of the five radio buttons; an id matching none of them
        // leaves selectedCount unchanged.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener{ group, checkedId ->
            when(checkedId){
                findViewById<RadioButton>(R.id.radio5).id-> {
                    selectedCount = 5
                }
                findViewById<RadioButton>(R.id.radio10).id-> {
                    selectedCount = 10
                }
                findViewById<RadioButton>(R.id.radio15).id-> {
                    selectedCount = 15
                }
                findViewById<RadioButton>(R.id.radio20).id-> {
                    selectedCount = 20
                }
                findViewById<RadioButton>(R.id.radio100).id-> {
                    selectedCount = -1
                }
            }
        }

        // While pressed, the finish area turns blue with white text, and on release it goes back
        // to white with dark gray text.
        findViewById<ConstraintLayout>(R.id.finish).setOnTouchListener { v, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN -> {
                    // pressed
                    findViewById<ConstraintLayout>(R.id.finish).setBackgroundColor(context.resources.getColor(R.color.drabevan_blue))
                    findViewById<TextView>(R.id.tvFinish).setTextColor(context.resources.getColor(R.color.white))
                }
                MotionEvent.ACTION_UP -> {
                    // unpressed
                    findViewById<ConstraintLayout>(R.id.finish).setBackgroundColor(context.resources.getColor(R.color.white))
                    findViewById<TextView>(R.id.tvFinish).setTextColor(context.resources.getColor(R.color.text_dark_gray))
                }
            }
            // Returning false leaves the touch unconsumed, so the click listener below still
            // fires.
            false
        }

        findViewById<ConstraintLayout>(R.id.finish).setOnClickListener {
            callback.onCountSelected(selectedCount)
            dismiss()
        }

        // Dismisses without calling the callback, so the caller keeps its previous count.
        findViewById<ConstraintLayout>(R.id.layout).setOnClickListener {
            dismiss()
        }
    }

    /**
     * A count other than 5, 10, 15, 20 or -1 checks no button.
     */
    private fun setRadioButtonState(selectedCount: Int){
        when(selectedCount){
            5-> findViewById<RadioButton>(R.id.radio5).isChecked = true
            10-> findViewById<RadioButton>(R.id.radio10).isChecked = true
            15-> findViewById<RadioButton>(R.id.radio15).isChecked = true
            20-> findViewById<RadioButton>(R.id.radio20).isChecked = true
            -1-> findViewById<RadioButton>(R.id.radio100).isChecked = true
        }
    }



    interface DialogCallback{
        fun onCountSelected(selectedAlarmCount: Int)
    }
}
