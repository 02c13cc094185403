/*
 * Adds the stored token as a "wenwo-token" header to each outgoing request when a token exists;
 * otherwise the request passes through unchanged.
 */
package com.drabevan.wenwo.dev.wenwo_android.http;

import android.text.TextUtils;

import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class WenwoRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();

        String wenwoToken = PreferenceHelper.Companion.getInstance().getWenwoToken();
        // TextUtils.isEmpty treats both null and "" as empty. addHeader appends the header, so any
        // existing wenwo-token header stays alongside the new one.
        if (!TextUtils.isEmpty(wenwoToken)) {
            builder.addHeader("wenwo-token", wenwoToken);
        }

        return chain.proceed(builder.build());
    }
}
