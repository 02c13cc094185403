/*
 * Shows the last walkthrough page: a banner and three button images whose URLs are read from
 * static fields on SplashActivity, plus close and navigation buttons. The companion builds those
 * URLs from screen aspect ratio, store type and device locale. setButtonImages writes the button
 * fields that onViewCreated reads, so it has to run first for the images to match. The question
 * and answer buttons post a WalkThroughCallback with a page constant through BusProvider and then
 * finish the hosting activity. Every click is also reported to MixPanel twice, once as a typed
 * event and once as a button touch.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.walkthrough

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.SplashActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

class FragmentFour : BaseFragment()  {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view: View? = inflater?.inflate(R.layout.fragment_four, container, false)
        val imageView: ImageView? = view?.findViewById(R.id.image_four) as ImageView

        // The banner is cached on disk (ALL) and cross-fades in once loaded; the !! on imageView
        // assumes the layout holds image_four.
        GlideApp
            .with(this)
            .load(SplashActivity.fourthBannerUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .transition(DrawableTransitionOptions().crossFade())
            .into(imageView!!)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Unlike the banner, these requests set no disk strategy or transition.
        GlideApp
            .with(this)
            .load(SplashActivity.button1Url)
            .centerCrop()
            .into(view.findViewById<View>(R.id.question_button) as ImageView)

        GlideApp
            .with(this)
            .load(SplashActivity.button2Url)
            .centerCrop()
            .into(view.findViewById<View>(R.id.answer_button) as ImageView)

        GlideApp
            .with(this)
            .load(SplashActivity.button3Url)
            .centerCrop()
            .into(view.findViewById<View>(R.id.content_button) as ImageView)

        // Close only finishes the hosting activity with a fade and posts nothing on the bus.
        view.findViewById<ImageButton>(R.id.cancel_button).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v:View?) {
                MixPanel.trackTypedEvent("close", this@FragmentFour.javaClass.simpleName, "button_touch")
                MixPanel.trackButtonTouch(this@FragmentFour.javaClass.simpleName + " close")
                activity!!.finish()
                activity!!.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        })

        // The activity finishes right after posting, so the selected page is acted on by whatever
        // subscribes to WalkThroughCallback rather than here.
        view.findViewById<ImageView>(R.id.question_button).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v:View?) {
                MixPanel.trackTypedEvent("question", this@FragmentFour.javaClass.simpleName, "button_touch")
                MixPanel.trackButtonTouch(this@FragmentFour.javaClass.simpleName + " question")
                BusProvider.getInstance().post(BusProvider.WalkThroughCallback(WalkThroughActivity.PAGE_FIRST))
                activity!!.finish()
                activity!!.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        })
        view.findViewById<ImageView>(R.id.answer_button).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v:View?) {
                MixPanel.trackTypedEvent("answer", this@FragmentFour.javaClass.simpleName, "button_touch")
                MixPanel.trackButtonTouch(this@FragmentFour.javaClass.simpleName + " answer")
                BusProvider.getInstance().post(BusProvider.WalkThroughCallback(WalkThroughActivity.PAGE_SECOND))
                activity!!.finish()
                activity!!.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        })
        // Contents needs a signed-in user: a non-null wenwoUserId posts PAGE_THIRD and closes,
        // while null opens LoginActivity and leaves the walkthrough open underneath.
        view.findViewById<ImageView>(R.id.content_button).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v:View?) {
                MixPanel.trackTypedEvent("contents", this@FragmentFour.javaClass.simpleName, "button_touch")
                MixPanel.trackButtonTouch(this@FragmentFour.javaClass.simpleName + " contens")
                if(PreferenceHelper.getInstance().wenwoUserId != null) {
                    BusProvider.getInstance().post(BusProvider.WalkThroughCallback(WalkThroughActivity.PAGE_THIRD))
                    activity!!.finish()
                    activity!!.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }else{
                    val intent = Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): FragmentFour {
            return FragmentFour()
        }

        /**
         * Builds the fourth banner URL as base, aspect-ratio folder, optional "mi/" folder, then
         * file name. WebP is chosen only when the screen ratio equals the widescreen ratio, and
         * any unmatched ratio falls back to the 16x9 folder as PNG.
         */
        @JvmStatic
        fun buildImageUrl(): String {
            val builder = StringBuilder()
            builder.append("https://img.hanguowenwo.cn/etc/walkthrough/and/")
            val screenRatio = Utils.getScreenAspectRatio()
            var isWebP = false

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

            // Only the two listed store types get the extra "mi/" folder; any other value,
            // including null, leaves the path as it is.
            val storeType = DeviceUtil.getDeviceData().storeType
            if(storeType == "apk" || storeType == "com.xiaomi.market")
                builder.append("mi/")

            // For example, a tall-ratio device with store type "apk" yields .../18.5x9/mi/4.png,
            // and a widescreen device with an unlisted store type yields .../16x9/4.webp.
            if(isWebP)
                builder.append("4.webp")
            else
                builder.append("4.png")

            return builder.toString()
        }

        /**
         * Writes the three button URLs into SplashActivity's static fields instead of returning
         * them. The folder follows the same ratio rules as buildImageUrl, but this never adds the
         * store folder and always uses PNG.
         */
        @JvmStatic
        fun setButtonImages() {
            val appContext = WenwoApplication.context
            val res = appContext.resources
            // Locale.toString gives forms like "ko_KR"; a locale carrying a script or extension
            // suffix matches none of the cases and takes the else branch.
            val locale = res.configuration.locale
            val location = locale.toString()

            val builder = StringBuilder()
            builder.append("https://img.hanguowenwo.cn/etc/walkthrough/and/")
            val screenRatio = Utils.getScreenAspectRatio()

            if(screenRatio == Utils.getWidescreenRatio())
                builder.append("16x9/")
            else{
                if(screenRatio == Utils.getTallAspectRatio())
                    builder.append("18.5x9/")
                else if(screenRatio == Utils.getTwoToOneRatio())
                    builder.append("18x9/")
                else
                    builder.append("16x9/")
            }

            val button1 = StringBuilder()
            val button2 = StringBuilder()
            val button3 = StringBuilder()

            // Each button copies the shared prefix, so the three builders differ only in file
            // name.
            button1.append(builder.toString())
            button2.append(builder.toString())
            button3.append(builder.toString())

            // Unknown locales get the same files as zh_CN. Example: zh_TW on a widescreen device
            // gives .../16x9/btn_1_tc_tw.png for button1.
            when(location) {
                "ko_KR" -> {
                    button1.append("btn_1_ko.png")
                    button2.append("btn_2_ko.png")
                    button3.append("btn_3_ko.png")
                }
                "zh_CN" -> {
                    button1.append("btn_1_sc.png")
                    button2.append("btn_2_sc.png")
                    button3.append("btn_3_sc.png")
                }
                "zh_HK" -> {
                    button1.append("btn_1_tc_hk.png")
                    button2.append("btn_2_tc_hk.png")
                    button3.append("btn_3_tc_hk.png")
                }
                "zh_TW" -> {
                    button1.append("btn_1_tc_tw.png")
                    button2.append("btn_2_tc_tw.png")
                    button3.append("btn_3_tc_tw.png")
                }
                else -> {
                    button1.append("btn_1_sc.png")
                    button2.append("btn_2_sc.png")
                    button3.append("btn_3_sc.png")
                }
            }

            // Overwrites any earlier values; fragments created afterwards load these.
            SplashActivity.button1Url = button1.toString()
            SplashActivity.button2Url = button2.toString()
            SplashActivity.button3Url = button3.toString()
        }
    }
}
