/*
 * Callback for BaseRequest.refresh, receiving 200 or 400.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol.base;

public interface RefreshListener {
    void onRefresh(int status);
}
