/*
 * Fetches the banner list asynchronously and reports the result to a ResultListener. send stores
 * the listener and enqueues the call. An HTTP success hands the parsed body to onBanner. Any other
 * status shows a network-error toast. A transport failure shows only an offline toast, and the
 * listener is not called.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol;

import android.widget.Toast;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.http.models.BannerList;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerRequest extends BaseRequest {
    private ResultListener mResultListener;
    public void send(ResultListener resultListener) {
        mResultListener = resultListener;
        Call<BannerList> mCall = apiService.bannerList();
        mCall.enqueue(new Callback<BannerList>() {
            @Override
            public void onResponse(Call<BannerList> call, Response<BannerList> response) {

                if(response.raw().isSuccessful()) {
                    mResultListener.onBanner(response.body());
                } else {
                    Toast.makeText(WenwoApplication.getContext(), R.string.tx_network_error, Toast.LENGTH_SHORT).show();
                    // Every non-success status gets the toast, but only status 602 also reaches
                    // onBannerFailed. For example, a 500 reply calls neither listener method.
                    if(response.raw().code() == 602) {
                        mResultListener.onBannerFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<BannerList> call, Throwable t) {
                Toast.makeText(WenwoApplication.getContext(), "Network Offline", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface ResultListener {
        void onBanner(BannerList bannerList);
        void onBannerFailed();
    }
}
