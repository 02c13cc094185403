/*
 * Shows a full-screen advertisement and then closes itself. It uses the ad cached in
 * SplashActivity.advertisement, or fetches one through AdvertisementRequest, whose callbacks
 * either cache and show the result or finish. When SplashActivity.adKey is not "0",
 * showAdvertisement measures the image view, loads a resized image with Glide, reveals the ad
 * frame and runs a countdown that ends in finish(). Separately, a tap on the image opens a screen
 * chosen by the ad's type and then closes this activity.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.CardView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.Advertisements
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.AdvertisementRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.WebViewActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.discover.TrailMapActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.event.EventActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

class AdvertisementActivity : BaseActivity(), AdvertisementRequest.ResultListener {
    /**
     * Created only when no cached ad exists; the isInitialized check reuses an existing instance
     * instead of replacing it.
     */
    lateinit var mRequest: AdvertisementRequest
    lateinit var mView: View


    companion object {
        /**
         * Kept in the companion object, so the value is shared by every instance. It is stored as
         * a string because it is appended directly to the image URL, and it is recomputed each
         * time an image is loaded.
         */
        var imageWidth : String = "0"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advertisement)
        // The loading indicator stays up until Glide delivers the image in onResourceReady.
        showCancelableLoading()
        // The flag is set as soon as this screen opens, before any ad has been confirmed.
        SplashActivity.adLoaded = true

        // A cached ad is shown at once with no network call, which only happens on the else
        // branch.
        if( SplashActivity.advertisement != null ) {
            showAdvertisement()
        } else {
            if (!::mRequest.isInitialized) {
                mRequest = AdvertisementRequest()
            }
            mRequest.send(this)
        }

        // Tapping the countdown card closes the ad early without opening any target screen.
        findViewById<CardView>(R.id.adv_second_view).setOnClickListener { finish() }
    }

    override fun onAdvertisementFailed() {
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onAdvertisementSuccess(advertisements: Advertisements) {
        // A response without an advertisement closes the screen. Otherwise the ad is cached on
        // SplashActivity so later launches can skip the request.
        if (advertisements!!.advertisement != null) {
            SplashActivity.advertisement = advertisements
            showAdvertisement()
        } else {
            finish()
        }
    }

    private fun showAdvertisement() {
        // With adKey "0", the image load and countdown are skipped, but the tap handler below is
        // still attached.
        if (SplashActivity.adKey != "0") {
            // 일정 시간 후 자동 종료 ( x second )
            val handler = Handler()

            // The width is read inside a 10 ms post rather than directly in onCreate. Widths above
            // 1920 are capped, so 2160 requests "1500", while 1080 is used unchanged.
            handler.postDelayed({
                imageWidth = DeviceInfoUtil.initWidthForView(findViewById<ImageView>(R.id.advertisement_img)).toString()
                if (imageWidth.toInt() > 1920) {
                    imageWidth = "1500"
                }
                handler.postDelayed({
                    // The URL is the ad's img followed by MainActivity.resizedImageSuffix and
                    // imageWidth, so the server receives the measured width. DiskCacheStrategy.ALL
                    // lets a repeat display come from disk.
                    GlideApp
                            .with(this@AdvertisementActivity)
                            .load(SplashActivity.advertisement!!.advertisement.img + MainActivity.resizedImageSuffix + imageWidth)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(object : SimpleTarget<Drawable>() {
                                override fun onLoadStarted(placeholder: Drawable?) {
                                    super.onLoadStarted(placeholder)
                                }

                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                    // The image is shown first, then the loading indicator is
                                    // removed and the hidden ad frame is made visible.
                                    findViewById<ImageView>(R.id.advertisement_img).setImageDrawable(resource)
                                    dismissCancelableLoading()
                                    val mainFrame : FrameLayout = findViewById(R.id.adv_main_fr)
                                    mainFrame.visibility = View.VISIBLE

                                    // Countdown shown to the user before the activity closes itself
                                    handler.postDelayed({
                                        // The countdown changes the label to "2" two seconds after
                                        // the image is ready, then to "1" two seconds later, and
                                        // finishes two seconds after that: six seconds in total.
                                        findViewById<TextView>(R.id.adv_second).text = "2"
                                        Handler().postDelayed({
                                            findViewById<TextView>(R.id.adv_second).text = "1"
                                            Handler().postDelayed({
                                                finish()
                                            },2000)
                                        },2000)
                                    },2000)

                                }

                                override fun onLoadCleared(placeholder: Drawable?) {
                                    super.onLoadCleared(placeholder)
                                }
                            })
                }, 20)
            }, 10)
        }

        // 광고 클릭 시. type별 처리.
        findViewById<ImageView>(R.id.advertisement_img).setOnClickListener {
            // The type selects the destination. option0 and option1 carry a type-specific URL or
            // id. Any type not listed opens nothing but still reaches finish() below.
            when (SplashActivity.advertisement!!.advertisement.type) {
                2    -> {
                    // For type 2, only option0 "3" together with option1 "2" opens EventActivity.
                    // Every other combination, including option1 "8", opens TrailMapActivity.
                    val intent = if ( SplashActivity.advertisement!!.advertisement.option0 == "3"){
                        if ( SplashActivity.advertisement!!.advertisement.option1 == "2" ) {
                            Intent(this, EventActivity::class.java)
                        }
                        else if (SplashActivity.advertisement!!.advertisement.option1 == "8") {
                            Intent(this, TrailMapActivity::class.java)
                        }
                        else {
                            Intent(this, TrailMapActivity::class.java)
                        }
                    }
                    else {
                        Intent(this, TrailMapActivity::class.java)
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                }
                // Types 1 and 3 behave identically, passing option0 as the WebView "url" extra.
                1    -> {
                    val intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("url", SplashActivity.advertisement!!.advertisement.option0)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                }
                5    -> {
                    // Type 5 sends the question id from option0 and an extra "aid" from option1.
                    val intent = Intent(this, QuestionDetailActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("id", SplashActivity.advertisement!!.advertisement.option0)
                    intent.putExtra("aid",SplashActivity.advertisement!!.advertisement.option1)
                    startActivity(intent)
                }
                3    -> {
                    val intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("url", SplashActivity.advertisement!!.advertisement.option0)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                }
                4    -> {
                    // Before opening the question, the home tab is requested on MainActivity, so
                    // returning from the question lands there.
                    MainActivity.requestHomeTab()
                    val intent = Intent(this,QuestionDetailActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("id", SplashActivity.advertisement!!.advertisement.option0)
                    startActivity(intent)
                }
                6    -> {
                    // Type 6 selects the contents tab, then opens a contents detail screen using
                    // option0 as "cid".
                    MainActivity.requestContentsTab()
                    val intent = Intent(this, ContentsDetailActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("cid", SplashActivity.advertisement!!.advertisement.option0)
                    startActivity(intent)
                }
                7    -> {
                    // 컨텐츠 이벤트 탭 활성화.
                    MainActivity.requestEventTab()
                    val intent = Intent(this, EventActivity::class.java)
                    intent.putExtra("eid",SplashActivity.advertisement!!.advertisement.option0)
                    // Unlike the other types, this one uses FLAG_ACTIVITY_CLEAR_TOP rather than
                    // SINGLE_TOP.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                }
            }
            // Any tap, whether or not a type matched, closes the ad.
            finish()
        }
    }

}
