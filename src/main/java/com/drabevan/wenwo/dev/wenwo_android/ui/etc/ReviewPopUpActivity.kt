/*
 * Asks the user to rate the app, with a layout chosen by whether the package manager reports an
 * installer. Without an installer, there are good and later buttons, and good logs a 5 and opens
 * the in-app ReviewActivity form. With an installer, good logs a code for that store and opens the
 * store page. Bad logs a 1 and opens the in-app form, and later logs a -1. Each button sends
 * PostReviewLogRequest with its number before acting. Back is ignored, so only the buttons close
 * the popup.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.widget.TextView
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PostReviewLogRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity

class ReviewPopUpActivity : BaseActivity(){
    /**
     * These views are bound in onCreate. mBadButton is assigned only in the installer branch, so
     * reading it after the other layout is loaded throws UninitializedPropertyAccessException.
     */
    lateinit var layout: ConstraintLayout
    lateinit var titleView: TextView
    lateinit var mGoodButton: TextView
    lateinit var mBadButton: TextView
    lateinit var mLaterButton: TextView
    private var selectionIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val installer = packageManager.getInstallerPackageName(packageName)
        // No installer means the app was not installed from a store, so there is no store to review in
        if(installer == null){
            // This layout has no bad button.
            setContentView(com.drabevan.wenwo.dev.wenwo_android.R.layout.activity_review_pop_up2)

            layout = findViewById(com.drabevan.wenwo.dev.wenwo_android.R.id.layout)
            titleView = findViewById(R.id.title)
            mGoodButton = findViewById(com.drabevan.wenwo.dev.wenwo_android.R.id.good_button)
            mLaterButton = findViewById(com.drabevan.wenwo.dev.wenwo_android.R.id.later_button)


            // finish runs right after the request is sent, without waiting for it. The form opens
            // from either callback, so a failed log still leads to the review form.
            mGoodButton.setOnClickListener {
                PostReviewLogRequest().send(object: PostReviewLogRequest.ResultListener {
                    override fun reviewLogSuccessed() {
                        startActivity(Intent(this@ReviewPopUpActivity, ReviewActivity::class.java))
                    }

                    override fun reviewLogFailed() {
                        startActivity(Intent(this@ReviewPopUpActivity, ReviewActivity::class.java))
                    }

                }, 5)
                finish()
            }

            // Unlike the good button, this closes only when the log request answers, so the popup
            // stays open until then.
            mLaterButton.setOnClickListener {
                PostReviewLogRequest().send(object: PostReviewLogRequest.ResultListener {
                    override fun reviewLogSuccessed() {
                        finish()

                    }

                    override fun reviewLogFailed() {
                        finish()
                    }

                }, -1)
            }

        }else{
            setContentView(com.drabevan.wenwo.dev.wenwo_android.R.layout.activity_review_pop_up)

            layout = findViewById(com.drabevan.wenwo.dev.wenwo_android.R.id.layout)
            titleView = findViewById(R.id.title)
            mGoodButton = findViewById(com.drabevan.wenwo.dev.wenwo_android.R.id.good_button)
            mBadButton = findViewById(com.drabevan.wenwo.dev.wenwo_android.R.id.bad_button)
            mLaterButton = findViewById(com.drabevan.wenwo.dev.wenwo_android.R.id.later_button)


            mGoodButton.setOnClickListener {
                // The installer is read again on click and mapped to a code: the vending package
                // gives 3, the appsearch package gives 4, and any other installer gives 0.
                val installerPackageName = packageManager.getInstallerPackageName(packageName)
                val i = when(installerPackageName){
                    "com.android.vending"->{
                        3
                    }
                    "com.baidu.appsearch"->{
                        4
                    }
                    else -> 0
                }
                PostReviewLogRequest().send(object: PostReviewLogRequest.ResultListener {
                    override fun reviewLogSuccessed() {
                        try {
                            // setPackage limits the market link to the store that installed the
                            // app. If that package cannot handle it, the ActivityNotFoundException
                            // path opens a web page instead.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.drabevan.wenwo.dev.wenwo_android"))
                            intent.setPackage(installerPackageName)
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.review-page.example/qr")))
                        }
                        // The popup closes after either path. When logging fails, no store page
                        // opens and the popup simply closes.
                        finish()

                    }

                    override fun reviewLogFailed() {
                        finish()
                    }

                }, i)
            }

            // A low rating is logged as 1 and sent to the in-app form instead of the store,
            // closing the popup right away.
            mBadButton.setOnClickListener {
                PostReviewLogRequest().send(object: PostReviewLogRequest.ResultListener {
                    override fun reviewLogSuccessed() {
                        startActivity(Intent(this@ReviewPopUpActivity, ReviewActivity::class.java))
                    }

                    override fun reviewLogFailed() {
                        startActivity(Intent(this@ReviewPopUpActivity, ReviewActivity::class.java))
                    }

                }, 1)
                finish()
            }

            mLaterButton.setOnClickListener {
                PostReviewLogRequest().send(object: PostReviewLogRequest.ResultListener {
                    override fun reviewLogSuccessed() {
                        finish()

                    }

                    override fun reviewLogFailed() {
                        finish()
                    }

                }, -1)
            }

        }


    }

    /**
     * Does not call super, so the back key never closes the popup; the user must choose a button.
     */
    override fun onBackPressed() {

    }
}
