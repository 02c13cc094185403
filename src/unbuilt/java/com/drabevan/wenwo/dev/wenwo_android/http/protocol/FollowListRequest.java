/*
 * Fetches a follow list: send saves the listener, context, user id and type, then enqueues
 * apiService.followList with the stored token, calling showLoading before enqueue and hideLoading
 * first in each callback. A 200 body code hands the decoded FollowList to onFollowList; 410
 * registers this object with refresh, whose onRefresh repeats the fetch on a new instance when
 * given 200. Other codes and a null body end in a server error toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol;

import android.content.Context;
import android.widget.Toast;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.models.CommonResult;
import com.drabevan.wenwo.dev.wenwo_android.http.models.FollowList;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowListRequest extends BaseRequest implements RefreshListener {
    private static final String TAG = FollowListRequest.class.getSimpleName();
    private ResultListener mListener;
    private int mUserId;
    private int mType;
    private Context mContext;

    public void send(final ResultListener resultListener, Context context, int userid, int type) {
        mListener = resultListener;
        mUserId = userid;
        mType = type;
        mContext = context;

        String token = PreferenceHelper.getInstance().getWenwoToken();
        // The API takes type before user id, while send takes user id before type; onRefresh
        // passes the saved values back in send's order, so the two orders must not be mixed up.
        Call<CommonResult<FollowList>> call = apiService.followList(token, mType, mUserId);

        showLoading(mContext);
        call.enqueue(new Callback<CommonResult<FollowList>>() {
            @Override
            public void onResponse(Call<CommonResult<FollowList>> call, Response<CommonResult<FollowList>> response) {
                hideLoading();
                // The code comes from the response body; a non-JSON or empty body leaves body()
                // null and is reported as a server error.
                if (response.body() == null) {
                    Toast.makeText(mContext, R.string.server_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                int code = response.body().getCode();
                if (code == 200) {
                    mListener.onFollowList(response.body().getResult());
                } else if (code == 410) {
                    refresh(FollowListRequest.this);
                } else {
                    Toast.makeText(mContext, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<FollowList>> call, Throwable t) {
                hideLoading();
                // Failure hides loading and shows a toast but never calls onFollowList.
                Toast.makeText(mContext, "Network Offline", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh(int code) {
        if (code == 200) {
            // The new instance reads the token again and takes over the saved listener and
            // context.
            new FollowListRequest().send(mListener, mContext, mUserId, mType);
        }

    }

    public interface ResultListener {
        void onFollowList(FollowList followList);
    }

}
