/*
 * Shows one product, looked up by the "pid" extra, and lets the user like it, open its comments or
 * buy it with points. onCreate reads the id, sends GetProductDetailRequest with the activity as
 * listener, and wires the click and scroll handlers. getProductDetailSuccessed later fills the
 * views and sets mData, which the like and buy handlers check before using it. Scrolling slides
 * the bottom bar out of view or back. A successful order posts a point refresh on the bus and
 * opens GifticonActivity with the purchase id.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.point

import android.animation.Animator
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.OrderProductResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.ProductDetail
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetProductDetailRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.OrderProductRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PostProductLikeRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.comments.ContentsCommentsActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.isLoggedIn
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime

import kotlinx.android.synthetic.main.activity_product_detail.*

import timber.log.Timber

class ProductDetailActivity : BaseActivity(), GetProductDetailRequest.ResultListener {

    /**
     * Only set when the launching intent carries a "pid" extra; onCreate reads it straight away to
     * request the details.
     */
    lateinit var mPid: String
    /**
     * Assigned only by getProductDetailSuccessed, so the like and buy handlers test isInitialized
     * and ignore taps made before the response arrives.
     */
    lateinit var mData: ProductDetail

    companion object {
        private val TAG = ProductDetailActivity::class.java.simpleName
    }

    /**
     * Moves the view back to its resting position over 200 ms. isShowing stays true from animation
     * start to end, so scroll events during that window do not restart the animation.
     */
    private fun show(toolbar: View) {
        if (!isShowing) {
            toolbar.animate()
                    .translationY(0f)
                    .setInterpolator(mInterpolator)
                    .setDuration(200)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(p0: Animator?) {
                        }

                        override fun onAnimationEnd(p0: Animator?) {
                            isShowing = false
                        }

                        override fun onAnimationCancel(p0: Animator?) {
                        }

                        override fun onAnimationStart(p0: Animator?) {
                            isShowing = true
                        }

                    })
                    .start()
        }
    }

    /**
     * Moves the view down by its own height over 200 ms. For example, a 150-pixel bar ends at
     * translationY 150, just below its resting place. isHiding blocks restarts in the same way as
     * isShowing does in show.
     */
    private fun hide(toolbar: View) {
        if (!isHiding) {
            toolbar.animate()
                    .translationY(toolbar.height.toFloat())
                    .setInterpolator(mInterpolator)
                    .setDuration(200)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(p0: Animator?) {
                        }

                        override fun onAnimationEnd(p0: Animator?) {
                            isHiding = false
                        }

                        override fun onAnimationCancel(p0: Animator?) {
                        }

                        override fun onAnimationStart(p0: Animator?) {
                            isHiding = true
                        }

                    })
                    .start()
        }
    }

    /**
     * Each flag is true only while its own animation runs, as set by the listeners in show and
     * hide.
     */
    private var isShowing = false
    private var isHiding = false
    /**
     * Used inside anonymous listener objects, where a bare this would refer to the listener rather
     * than the activity.
     */
    private val activity = this
    /**
     * One interpolator, created on first use and shared by the show and hide animations.
     */
    private val mInterpolator by lazy { FastOutSlowInInterpolator() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)

        intent.run {
            if (this?.extras != null) {
                if (extras.containsKey("pid")) {
                    mPid = extras.getString("pid")
                }
            }
        }

        // The details arrive through getProductDetailSuccessed. Until then mData is uninitialized
        // and the views show their layout defaults.
        GetProductDetailRequest().send(this, mPid)

        cancel_button.setOnClickListener {
            MixPanel.trackTypedEvent("close", javaClass.simpleName, "button_touch")
            MixPanel.trackButtonTouch("${javaClass.simpleName} close")
            finish()
        }

        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, x, y, oldx, oldy ->
            val dy = y - oldy

            // Movements of 5 pixels or less are ignored to filter out jitter. A downward scroll of
            // 12 gives dy = 12 and hides the bar. An upward scroll of 8 gives dy = -8 and shows
            // it.
            if (Math.abs(dy) > 5) {
                if (dy > 0) {
                    hide(bottom_layout)
                } else {
                    show(bottom_layout)
                }
            }

            Log.d(TAG, "ScrollView bottom = ${scrollView.bottom.toString()}")
            Log.d(TAG, "Constraint = ${constraint.height} / ${constraint.bottom}")
            Log.d(TAG, "${y.toString()}/${oldy.toString()}")

            // Scrolled to the very end of the content: keep the bottom bar visible
            val diff = y + scrollView.bottom - constraint.height
            Log.d(ContentsDetailActivity.className, "$diff")
            // Exact equality only. For example, y 1200 plus scrollView bottom 800 against a
            // content height of 2000 gives 0, so the bar is forced visible even though that last
            // scroll would otherwise have hidden it.
            if (diff == 0) {
                show(bottom_layout)
            }
        })

        like_button.setOnClickListener {
            // A user who is not logged in is sent to the login screen, and the like state is left
            // unchanged.
            if (!isLoggedIn()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            if (!::mData.isInitialized) {
                return@setOnClickListener
            }
            PostProductLikeRequest().send(mPid)
            // The local state and icon flip right after the request is sent, without waiting for a
            // reply. The LikeProduct event then carries the new state to other bus subscribers.
            mData.isProductLike = !mData.isProductLike
            if (mData.isProductLike) {
                bottom_like_icon.setImageResource(R.drawable.icon_like_active)
                MixPanel.trackThreePropertyEvent("type", "product", "id", mPid, "sub_type", "t", javaClass.simpleName, "like")
            } else {
                bottom_like_icon.setImageResource(R.drawable.icon_like_inactive)
                MixPanel.trackThreePropertyEvent("type", "product", "id", mPid, "sub_type", "f", javaClass.simpleName, "like")
            }

            BusProvider.getInstance().post(BusProvider.LikeProduct(mPid, mData.isProductLike))
        }
        comment_button.setOnClickListener {
            // SINGLE_TOP keeps a second tap from stacking another comments screen when one is
            // already on top.
            startActivity(Intent(this, ContentsCommentsActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); putExtra("pid", mPid) })
        }
        arrow_layout.setOnClickListener {
            // Both events are tracked before the guard below, so they are recorded even when the
            // tap is then ignored.
            MixPanel.trackTypedEvent("buy_product", javaClass.simpleName, "button_touch")
            MixPanel.trackButtonTouch("${javaClass.simpleName} buy_product")

            if (!::mData.isInitialized || mData.options.isEmpty()) {
                return@setOnClickListener
            }
            AlertDialog.Builder(this).apply {
                setTitle(getString(R.string.buy_product))
                setPositiveButton(R.string.confirm, DialogInterface.OnClickListener { di, i ->
                    showLoading()
                    // Always orders the first option. The point value posted on success is also
                    // taken from that same option, options[0].
                    OrderProductRequest()
                            .send(object : OrderProductRequest.ResultListener {
                                override fun orderSuccessed(result: OrderProductResult) {
                                    dismissLoading()
                                    // Tells other subscribers to refresh point totals, passing the
                                    // point string of the purchased option.
                                    BusProvider.getInstance().post(BusProvider.PointRefreshEvent(mData.options[0].point))
                                    val intent = Intent(this@ProductDetailActivity, GifticonActivity::class.java).apply {
                                        putExtra("pid", result.purchaseId)
                                    }
                                    MixPanel.trackNamedPropertyEvent("id", result.purchaseId, javaClass.simpleName, "buy_product")
                                    "buy_product ID : ${result}.purchaseId".log()
                                    startActivity(intent)
                                }

                                override fun orderFailed() {
                                    dismissLoading()
                                }

                                // The loading indicator is dismissed before the warning dialog is
                                // shown, so the two never overlap. The dialog's only button just
                                // closes it.
                                override fun notEnoughPoint() {
                                    dismissLoading()
                                    AlertDialog.Builder(activity).apply {
                                        setMessage(getString(R.string.dialog_buy_gifticon_no_point))
                                        setTitle(getString(R.string.dialog_buy_gifticon_no_point_desc))
                                        setPositiveButton(R.string.confirm, DialogInterface.OnClickListener { di, i ->
                                            di.dismiss()
                                        })
                                        show()
                                    }

                                }

                            }, mData.productId, mData.options[0].optionId)
                    // The confirmation dialog closes as soon as the order is sent. The loading
                    // indicator stays up until one of the three listener callbacks dismisses it.
                    di.dismiss()
                })
                setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { di, i ->
                    di.dismiss()
                })
                show()
            }
        }
    }

    /**
     * Called by GetProductDetailRequest when the details arrive. It stores the data for the click
     * handlers, then fills the title, image, price, description and like icon.
     */
    override fun getProductDetailSuccessed(data: ProductDetail) {
        mData = data
        // Records the product id as the target name in MixPanelEventTime.
        MixPanelEventTime.targetName = data.productId
        Timber.d("product id : ${data.productId}")
        data.productId
        answer_title.text = data.title
        GlideApp.with(this)
                .load(data.mainImage)
                .centerInside()
                .dontAnimate()
                .into(image)
        // With no options the price shows as "0", and tapping buy does nothing.
        if (data.options.size == 0) {
            point.text = "0"
        } else {
            // Shows the price of the first option, the same option the buy handler orders.
            point.text = data.options[0].point
        }

        description.text = data.description

        if (data.isProductLike) {
            bottom_like_icon.setImageResource(R.drawable.icon_like_active)
        } else {
            bottom_like_icon.setImageResource(R.drawable.icon_like_inactive)
        }
    }
}

/**
 * Private to this file, so only this activity's code can call it.
 */
private fun String.log() {
    Timber.d(this)
}
