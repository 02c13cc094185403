/*
 * Shows a user's level statistics. onStart requests them for the stored user id each time the
 * activity becomes visible, and onLevelDetail fills in the counters, the adoption percentage and a
 * progress bar for experience within the current level. The close button logs two tracking events
 * and finishes.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.LevelDetail
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LevelDetailRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

import java.text.DecimalFormat

class LevelActivity : BaseActivity(), LevelDetailRequest.ResultListener {
    override fun onLevelDetail(result: LevelDetail) {
        findViewById<TextView>(R.id.question_count).text = result.question_count.toString()
        findViewById<TextView>(R.id.answer_count).text = result.answer_count.toString()
        findViewById<TextView>(R.id.title_count).text = result.title_count.toString()
        findViewById<TextView>(R.id.adopted_answer_count).text = result.adopted_answer_count.toString()

        val adoptedPercent: Float
        // With no answers the rate would divide by zero, so 0% is shown instead.
        if (result.answer_count != 0) {
            // For example, 3 adopted out of 8 answers gives 37.5. The "#0.#" format keeps at most
            // one decimal, so 1 out of 3 shows "33.3%".
            adoptedPercent = result.adopted_answer_count.toFloat() / result.answer_count.toFloat() * 100
        } else {
            adoptedPercent = 0f
        }

        val df: DecimalFormat = DecimalFormat("#0.#")
        findViewById<TextView>(R.id.adopted_percent).text = df.format(adoptedPercent) + "%"

        // The bar covers only the current level. With now_max_exp 1000, next_max_exp 2500 and exp
        // 1600, max becomes 1500 and progress 600.
        val nextCircleExp = result.next_max_exp - result.now_max_exp
        val nowCircleExp = result.exp - result.now_max_exp

        findViewById<TextView>(R.id.level).text = "LV." + result.level.toString()
        findViewById<ProgressBar>(R.id.progressbar).setMax(nextCircleExp)
        findViewById<ProgressBar>(R.id.progressbar).setProgress(nowCircleExp)
        // Groups thousands with the default locale's separator, so 1500 shows as "1,500".
        val df2 = DecimalFormat("#,##0")
        findViewById<TextView>(R.id.exp0).text = df2.format(nowCircleExp)
        findViewById<TextView>(R.id.exp1).text = " / " + df2.format(nextCircleExp) + " xp"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acitivty_level)
        findViewById<ImageButton>(R.id.cancel_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                MixPanel.trackTypedEvent("close", this@LevelActivity.javaClass.simpleName, "button_touch")
                MixPanel.trackButtonTouch(this@LevelActivity.javaClass.simpleName + " close")
                finish()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // A missing id throws at !!, and a non-numeric one throws NumberFormatException at toInt,
        // before any request is sent.
        val userId = PreferenceHelper.getInstance().wenwoUserId
        val levelDetailRequest = LevelDetailRequest()
        levelDetailRequest.send(this, userId!!.toInt())
    }
}
