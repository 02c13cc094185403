/*
 * Shows an HTML page in a WebView that has JavaScript and DOM storage turned on. onCreate sends a
 * GetHtmlRequest carrying the version saved in PreferenceHelper, and this activity, as the
 * ResultListener, loads whatever onGetHtml receives. When the response has no HTML, the cached
 * page is shown instead. One button opens YoubanFormActivity and the other logs a close and
 * finishes.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

import butterknife.OnClick

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.GetHtml
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetHtmlRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoWebViewClient
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

open class ApplyYoubanActivity : BaseActivity(), GetHtmlRequest.ResultListener {
    /**
     * Set in onCreate before the request is sent; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    override fun onGetHtml(html: GetHtml) {
        val html_string: String?
        if (html.html == null) {
            html_string = PreferenceHelper.getInstance().applyYoubanHtml
        } else {
            html_string = html.html
            PreferenceHelper.getInstance().applyYoubanHtml = html.html
        }
        // The version is saved in both branches, and the next onCreate sends it with its request.
        PreferenceHelper.getInstance().applyYoubanVersion = html.version.toString()
        // loadDataWithBaseURL takes the HTML as-is, so a raw '#' or '%' in the page is kept.
        webView.loadDataWithBaseURL(null, html_string, "text/html", "utf-8", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_applier_youban)
        webView = findViewById(R.id.apply_youban_webview) as WebView
        webView.webViewClient = WenwoWebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        val getHtmlRequest = GetHtmlRequest()
        getHtmlRequest.send(this, 2, PreferenceHelper.getInstance().applyYoubanVersion)
    }

    @OnClick(R.id.fragment_me_youban_button) open fun onYoubanButton() {
        val intent = Intent(this, YoubanFormActivity::class.java)
        startActivity(intent)
    }

    @OnClick(R.id.fragment_base_my_wenwo_cancel_button) open fun onCancel() {
        // Two tracking calls run before finish: a typed close event, and a button touch named
        // after the class plus " close".
        MixPanel.trackTypedEvent("close", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " close")
        finish()
    }
}
