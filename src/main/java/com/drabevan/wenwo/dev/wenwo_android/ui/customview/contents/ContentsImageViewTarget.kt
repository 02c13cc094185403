package com.drabevan.wenwo.dev.wenwo_android.ui.customview.contents

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target that sizes a ContentsImageView to the loaded drawable.
 */
class ContentsImageViewTarget(private val view: ContentsImageView) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Scale the image height to keep the drawable's aspect ratio at full width
        val h = resource.intrinsicHeight.toFloat() / resource.intrinsicWidth
        view.mImageView.layoutParams.height = (view.mWidth * h).toInt()
        view.mImageView.setImageDrawable(resource)
    }
}
