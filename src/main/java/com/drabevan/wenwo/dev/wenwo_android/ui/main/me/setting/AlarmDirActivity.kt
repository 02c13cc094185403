/*
 * Lets the user choose one or more of eight categories, numbered 0 to 7, and returns the choice as
 * a string of digits. The incoming "data" extra is a digit string whose characters seed
 * selectedCategories and show the matching checkmark images. Tapping a category row toggles both
 * through toggleCategory. Finish reorders the list, joins its digits into the "result" extra and
 * returns RESULT_OK, while cancel logs analytics and finishes without a result.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.setting

import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageButton
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

class AlarmDirActivity : BaseActivity() {
    /**
     * Category numbers in the order they were selected, kept in step with which checkmark images
     * are visible.
     */
    private val selectedCategories: ArrayList<Int> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_dir)
        val data = intent.getStringExtra("data")

        for(index in data.toCharArray()){
            // Subtracting '0' turns each character into its digit, so "317" gives [3, 1, 7]; a
            // character outside 0–7 is still added to the list but shows no checkmark.
            val idx = index - '0'
            selectedCategories.add(idx)
            when (idx) {
                0 -> findViewById<ImageView>(R.id.others_a).visibility = View.VISIBLE
                1 -> findViewById<ImageView>(R.id.travel_a).visibility = View.VISIBLE
                2 -> findViewById<ImageView>(R.id.food_a).visibility = View.VISIBLE
                3 -> findViewById<ImageView>(R.id.hotel_a).visibility = View.VISIBLE
                4 -> findViewById<ImageView>(R.id.location_a).visibility = View.VISIBLE
                5 -> findViewById<ImageView>(R.id.shopping_a).visibility = View.VISIBLE
                6 -> findViewById<ImageView>(R.id.beauty_a).visibility = View.VISIBLE
                7 -> findViewById<ImageView>(R.id.culture_a).visibility = View.VISIBLE
            }
        }

        findViewById<AppCompatImageButton>(R.id.cancel).setOnClickListener {
            MixPanel.trackTypedEvent("close", this.javaClass.simpleName, "button_touch")
            MixPanel.trackButtonTouch(this.javaClass.simpleName+" close")
            finish()
        }

        findViewById<TextView>(R.id.finish).setOnClickListener {
            val returnIntent = Intent()
            // latest selection first; "others" (0) is moved to the end
            selectedCategories.reverse()
            // Only a 0 at the front is moved: [2, 0] reverses to [0, 2] and becomes [2, 0], giving
            // "20", while [0, 3] reverses to [3, 0] and is left as "30".
            if(selectedCategories[0] == 0){
                // On a list of Int, remove(0) removes the value 0, which here is the same element
                // as index 0.
                selectedCategories.remove(0)
                selectedCategories.add(0)
            }
            val result = StringBuilder()
            for(i in selectedCategories){
                result.append(i.toString())
            }
            returnIntent.putExtra("result", result.toString())
            setResult(RESULT_OK, returnIntent)
            finish()
        }

        findViewById<ConstraintLayout>(R.id.travel).setOnClickListener {
            val iv = findViewById<ImageView>(R.id.travel_a)
            toggleCategory(iv, 1)
        }

        findViewById<ConstraintLayout>(R.id.food).setOnClickListener {
            val iv = findViewById<ImageView>(R.id.food_a)
            toggleCategory(iv, 2)
        }

        findViewById<ConstraintLayout>(R.id.hotel).setOnClickListener {
            val iv = findViewById<ImageView>(R.id.hotel_a)
            toggleCategory(iv, 3)
        }

        findViewById<ConstraintLayout>(R.id.location).setOnClickListener {
            val iv = findViewById<ImageView>(R.id.location_a)
            toggleCategory(iv, 4)
        }

        findViewById<ConstraintLayout>(R.id.shopping).setOnClickListener {
            val iv = findViewById<ImageView>(R.id.shopping_a)
            toggleCategory(iv, 5)
        }

        findViewById<ConstraintLayout>(R.id.beauty).setOnClickListener {
            val iv = findViewById<ImageView>(R.id.beauty_a)
            toggleCategory(iv, 6)
        }

        findViewById<ConstraintLayout>(R.id.culture).setOnClickListener {
            val iv = findViewById<ImageView>(R.id.culture_a)
            toggleCategory(iv, 7)
        }

        findViewById<ConstraintLayout>(R.id.others).setOnClickListener {
            val iv = findViewById<ImageView>(R.id.others_a)
            toggleCategory(iv, 0)
        }
    }

    /**
     * A checkmark's visibility is the selected flag: GONE means unselected, so a tap selects the
     * category, and otherwise it deselects it. The last remaining selection cannot be removed, and
     * a toast is shown instead, which keeps selectedCategories non-empty for the finish handler's
     * first-element check.
     */
    fun toggleCategory(iv: ImageView, i: Int){
        if(iv.visibility == View.GONE) {
            iv.visibility = View.VISIBLE
            selectedCategories.add(i)
        }else {
            if(selectedCategories.size == 1){
                Toast.makeText(this, getString(R.string.alarm_dir_keep_one), Toast.LENGTH_SHORT).show()
            } else {
                iv.visibility = View.GONE
                // remove(i) drops the first occurrence of the category value i, not the element at
                // index i.
                selectedCategories.remove(i)
            }
        }
    }
}
