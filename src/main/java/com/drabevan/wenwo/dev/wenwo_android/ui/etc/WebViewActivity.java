/*
 * Web page viewer. It loads the URL given in the "url" extra into a WebView with JavaScript and
 * DOM storage enabled. The base activity's loading indicator stays up while page progress is below
 * full, and the back key walks the WebView history before leaving the screen.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoWebViewClient;

public class WebViewActivity extends BaseActivity {
    public static String TAG = "WebViewActivity";
    @BindView(R.id.wv_webview)
    WebView webview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // settings
        webview.setWebViewClient(new WenwoWebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100, and every value below 100 keeps the indicator up,
                // so it stays visible until the page reports completion.
                if (progress == 100) {
                    dismissLoading();
                }
                else {
                    showLoading();
                }
            }
        });


        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of a back press is acted on, and only while the WebView
                // has pages to return to.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
                        && webview.canGoBack()) {
                    webview.goBack();
                    return true;
                }
                // Returning false lets a back press with no history, and every other key, reach
                // the activity, which handles it as usual.
                return false;
            }
        });

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Starts empty so loadUrl receives a non-null string even when the extra is absent.
        String url = "";
        try{
            if (getIntent().getExtras().getString("url") != null) {
                url = getIntent().getExtras().getString("url");
            }
        }
        catch (NullPointerException e){
            // no extras given: an empty url is loaded
        }
        
        webview.loadUrl(url);
    }
}
