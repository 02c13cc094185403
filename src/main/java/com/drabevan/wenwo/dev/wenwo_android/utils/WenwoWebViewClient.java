/*
 * Supplies a WebViewClient whose SSL error callback only hands the error to the base
 * WebViewClient, adding no behavior of its own.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WenwoWebViewClient extends WebViewClient {
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }
}
