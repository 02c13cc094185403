/*
 * Circular profile avatar built on the ui_profile_item layout, whose inflated root v holds
 * profile_img, the verified badge and auto_profile_img. The two load methods load the URL, or the
 * bundled ic_profile drawable when the URL is empty, through Glide with a circle crop into
 * profile_img. They then show or hide the badge and pick a border from verfied_status. The
 * bordered variant can give verified users an oval stroke in a caller-supplied hex color.
 * setAutoProfileImage swaps profile_img for a fixed auto_profile image without loading anything.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

class ProfileImageCustomView :FrameLayout{

    /**
     * Root returned by inflate; every constructor assigns it, and the load methods inflate again
     * only if it is unassigned.
     */
    lateinit var v: View
    /**
     * Glide requests are made with the application context, so they follow the application's
     * lifecycle rather than the hosting screen's.
     */
    val mContext = WenwoApplication.context

    constructor(context: Context) : super(context) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateView()
    }

    private fun inflateView(){
        v = inflate(context, R.layout.ui_profile_item, this)
    }

    fun loadProfileImage(url: String, verfied_status: Int){
        if (!this::v.isInitialized) {
            v = inflate(context, R.layout.ui_profile_item, this)
        }

        // An empty URL falls back to ic_profile; both branches apply the circle crop and use
        // DiskCacheStrategy.ALL, which caches both the source and the transformed image.
        if (url.isNotEmpty()){
            GlideApp.with(mContext)
                .load(url)
                .transform(CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(v.findViewById<ImageView>(R.id.profile_img))
        } else{
            GlideApp.with(mContext)
                .load(R.drawable.ic_profile)
                .transform(CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(v.findViewById<ImageView>(R.id.profile_img))
        }

        // Status 1 shows the badge and status 0 hides it and adds the black border; any other
        // value changes neither, so a reused view keeps the badge and border set by its previous
        // call.
        if (verfied_status == 1) {
            v.findViewById<ImageView>(R.id.profile_verfied_img).visibility = View.VISIBLE
            v.findViewById<ImageView>(R.id.profile_verfied_img).setImageResource(R.drawable.verfied)
        }

        if (verfied_status == 0) {
            v.findViewById<ImageView>(R.id.profile_verfied_img).visibility = View.GONE
            v.findViewById<ImageView>(R.id.profile_img).setBackgroundResource(R.drawable.b_black_circle_border)
        }
    }

    /**
     * Loads the image exactly like loadProfileImage; color is a hex string without the leading #,
     * which is added before parsing, e.g. "ff0000" becomes "#ff0000".
     */
    fun loadProfileImageWithBorder(url: String, verfied_status: Int, color: String?){
        if (!this::v.isInitialized) {
            v = inflate(context, R.layout.ui_profile_item, this)
        }

        if (url.isNotEmpty()){
            GlideApp.with(mContext)
                .load(url)
                .transform(CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(v.findViewById<ImageView>(R.id.profile_img))
        } else{
            GlideApp.with(mContext)
                .load(R.drawable.ic_profile)
                .transform(CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(v.findViewById<ImageView>(R.id.profile_img))
        }

        if (verfied_status == 1) {
            v.findViewById<ImageView>(R.id.profile_verfied_img).visibility = View.VISIBLE
            v.findViewById<ImageView>(R.id.profile_verfied_img).setImageResource(R.drawable.verfied)

            val targetImageView = v.findViewById<ImageView>(R.id.profile_img)
            // A null color falls back to the same black border drawable used for unverified
            // profiles.
            if(color != null){
                // Circular border drawn in the given hex color
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.OVAL

                // getDimension already returns pixels, so the value is used as the stroke width
                // directly, e.g. 2dp at density 3 gives a stroke of 6 pixels.
                val borderDimensionId = targetImageView.resources.getDimension(R.dimen.dp_2).toInt()
                // Padding is in raw pixels, not dp; it insets the image so the stroke drawn on the
                // background stays visible around the cropped picture.
                v.findViewById<ImageView>(R.id.profile_img).setPadding(4,4,4,4)
                // Color.parseColor throws IllegalArgumentException if "#" plus color is not a
                // valid color string.
                shape.setStroke(borderDimensionId , Color.parseColor("#"+color))

                targetImageView.background = shape
            }
            else{
                targetImageView.setBackgroundResource(R.drawable.b_black_circle_border)
            }
        }

        if (verfied_status == 0) {
            v.findViewById<ImageView>(R.id.profile_verfied_img).visibility = View.GONE
            v.findViewById<ImageView>(R.id.profile_img).setBackgroundResource(R.drawable.b_black_circle_border)
        }
    }

    /**
     * Only swaps visibility between the two image views; the Glide image stays in profile_img, so
     * switching back shows whatever it last loaded.
     */
    fun setAutoProfileImage(auto: Boolean){
        if(auto){
            v.findViewById<ImageView>(R.id.profile_img).visibility = View.GONE
            v.findViewById<ImageView>(R.id.auto_profile_img).visibility = View.VISIBLE
            v.findViewById<ImageView>(R.id.auto_profile_img).setImageResource(R.drawable.auto_profile)
        }
        else{
            v.findViewById<ImageView>(R.id.profile_img).visibility = View.VISIBLE
            v.findViewById<ImageView>(R.id.auto_profile_img).visibility = View.GONE
        }
    }

}
