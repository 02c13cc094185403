/*
 * Calls apiService.deleteAnswerComment with the stored token and a comment id, calling showLoading
 * before enqueue and hideLoading first in each callback. A 200 body code calls
 * onDeleteAnswerComment, 410 passes this object to refresh as its RefreshListener, and any other
 * code or a null body shows a server error toast. The listener, context and id are kept in fields
 * so that onRefresh, when given 200, can send the same id again on a new instance.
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

public class DeleteAnswerCommentRequest extends BaseRequest implements RefreshListener {
    private static final String TAG = DeleteAnswerCommentRequest.class.getSimpleName();
    ResultListener mResultListener;
    int mAnswerCommentId;
    private Context mContext;

    public void send(final ResultListener resultListener, Context ctx, int answerCommentId) {
        mResultListener = resultListener;
        mAnswerCommentId = answerCommentId;
        mContext = ctx;

        // The token is read on every send, so a resend from onRefresh uses whatever token is
        // stored at that moment, not the one from the first call.
        String token = PreferenceHelper.getInstance().getWenwoToken();
        Call<CommonResult<Object>> call = apiService.deleteAnswerComment(token, mAnswerCommentId);

        showLoading(mContext);
        call.enqueue(new Callback<CommonResult<Object>>() {
            @Override
            public void onResponse(Call<CommonResult<Object>> call, Response<CommonResult<Object>> response) {
                hideLoading();
                // Branches on the code inside the JSON body, not the HTTP status; a null body
                // is reported as a server error.
                CommonResult<Object> body = response.body();
                if (body == null) {
                    Toast.makeText(mContext, R.string.server_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                int code = body.getCode();
                if (code == 200) {
                    mResultListener.onDeleteAnswerComment();
                } else if (code == 410) {
                    refresh(DeleteAnswerCommentRequest.this);
                } else {
                    Toast.makeText(mContext, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<Object>> call, Throwable t) {
                hideLoading();
                // A transport failure ends with this toast alone; onDeleteAnswerComment is never
                // called, so a caller waiting on it gets nothing.
                Toast.makeText(mContext, "Network Offline", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh(int code) {
        // Any other code drops the request with no toast and no listener call.
        if (code == 200) {
            new DeleteAnswerCommentRequest().send(mResultListener, mContext, mAnswerCommentId);
        }

    }

    public interface ResultListener {
        void onDeleteAnswerComment();
    }

}
