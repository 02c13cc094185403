/*
 * Shows a star rating for the question identified by the "qaid" extra and sends the chosen rating
 * through PostAutoReviewRating, with this activity as the result listener. Confirming calls
 * finish() right after the send, so the success or failure callback usually arrives after the
 * screen is closing. That is why the callbacks show their toasts through the application context
 * rather than the activity. Cancel just closes the screen.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question

import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PostAutoReviewRating
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity

import kotlinx.android.synthetic.main.activity_question_auto_review.*

class QuestionAutoReviewActivity : BaseActivity(), PostAutoReviewRating.ResultListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_auto_review)

        auto_review_rating.setNumStars(0)

        // May be null if the extra is absent; it is passed to the request unchanged.
        val qaId = intent.getStringExtra("qaid")

        // Layers 1 and 2 (secondary and filled progress) are tinted gold and layer 0 (the empty
        // star background) dark grey, so picked stars stand out.
        val stars = auto_review_rating.progressDrawable as LayerDrawable
        stars.getDrawable(2).setColorFilter(resources.getColor(R.color.gold), PorterDuff.Mode.SRC_ATOP)
        stars.getDrawable(1).setColorFilter(resources.getColor(R.color.gold), PorterDuff.Mode.SRC_ATOP)
        stars.getDrawable(0).setColorFilter(resources.getColor(R.color.darkGrey3), PorterDuff.Mode.SRC_ATOP)

        auto_review_ok_linear.setOnClickListener {
            val rating = auto_review_rating.rating

            // a rating of zero means no star has been picked yet
            if (rating.toString() == "0.0") {
                // The dialog only informs the user; the listener returns without sending or
                // closing, so the user can pick a star and confirm again.
                val dlg = AlertDialog.Builder(this)
                dlg.setMessage(R.string.auto_review_rating_validation_msg)
                dlg.setPositiveButton(R.string.label_yes, { dialog, which ->
                    dialog.cancel()
                })
                dlg.show()
                return@setOnClickListener
            }
            // The confirm card is switched to the highlighted colours just before the screen
            // closes.
            auto_review_ok_linear.setCardBackgroundColor(resources.getColor(R.color.mainColor))
            auto_review_ok_tv.setTextColor(resources.getColor(R.color.white))

            val request = PostAutoReviewRating()
            // The float rating goes out as its string form, for example 3.5f becomes "3.5".
            request.send(this, qaId, auto_review_rating.rating.toString())

            finish()

        }

        auto_review_cancle_linear.setOnClickListener { finish() }

    }

    override fun onAutoReviewRatingSuccess() {
        Toast.makeText(WenwoApplication.context, R.string.toast_thanks_auto_review_rating_msg, Toast.LENGTH_LONG).show()
    }

    override fun onAutoReviewRatingFailed() {
        Toast.makeText(WenwoApplication.context, R.string.toast_failed_auto_review_rating_msg, Toast.LENGTH_LONG).show()
    }
}
