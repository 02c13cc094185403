/*
 * Sends an id list string with the stored token through apiService.pushRead. send keeps the
 * listener, context and id string so that onRefresh can repeat the call on a new instance after
 * refresh reports 200. A 200 body code calls onPushRead, 410 passes this object to refresh, and
 * any other code shows a server error toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol;

import android.content.Context;
import android.widget.Toast;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.CommonResult;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushReadRequest extends BaseRequest implements RefreshListener {
    private ResultListener mResultListener;
    private Context mContext;
    private String mIdList;

    public void send(ResultListener listener, Context ctx, String idList) {
        mResultListener = listener;
        mContext = ctx;
        // The id string goes to the API as given; its format and emptiness are not checked here.
        mIdList = idList;

        String token = PreferenceHelper.getInstance().getWenwoToken();
        Call<CommonResult<Object>> call = apiService.pushRead(token, mIdList);
        showLoading(mContext);
        call.enqueue(new Callback<CommonResult<Object>>() {
            @Override
            public void onResponse(Call<CommonResult<Object>> call, Response<CommonResult<Object>> response) {
                hideLoading();
                // A missing body is reported as a server error before any branch runs.
                if (response.body() == null) {
                    Toast.makeText(mContext, R.string.server_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                int code = response.body().getCode();
                if (code == 200) {
                    mResultListener.onPushRead();
                } else if (code == 410) {
                    refresh(PushReadRequest.this);
                } else {
                    Toast.makeText(mContext, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<Object>> call, Throwable t) {
                hideLoading();
                // A transport failure shows a toast and leaves onPushRead uncalled.
                Toast.makeText(mContext, "Network Offline", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh(int code) {
        if (code == 200) {
            // The new instance runs its own send, including showLoading and a fresh token read,
            // and reports to the saved listener.
            new PushReadRequest().send(mResultListener, mContext, mIdList);
        }
    }

    public interface ResultListener {
        void onPushRead();
    }

}
