/*
 * Shows company information with the app's version name. Tapping the web, Weibo or Facebook row
 * opens that link in a viewer, and cancel logs analytics and closes the screen.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.setting

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.AppCompatImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

class CompanyInfoActivity : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_info)

        // Displays the installed version name followed by " ver.".
        findViewById<TextView>(R.id.appVersion).text = "${getAppVersionName()} ver."

        // The link opened is whatever text the paired TextView shows, so changing that text in the
        // layout changes the target.
        findViewById<RelativeLayout>(R.id.info4).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(findViewById<TextView>(R.id.company_web_content).text.toString()))
            startActivity(intent)
        }

        findViewById<RelativeLayout>(R.id.info6).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(findViewById<TextView>(R.id.company_weibo_content).text.toString()))
            startActivity(intent)
        }

        findViewById<RelativeLayout>(R.id.info7).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(findViewById<TextView>(R.id.company_facebook_content).text.toString()))
            startActivity(intent)
        }

        // Before finishing, logs the close both as a typed event and as a button touch, using this
        // class's simple name.
        findViewById<AppCompatImageButton>(R.id.cancel_button).setOnClickListener {
            MixPanel.trackTypedEvent("close", this.javaClass.simpleName, "button_touch")
            MixPanel.trackButtonTouch(this.javaClass.simpleName+" close")
            finish()
        }
    }



    /**
     * Reads this app's own package info with no extra flags and returns its versionName.
     */
    private fun getAppVersionName(): String {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return packageInfo!!.versionName
    }
}
