/*
 * Fetches a user's written-content and written-answer counts: send keeps the listener, context and
 * user id, enqueues apiService.userInfoCount with the stored token, and calls showLoading, which
 * each callback undoes first with hideLoading. On a 200 body code it unpacks the UserInfoCount and
 * calls onUserCountInfo; 410 passes this object to refresh, and onRefresh repeats the fetch on a
 * new instance when handed 200. Other codes or a null body show a server error toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol;

import android.content.Context;
import android.widget.Toast;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.CommonResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.UserInfoCount;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoCountRequest extends BaseRequest implements RefreshListener {
    private static final String TAG = UserInfoCountRequest.class.getSimpleName();
    int mUserId;
    ResultListener mResultListener;
    private Context mContext;

    public void send(final ResultListener resultListener, Context ctx, int userId) {
        mResultListener = resultListener;
        mContext = ctx;
        mUserId = userId;

        String token = PreferenceHelper.getInstance().getWenwoToken();

        Call<CommonResult<UserInfoCount>> call = apiService.userInfoCount(token, mUserId);
        showLoading(mContext);
        call.enqueue(new Callback<CommonResult<UserInfoCount>>() {
            @Override
            public void onResponse(Call<CommonResult<UserInfoCount>> call, Response<CommonResult<UserInfoCount>> response) {
                hideLoading();
                // Branches on the body's code; a missing body is reported as a server error, and a
                // missing result throws a NullPointerException.
                if (response.body() == null) {
                    Toast.makeText(mContext, R.string.server_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                int code = response.body().getCode();
                if (code == 200) {
                    // Answer count goes first and contents count second, matching
                    // onUserCountInfo(answerCount, postCount); for a result with contents 5 and
                    // answers 2, the listener gets (2, 5).
                    mResultListener.onUserCountInfo(
                            response.body().getResult().getAnswer_written_count(),
                            response.body().getResult().getContents_written_count());
                } else if (code == 410) {
                    refresh(UserInfoCountRequest.this);
                } else {
                    Toast.makeText(mContext, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<UserInfoCount>> call, Throwable t) {
                hideLoading();
                // Failure hides loading and shows a toast; onUserCountInfo is not called.
                Toast.makeText(mContext, "Network Offline", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh(int code) {
        // Codes other than 200 from refresh end the request with no toast and no listener call.
        if (code == 200) {
            new UserInfoCountRequest().send(mResultListener, mContext, mUserId);
        }

    }

    public interface ResultListener {
        void onUserCountInfo(int answerCount, int postCount);
    }

}
