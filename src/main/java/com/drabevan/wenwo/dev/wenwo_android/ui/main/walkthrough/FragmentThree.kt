/*
 * Shows the third walkthrough page. It inflates a layout and has Glide load a banner URL held on
 * SplashActivity into the page's ImageView, center-cropped, cached on disk and cross-faded in. The
 * companion also builds a CDN image address from three inputs: the device locale picks the file
 * name, the screen aspect ratio picks the folder and extension, and the store type can add a mi
 * folder. The URL builder keeps no state and reads the current configuration on every call.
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

class FragmentThree : BaseFragment() {
    /**
     * Glide.with(this) ties the request to this fragment's lifecycle, so Glide pauses or clears
     * the load along with the fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater?.inflate(R.layout.fragment_three, container, false)
        val image = v?.findViewById<View>(R.id.image_three) as ImageView

        // The banner URL is read from SplashActivity when the view is built. DiskCacheStrategy.ALL
        // keeps both the downloaded data and the cropped result on disk.
        GlideApp.with(this)
            .load(SplashActivity.thirdBannerUrl)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions().crossFade())
            .into(image)

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): FragmentThree = FragmentThree()

        /**
         * Parts are appended in a fixed order: prefix, ratio folder, optional mi folder, then name
         * and extension. For example, zh_TW on an exact widescreen ratio with store type apk ends
         * in 16x9/mi/3_tc_tw.webp.
         */
        fun getImageUrl(): String {
            val context = WenwoApplication.context
            // Locale.toString() gives language_COUNTRY, so only exact strings like zh_HK match. A
            // bare zh, en_US or any other value falls back to 3_sc.
            val locale = context.resources.configuration.locale.toString()
            val aspectRatio = Utils.getScreenAspectRatio()

            val builder: StringBuilder = StringBuilder()

            val imagePrefixUrl = "https://img.app-cdn.example/etc/walkthrough/and/"

            val imageName = when (locale) {
                "zh_CN" -> "3_sc"
                "zh_TW" -> "3_tc_tw"
                "zh_HK" -> "3_tc_hk"
                "ko_KR" -> "3_ko"
                else -> "3_sc"
            }

            // Only an exact widescreen match gets .webp. The fallback also uses the 16x9 folder
            // but gets .png.
            val imageType: StringBuilder = if (aspectRatio == Utils.getWidescreenRatio()) {
                StringBuilder(".webp")
            } else {
                StringBuilder(".png")
            }

            builder.append(imagePrefixUrl)


            val targetRatio: String

            // The checks use == and run in order, widescreen first, so the screen value must equal
            // one of the Utils ratios exactly.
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
            if (commercialGuover == "apk" || commercialGuover == "com.xiaomi.market") {
                builder.append("mi").append("/")
            }
            builder.append(imageName).append(imageType)

            return builder.toString()
        }
    }
}
