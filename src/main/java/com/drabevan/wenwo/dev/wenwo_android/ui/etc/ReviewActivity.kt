/*
 * Collects a star rating and a free-text review, then submits both with PostReViewRequest. The
 * rating bar starts at five stars, with filled stars tinted orange and empty ones gray. The cancel
 * button logs two MixPanel events and closes. The send button closes the screen, with a toast,
 * only after a successful post.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc

import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PostReViewRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import kotlinx.android.synthetic.main.activity_review.*

class ReviewActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review)
        cancel_button.setOnClickListener {
            MixPanel.trackTypedEvent("close", this@ReviewActivity.javaClass.simpleName,"button_touch")
            MixPanel.trackButtonTouch(this@ReviewActivity.javaClass.simpleName + " close")
            finish()
        }


        // The cast throws ClassCastException if the bar's progress drawable is not a
        // LayerDrawable. In a standard RatingBar, layer 0 is the background, 1 is secondary
        // progress and 2 is progress.
        val stars = ratingBar.progressDrawable as LayerDrawable
        // A user who sends without touching the stars submits the full score, "5.0".
        ratingBar.rating=5F
        stars.getDrawable(2).setColorFilter(resources.getColor(R.color.orange),android.graphics.PorterDuff.Mode.SRC_ATOP)
        stars.getDrawable(1).setColorFilter(resources.getColor(R.color.orange),android.graphics.PorterDuff.Mode.SRC_ATOP)
        stars.getDrawable(0).setColorFilter(resources.getColor(R.color.main_gray_color),android.graphics.PorterDuff.Mode.SRC_ATOP)

        // The rating is sent as a float string, so four stars become "4.0". Only the success
        // callback is overridden, so the screen stays open unless the post succeeds. Each tap
        // starts a new request.
        report_button.setOnClickListener {
            PostReViewRequest().send(object : PostReViewRequest.ResultListener {
                override fun postReviewSuccessed() {
                    Toast.makeText(this@ReviewActivity, getString(R.string.review_completed), Toast.LENGTH_SHORT).show()
                    finish()
                }

            }, ratingBar.rating.toString(), content.text.toString())
        }

    }
}
