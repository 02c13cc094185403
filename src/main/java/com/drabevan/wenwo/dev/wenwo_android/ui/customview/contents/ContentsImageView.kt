/*
 * An image block that holds either a local Uri (type 2) or an uploaded url (typeUrl, 1), and mType
 * records which one was set. Only the matching getter is usable, because the other lateinit field
 * stays unset and reading it throws. setUrl hands the load to ContentsImageViewTarget, which
 * resizes the view to the drawable's ratio at mWidth.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.contents

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

class ContentsImageView : FrameLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.view_writepost_contents_imageview, this)
        mCancelButton = findViewById(R.id.cancelButton)
        mImageView = findViewById(R.id.imageView)
    }

    fun setOnCancelClicked(cancelFunction: (View) -> Unit) {
        mCancelButton.setOnClickListener {
            // Ignore repeated taps for a second
            mCancelButton.isClickable = false
            // Handler() binds to the calling thread's looper, so the re-enable runs on the same UI
            // thread as the click.
            Handler().postDelayed({
                mCancelButton.isClickable = true
            }, 1000)
            cancelFunction(it)
        }
    }

    fun setUri(uri: Uri) {
        this.mType = typeUri
        this.mUri = uri
        GlideApp.with(context)
                .load(uri)
                .into(mImageView)
    }

    /**
     * Marks this block as holding an uploaded image and loads it at full width; a known ratio sizes
     * the block before the image arrives.
     */
    fun setUrl(url: String, ratio: Float?) {
        this.mType = typeUrl
        this.mUrl = url
        // For example, an mWidth of 1024 with a ratio of 0.75 gives a height of 768. A null or
        // non-positive ratio leaves the height unchanged until the target sets it.
        if (ratio != null && ratio > 0) mImageView.layoutParams.height = (mWidth * ratio).toInt()
        GlideApp.with(context)
                .load(url)
                .into(ContentsImageViewTarget(this))
    }

    fun getType(): Int? {
        return mType
    }

    fun getUri(): Uri {
        return mUri
    }

    fun getUrl(): String {
        return mUrl
    }

    fun getRatio(): Float {
        // This reads the laid-out size, so before layout a zero width gives NaN or infinity.
        return mImageView.height.toFloat() / mImageView.width.toFloat()
    }

    /**
     * This is the screen width minus 14dp on each side, and both the preset height and the
     * target's height use it.
     */
    val mWidth = Utils.getScreenWidth().toFloat() - Utils.dpToPx(14) * 2

    lateinit var mCancelButton: ImageView
    lateinit var mImageView: ImageView

    var mType: Int? = null
    lateinit var mUri: Uri
    lateinit var mUrl: String

    companion object {
        private val tag = ContentsImageView::class.java.simpleName
        var typeUrl = 1
        private var typeUri = 2
    }


}
