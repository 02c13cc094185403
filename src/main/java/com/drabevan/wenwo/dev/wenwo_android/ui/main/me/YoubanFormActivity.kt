/*
 * Shows a web form whose URL comes from the server and is cached in preferences along with a
 * version. onCreate sends a GetHtmlRequest of type 3 with the cached version, and onGetHtml stores
 * the returned version. It then loads the returned URL, or the cached one when none comes back.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me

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

open class YoubanFormActivity : BaseActivity(), GetHtmlRequest.ResultListener {
  lateinit var formWebView: WebView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_youban_form_webview)

    formWebView = findViewById<WebView>(R.id.youban_webview_form)
    formWebView.webViewClient = WenwoWebViewClient()
    // JavaScript and DOM storage are enabled so the loaded form page can run its scripts.
    formWebView.settings.javaScriptEnabled = true
    formWebView.settings.domStorageEnabled = true

    GetHtmlRequest().also { request ->
      request.send(this, 3, PreferenceHelper.getInstance().prefs.getString("youban_apply_url_version", "0"))
    }
  }

  @OnClick
  fun onCancel() {
    MixPanel.trackTypedEvent("close", this::class.java.simpleName, "button_touch")
    MixPanel.trackButtonTouch("${this::class.java.simpleName} close")
    finish()
  }

  override fun onGetHtml(html: GetHtml) {
    val versionEditor = PreferenceHelper.getInstance().prefs.edit()
    versionEditor.putString("youban_apply_url_version", html.version.toString())
    versionEditor.apply()

    // A null html keeps the cached URL, which is an empty string if none was ever saved.
    val str = if (html.html == null) {
      PreferenceHelper.getInstance().prefs.getString("youban_apply_url", "")
    } else {
      val urlEditor = PreferenceHelper.getInstance().prefs.edit()
      urlEditor.putString("youban_apply_url", html.html)
      urlEditor.apply()
      html.html
    }
    formWebView.loadUrl(str)
  }
}
