/*
 * Calls apiService.pointInfo, which takes only the stored token, and passes the decoded PointInfo
 * to onPointInfo when the body code is 200. A 410 code hands this object to refresh, and onRefresh
 * resends on a new instance when given 200. Other codes or a null body show a server error toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol;

import android.content.Context;
import android.widget.Toast;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.CommonResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.PointInfo;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointInfoRequest extends BaseRequest implements RefreshListener {
    private ResultListener mResultListener;
    private Context mContext;

    public void send(ResultListener listener, Context ctx) {
        mResultListener = listener;
        mContext = ctx;

        String token = PreferenceHelper.getInstance().getWenwoToken();
        Call<CommonResult<PointInfo>> call = apiService.pointInfo(token);
        // showLoading runs after the call is built but before enqueue, so every path through both
        // callbacks starts with hideLoading to clear it.
        showLoading(mContext);
        call.enqueue(new Callback<CommonResult<PointInfo>>() {
            @Override
            public void onResponse(Call<CommonResult<PointInfo>> call, Response<CommonResult<PointInfo>> response) {
                hideLoading();
                if (response.body() == null) {
                    Toast.makeText(mContext, R.string.server_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                int code = response.body().getCode();
                if (code == 200) {
                    mResultListener.onPointInfo(response.body().getResult());
                } else if (code == 410) {
                    refresh(PointInfoRequest.this);
                } else {
                    Toast.makeText(mContext, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<PointInfo>> call, Throwable t) {
                hideLoading();
                // Failure hides loading and shows a toast without calling onPointInfo, so a
                // listener cannot tell a failed load from one still running.
                Toast.makeText(mContext, "Network Offline", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh(int code) {
        if (code == 200) {
            new PointInfoRequest().send(mResultListener, mContext);
        }
    }

    public interface ResultListener {
        void onPointInfo(PointInfo info);
    }

}
