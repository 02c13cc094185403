/*
 * Shows one purchased coupon. onCreate reads the "pid" extra and sends an order-detail request
 * with this activity as the listener. The success callback fills in the nickname and the usable or
 * unusable text, then loads the coupon image with Glide, in grayscale when the state is not "0".
 * The decoded bitmap is kept in couponBitmap, and the save button later writes that bitmap to
 * pictures once storage permission is granted. A failed request closes the screen.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.point

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.OrderDetailResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetOrderDetailRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.ImageUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.tedpark.tedpermission.rx2.TedRx2Permission
import jp.wasabeef.glide.transformations.GrayscaleTransformation
import kotlinx.android.synthetic.main.activity_gifticon.*

class GifticonActivity : BaseActivity(), GetOrderDetailRequest.ResultListener {
    // Set once in onCreate from the "pid" extra, which PointRecyclerAdapter fills with an order's
    // purchaseId.
    lateinit var mPid: String
    // Null until a Glide load delivers its bitmap; the save click reads whatever value is here at
    // tap time.
    internal var couponBitmap: Bitmap? = null
    private var orderDetail: OrderDetailResult? = null

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gifticon)

        // PointRecyclerAdapter's row click puts the order's purchaseId under this key.
        mPid = intent.getStringExtra("pid")

        val request = GetOrderDetailRequest()
        // The answer comes back on this activity through getOrderDetailSuccessed or
        // getOrderDetailFailed.
        request.send(this, mPid)

        save_layout.setOnClickListener {
            TedRx2Permission.with(this)
                    .setRationaleMessage(R.string.permission_denied_file)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request()
                    .subscribe({ tedPermissionResult ->
                        if (tedPermissionResult.isGranted) {
                            // Runs only after the permission is granted; denial and errors go to
                            // the empty handlers below and do nothing.
                            ImageUtil.saveBitmapToPictures(couponBitmap)
                        }
                    },
                            { },
                            { })
        }

        cancel_button.setOnClickListener {
            // Both tracking calls run before finish, using this class's simple name as the screen
            // label.
            MixPanel.trackTypedEvent("close", this::class.java.simpleName, "button_touch")
            MixPanel.trackButtonTouch("${this::class.java.simpleName} close")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getOrderDetailSuccessed(result: OrderDetailResult) {

        this.orderDetail = result

        nickname.text = "${result.nickName}${getString(R.string.bracket)}"

        // Only the exact string "0" takes the usable branch; every other state value shows the
        // unusable text and hides the save button.
        if (result.state == "0") {
            usable.text = getString(R.string.usable_coupon)
            save_layout.visibility = View.VISIBLE

            GlideApp.with(this).asBitmap().load(result.couponImage).centerInside()
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            image.setImageBitmap(resource)
                            couponBitmap = resource
                        }
                    })
        } else {
            usable.text = getString(R.string.unable_coupon)
            save_layout.visibility = View.GONE

            // The grayscale transform is applied before centerInside, so the bitmap stored in
            // couponBitmap in this branch is the gray one.
            GlideApp.with(this).asBitmap().load(result.couponImage)
                    .apply(RequestOptions.bitmapTransform(GrayscaleTransformation()))
                    .centerInside()
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            image.setImageBitmap(resource)
                            couponBitmap = resource
                        }
                    })
        }
    }

    override fun getOrderDetailFailed() {
        finish()
    }
}
