/*
 * Lets the user pick one of ten categories and hands the choice back to the screen that opened it.
 * Each button tap sends analytics with the topic name for its index, then stores the choice in a
 * companion field and returns it as a "type" extra with RESULT_OK before closing. Tapping the
 * background layout closes the screen without a result.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.write

import android.content.Intent
import android.os.Bundle
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import kotlinx.android.synthetic.main.activity_select_category.*
import timber.log.Timber

class SelectCategroyActivity : BaseActivity() {

    companion object {
        private val TAG = SelectCategroyActivity::class.java.simpleName

        /**
         * Kept in the companion object, so every instance shares it and it stays set after the
         * activity finishes; it holds 0 until a selection is made.
         */
        private var selectedType: Int = 0

        // Last category type chosen on this screen
        fun getSelectedType(): Int {
            return selectedType
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_category)

        // Buttons map to topic indexes one above their number (button0 to 1, button9 to 10);
        // tracking runs first because selectCategoryType ends the activity.
        button0.setOnClickListener { type ->
            trackCategory(WenwoUtil.getTopicName(1))
            WenwoUtil.getTopicName(1)
            selectCategoryType(type)
        }

        button1.setOnClickListener { type ->
            trackCategory(WenwoUtil.getTopicName(2))
            WenwoUtil.getTopicName(2)
            selectCategoryType(type)
        }

        button2.setOnClickListener { type ->
            trackCategory(WenwoUtil.getTopicName(3))
            WenwoUtil.getTopicName(3)
            selectCategoryType(type)
        }

        button3.setOnClickListener { type ->
            trackCategory(WenwoUtil.getTopicName(4))
            WenwoUtil.getTopicName(4)
            selectCategoryType(type)
        }

        button4.setOnClickListener { type ->
            trackCategory(WenwoUtil.getTopicName(5))
            WenwoUtil.getTopicName(5)
            selectCategoryType(type)
        }

        button5.setOnClickListener { type ->
            trackCategory(WenwoUtil.getTopicName(6))
            WenwoUtil.getTopicName(6)
            selectCategoryType(type)
        }

        button6.setOnClickListener { type ->
            trackCategory(WenwoUtil.getTopicName(7))
            WenwoUtil.getTopicName(7)
            selectCategoryType(type)
        }

        button7.setOnClickListener { type ->
            trackCategory(WenwoUtil.getTopicName(8))
            WenwoUtil.getTopicName(8)
            selectCategoryType(type)
        }

        button8.setOnClickListener { type ->
            trackCategory(WenwoUtil.getTopicName(9))
            WenwoUtil.getTopicName(9)
            selectCategoryType(type)
        }

        button9.setOnClickListener { type ->
            trackCategory(WenwoUtil.getTopicName(10))
            WenwoUtil.getTopicName(10)
            selectCategoryType(type)
        }

        // Finishing here without setResult means a caller using startActivityForResult gets
        // RESULT_CANCELED and no "type" extra, and selectedType keeps its earlier value.
        layout.setOnClickListener { finish() }
    }

    /**
     * Each tap sends two MixPanel events: a "select_category" event carrying the category name and
     * this class's simple name, and a button touch named from the class name plus "
     * select_category".
     */
    fun trackCategory(categoryName: String) {

        MixPanel.trackSubTypedEvent("select_category", categoryName, this.javaClass.simpleName, "button_touch")

        MixPanel.trackButtonTouch(this.javaClass.simpleName + " select_category")

    }

    fun selectCategoryType(type: Int) {

        selectedType = type
        Timber.d("카테고리 type : " + type + " ")

        // setResult must run before finish() so the caller receives RESULT_OK with the "type"
        // extra.
        val resultIntent = Intent()
        resultIntent.putExtra("type", type)
        setResult(RESULT_OK, resultIntent)
        finish()
    }
}
