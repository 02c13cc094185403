/*
 * Shows a web page in a WebView behind a loading indicator that stays up until the page finishes
 * loading. onCancel logs two analytics events and closes the screen.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.setting;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.OnClick;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoWebViewClient;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;

public class FollowActivity extends BaseActivity {

    WebView followWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        // showLoading runs before loadUrl so the indicator covers the whole load; the overriding
        // client's onPageFinished is the only place that dismisses it.
        showLoading();
        followWebView = (WebView)findViewById(R.id.follow_webview);
        followWebView.setWebViewClient(new WenwoWebViewClient(){
            @Override public void onPageFinished(WebView view, String url) {
                // Keeps the WenwoWebViewClient behaviour first, then hides the indicator.
                super.onPageFinished(view, url);
                FollowActivity.this.dismissLoading();
            }
        });
        // JavaScript and DOM storage are switched on before loadUrl so the page loads with both
        // available.
        followWebView.getSettings().setJavaScriptEnabled(true);
        followWebView.getSettings().setDomStorageEnabled(true);
        followWebView.loadUrl("http://weibo.com/sampleaccount/home?wvr=5");

    }


    @OnClick
    public void onCancel() {
        // One typed event and one button-touch event are logged, the latter labelled with the
        // simple class name followed by " close".
        MixPanel.Companion.trackTypedEvent("close", getClass().getSimpleName(), "button_touch");
        MixPanel.Companion.trackButtonTouch(getClass().getSimpleName() + " close");
        finish();
    }
}
