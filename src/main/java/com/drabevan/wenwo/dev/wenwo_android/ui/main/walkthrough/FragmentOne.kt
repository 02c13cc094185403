/*
 * Shows the first walkthrough page by loading SplashActivity.firstBannerUrl into a full-page
 * image. Its companion builds a banner URL that varies by screen ratio, store type and device
 * locale. The URL is assembled as base address, ratio folder, optional "mi/" folder and a
 * locale-specific file name, with the same folder rules as FragmentFour's banner.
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

class FragmentOne : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view: View? = inflater?.inflate(R.layout.fragment_one, container, false)
        val imageView: ImageView? = view?.findViewById(R.id.image_one) as ImageView

        // Same disk caching and cross-fade as the other walkthrough banner; the !! on imageView
        // assumes image_one exists in the layout.
        GlideApp
            .with(this)
            .load(SplashActivity.firstBannerUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .transition(DrawableTransitionOptions().crossFade())
            .into(imageView!!)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): FragmentOne {
            return FragmentOne()
        }

        /**
         * Uses the application context's configuration for the locale, and returns the URL without
         * storing it anywhere.
         */
        @JvmStatic
        fun buildImageUrl(): String {
            val appContext = WenwoApplication.context

            val res = appContext.resources
            val locale = res.configuration.locale
            val location = locale.toString()

            val screenRatio = Utils.getScreenAspectRatio()

            val builder = StringBuilder()
            builder.append("https://img.hanguowenwo.cn/etc/walkthrough/and/")
            var isWebP = false

            // WebP is picked only on an exact widescreen match; tall, 2:1 and unmatched ratios use
            // PNG, with unmatched ratios going to the 16x9 folder.
            if(screenRatio == Utils.getWidescreenRatio()) {
                builder.append("16x9/")
                isWebP = true
            }else{
                if(screenRatio == Utils.getTallAspectRatio())
                    builder.append("18.5x9/")
                else if(screenRatio == Utils.getTwoToOneRatio())
                    builder.append("18x9/")
                else
                    builder.append("16x9/")
            }

            // Only "apk" and the one other compared store type add "mi/"; anything else, including
            // null, does not.
            val storeType = DeviceUtil.getDeviceData().storeType
            if(storeType == "apk" || storeType == "com.xiaomi.market")
                builder.append("mi/")

            //resources.configuration.locale.toString() 로 device 의 현재 locale 을 얻어와 올바른 베너를 로드할 수 있다.
            when(location) {
                "ko_KR" -> {
                    // Example: ko_KR on a widescreen device with an unlisted store type gives
                    // .../16x9/1_ko.webp; the same locale on a tall screen gives
                    // .../18.5x9/1_ko.png.
                    if(isWebP)
                        builder.append("1_ko.webp")
                    else
                        builder.append("1_ko.png")
                }
                "zh_CN" -> {
                    if(isWebP)
                        builder.append("1_sc.webp")
                    else
                        builder.append("1_sc.png")
                }
                "zh_HK" -> {
                    if(isWebP)
                        builder.append("1_tc_hk.webp")
                    else
                        builder.append("1_tc_hk.png")
                }
                "zh_TW" -> {
                    if(isWebP)
                        builder.append("1_tc_tw.webp")
                    else
                        builder.append("1_tc_tw.png")
                }
                else -> {
                    // Locales other than the four listed fall back to the sc files.
                    if(isWebP)
                        builder.append("1_sc.webp")
                    else
                        builder.append("1_sc.png")
                }
            }
            return builder.toString()
        }
    }
}
