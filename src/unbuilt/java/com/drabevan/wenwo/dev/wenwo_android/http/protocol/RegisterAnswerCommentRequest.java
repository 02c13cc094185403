/*
 * Sends an answer id and comment text to apiService.registerAnswerComment with the stored token,
 * calling showLoading before enqueue and hideLoading first in each callback. A 200 body code calls
 * onRegisterSuccessed; 410 hands this object to refresh, so onRefresh can resend the same id and
 * text on a new instance; any other code shows a server error toast and calls onRegisterFailed.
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

public class RegisterAnswerCommentRequest extends BaseRequest implements RefreshListener {
    private ResultListener mResultListener;
    private Context mContext;
    private String mAnswerId;
    private String mText;

    public void send(ResultListener listener, Context ctx, String answerId, String text) {
        mResultListener = listener;
        mContext = ctx;
        mAnswerId = answerId;
        mText = text;

        String token = PreferenceHelper.getInstance().getWenwoToken();
        Call<CommonResult<Object>> call = apiService.registerAnswerComment(token, answerId, text);
        showLoading(mContext);
        call.enqueue(new Callback<CommonResult<Object>>() {
            @Override
            public void onResponse(Call<CommonResult<Object>> call, Response<CommonResult<Object>> response) {
                hideLoading();
                // A null body returns after the toast without calling onRegisterFailed, unlike the
                // error-code branch below.
                if (response.body() == null) {
                    Toast.makeText(mContext, R.string.server_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                int code = response.body().getCode();
                if (code == 200) {
                    mResultListener.onRegisterSuccessed();
                } else if (code == 410) {
                    refresh(RegisterAnswerCommentRequest.this);
                } else {
                    Toast.makeText(mContext, R.string.server_error, Toast.LENGTH_SHORT).show();
                    mResultListener.onRegisterFailed();
                }

            }

            @Override
            public void onFailure(Call<CommonResult<Object>> call, Throwable t) {
                hideLoading();
                // A network failure also skips onRegisterFailed, so the listener hears of failure
                // only from a body code that is neither 200 nor 410.
                Toast.makeText(mContext, "Network Offline", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh(int code) {
        if (code == 200) {
            // The resend repeats the post with the saved text, so a successful refresh makes one
            // more registration attempt.
            new RegisterAnswerCommentRequest().send(mResultListener, mContext, mAnswerId, mText);
        }
    }

    public interface ResultListener {
        void onRegisterSuccessed();

        void onRegisterFailed();
    }

}
