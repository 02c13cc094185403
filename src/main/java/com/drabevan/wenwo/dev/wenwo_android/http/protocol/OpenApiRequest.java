/*
 * Reverse-geocodes a latitude and longitude through the open-API service and hands the address
 * info to a listener. send stores the coordinates and context, builds the query with the app key
 * and the WGS84GEO coordinate type, and keeps the Call so stop can cancel it. Every outcome first
 * calls hideLoading. Only a 200 reply with a body reaches onSuccessed, and all other outcomes call
 * onFailed. HTTP errors and transport failures also show a toast through the stored context.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol;

import android.content.Context;
import android.widget.Toast;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.http.models.OpenApiLocationResult;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Call open api 가져오는 http 출신 클래스
 */
public class OpenApiRequest extends BaseRequest {

    private final static String TAG = OpenApiRequest.class.getSimpleName();

    Call<OpenApiLocationResult> mCall;

    public interface ResultListener {
        void onSuccessed(OpenApiLocationResult.AddressInfo openApiLocation);
        void onFailed();
    }

    private ResultListener mResultListener;
    private Context        mContext;
private String mLat;
    private String mLon;
    private String mCoordType;
    public void send(ResultListener resultListener,Context mContext, String lat, String lon) {

        mResultListener = resultListener;
        this.mContext = mContext;
        mLat =lat;
        mLon =lon;
        mCoordType = "WGS84GEO";
        Timber.d(lat);
        Timber.d(lon);

        Map<String, String> query = new HashMap<>();
        query.put("appKey", "YOUR_APP_KEY");
        mCall = openApiSerbice.reverseGeocodeing(query, 1,lat,lon,mCoordType);

        mCall.enqueue(new Callback<OpenApiLocationResult>() {
            @Override
            public void onResponse(Call<OpenApiLocationResult> call, Response<OpenApiLocationResult> response) {
                hideLoading();
                // isSuccessful accepts any 2xx status, but only exactly 200 counts. For example, a
                // 204 reply calls onFailed without a toast.
                if (response.raw().isSuccessful()){
                    if(response.raw().code() == 200) {
                        // A 200 reply with no body is treated as a failure.
                        if(response.body() != null) { Timber.d("" + response.body().getAddressInfo());
                            mResultListener.onSuccessed(response.body().getAddressInfo());
                        } else {
                            mResultListener.onFailed();
                        }
                    } else {
                        mResultListener.onFailed();
                    }


                } else {
                    mResultListener.onFailed();
                    Toast.makeText(OpenApiRequest.this.mContext, R.string.tx_network_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OpenApiLocationResult> call, Throwable t) {

                hideLoading();
                mResultListener.onFailed();
                Toast.makeText(OpenApiRequest.this.mContext, "Network Offline", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only valid after send, since mCall is assigned there.
     */
    public void stop() {
        mCall.cancel();
    }
}
