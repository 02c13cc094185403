/*
 * Shows the second walkthrough page. Glide loads SplashActivity's second banner URL into the
 * page's ImageView with center-crop, full disk caching and a cross-fade. The companion assembles a
 * locale-, ratio- and store-specific CDN image address. It uses the same rules as the third page,
 * but its file names start with 2_. Every call recomputes the address from the current locale,
 * screen ratio and device data.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.walkthrough

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.SplashActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

class FragmentTwo : BaseFragment() {
    /**
     * The inflated view is returned as is. The image arrives later, when Glide finishes loading
     * into it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater?.inflate(R.layout.fragment_two, container, false)
        val image = v?.findViewById<View>(R.id.image_two) as ImageView

        // The request is bound to this fragment, so it does not outlive the fragment's lifecycle.
        GlideApp.with(this)
            .load(SplashActivity.secondBannerUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .transition(DrawableTransitionOptions().crossFade())
            .into(image)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): FragmentTwo = FragmentTwo()


        /**
         * Returns prefix + ratio folder + optional mi/ + name + extension. For example, zh_CN on a
         * screen equal to the tall ratio, from any store other than the two listed, ends in
         * 18.5x9/2_sc.png.
         */
        fun getImageUrl(): String {
            val context = WenwoApplication.context
            val locale = context.resources.configuration.locale.toString()
            val aspectRatio = Utils.getScreenAspectRatio()

            val builder: StringBuilder = StringBuilder()

            val imagePrefixUrl = "https://img.app-cdn.example/etc/walkthrough/and/"

            // Any locale string other than these four, including Korean without the KR country,
            // gets the simplified Chinese image 2_sc.
            val imageName = when (locale) {
                "zh_CN" -> "2_sc"
                "zh_TW" -> "2_tc_tw"
                "zh_HK" -> "2_tc_hk"
                "ko_KR" -> "2_ko"
                else -> "2_sc"
            }

            val imageType: StringBuilder = if (aspectRatio == Utils.getWidescreenRatio()) {
                StringBuilder(".webp")
            } else {
                StringBuilder(".png")
            }

            builder.append(imagePrefixUrl)


            val targetRatio: String

            // A screen equal to none of the three ratios lands in the 16x9 folder with a .png
            // extension. An exact widescreen match gets .webp there instead.
            targetRatio = if (aspectRatio == Utils.getWidescreenRatio()) {
                "16x9/"
            } else if (aspectRatio == Utils.getTallAspectRatio()) {
                "18.5x9/"
            } else if (aspectRatio == Utils.getTwoToOneRatio()) {
                "18x9/"
            } else { //            캔버스 이미지의 비율과 실제 단말의 화면 비율이 정확히 일치 하지 않으면,
                // 이미지가 이상하게 보일 수 있으므로, 비율이 다른 경우에 대한 방어 로직으로서
                // 16x9 비율의 기본 이미지를 사용한다
                "16x9/"
            }
            builder.append(targetRatio);
            var commercialGuover: String = DeviceUtil.getDeviceData().storeType      // apk / 샤오미 마켓 배포본은 mi/ 경로의 이미지를 사용
            // For these two store values only, mi/ goes between the ratio folder and the file
            // name.
            if (commercialGuover == "apk" || commercialGuover == "com.xiaomi.market") {
                builder.append("mi").append("/")
            }
            builder.append(imageName).append(imageType)

            return builder.toString()
        }
    }
}
