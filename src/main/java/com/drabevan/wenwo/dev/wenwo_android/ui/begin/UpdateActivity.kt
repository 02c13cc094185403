package com.drabevan.wenwo.dev.wenwo_android.ui.begin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_update.*

/**
 * Shown by SplashActivity when the installed version is too old to go on; the button opens the
 * app's store page.
 */
class UpdateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)

        update_button.setOnClickListener {
            // The market: URI opens the store app on this package, and packageName is the running
            // app's own id.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        }
    }
}
