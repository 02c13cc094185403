/*
 * Shows a circular profile picture with an optional verified badge inside an inflated frame
 * layout. Each constructor inflates the item layout into this view and keeps the result in v, and
 * both setters then look up the child image views through v. A setter loads the picture with
 * Glide, circle-cropping either the given URL or the bundled default when the URL is empty. It
 * then adjusts the badge and background from the verified type, and the border variant can also
 * draw a colored oval ring from a community color string.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview

import android.annotation.SuppressLint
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

@SuppressLint("ViewConstructor")
class BigProfileImageCustomView: FrameLayout {
    /**
     * Glide requests use this application context, so they follow the application's lifecycle
     * rather than that of the screen hosting the view.
     */
    val mContext = WenwoApplication.context

    /**
     * Every constructor sets this before any setter can run, and the setters read all child views
     * through it.
     */
    lateinit var v: View

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() {
        v = FrameLayout.inflate(
                context,
                R.layout.ui_big_profile_item, this)
    }

    /**
     * Only verfiedType 1 and 0 change the badge; any other value leaves the badge visibility and
     * the image background as earlier calls set them.
     */
    fun setProfileImage(url: String, verfiedType: Int){

        if (!::v.isInitialized) {
            v = FrameLayout.inflate(
                    context,
                    R.layout.ui_big_profile_item, this)
        }

        // An empty URL falls back to the bundled user_profile drawable, cropped and cached the
        // same way as a remote image.
        if (url.isNotEmpty()) {
            GlideApp.with(mContext).load(url)
                    .transform(CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(v.findViewById<ImageView>(R.id.profile_img))
        }else {
            GlideApp.with(mContext).load(R.drawable.user_profile)
                    .transform(CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(v.findViewById<ImageView>(R.id.profile_img))
        }

        if (verfiedType == 1){
            v.findViewById<ImageView>(R.id.profile_verfied_img).setVisibility(View.VISIBLE)
            v.findViewById<ImageView>(R.id.profile_verfied_img).setImageResource(R.drawable.icon_isverified_red)
        }

        if(verfiedType == 0){
            v.findViewById<ImageView>(R.id.profile_verfied_img).setVisibility(View.GONE)
            v.findViewById<ImageView>(R.id.profile_img).setBackgroundResource(R.drawable.bg_user_photo01)
        }

    }
    /**
     * The colored ring is drawn only when verfiedType is 1 and communityJoinStatus is non-null.
     * Type 1 with a null status and type 0 both get the plain bg_user_photo01 background, and any
     * other type keeps the current background.
     */
    fun setProfileImageWithBorder(url: String, verfiedType: Int, communityJoinStatus: String?){

        if (!::v.isInitialized) {
            v = FrameLayout.inflate(
                    context,
                    R.layout.ui_profile_item_border, this)
        }

        if (url.isNotEmpty()) {
            GlideApp.with(mContext).load(url)
                    .transform(CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(v.findViewById<ImageView>(R.id.profile_img))
        }else {
            GlideApp.with(mContext).load(R.drawable.user_profile)
                    .transform(CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(v.findViewById<ImageView>(R.id.profile_img))
        }



        if (verfiedType == 1){
            v.findViewById<ImageView>(R.id.profile_verfied_img).setVisibility(View.VISIBLE)
            v.findViewById<ImageView>(R.id.profile_verfied_img).setImageResource(R.drawable.icon_isverified_red)

            val img = v.findViewById<ImageView>(R.id.profile_img)

            if (communityJoinStatus != null) {
                // The stroke width is page_margin_start in pixels, e.g. 16dp at density 2 gives a
                // 32px ring.
                val border: Float = img.resources.getDimension(R.dimen.page_margin_start)
                val mDrawableBorder: Int = border.toInt()
                val shape = GradientDrawable()

                shape.shape = GradientDrawable.OVAL

                // The 4 px padding leaves a margin inside the image bounds where the background
                // ring shows past the picture.
                v.findViewById<ImageView>(R.id.profile_img).setPadding(4, 4, 4, 4)

                // communityJoinStatus is expected as hex digits without the hash, e.g. "FF5722"
                // becomes "#FF5722"; Color.parseColor throws IllegalArgumentException for text it
                // cannot parse.
                val color = "#"+communityJoinStatus
                shape.setStroke(mDrawableBorder, Color.parseColor(color))

                img.background = shape

            }else {
                img.setBackgroundResource(R.drawable.bg_user_photo01)
            }
        }

        if(verfiedType == 0){
            v.findViewById<ImageView>(R.id.profile_verfied_img).setVisibility(View.GONE)
            v.findViewById<ImageView>(R.id.profile_img).setBackgroundResource(R.drawable.bg_user_photo01)
        }

    }

}
