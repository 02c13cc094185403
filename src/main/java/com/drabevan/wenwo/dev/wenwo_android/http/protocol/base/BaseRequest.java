/*
 * Shared base for request classes: it takes three ApiService instances from WenwoApplication when
 * the request object is created, renews the stored token, and owns one progress dialog per request
 * object. refresh asks the server for a new token by UUID on an IO thread, stores it in
 * PreferenceHelper, and reports 200 or 400 to the RefreshListener on the main thread. showLoading
 * and hideLoading bracket a call, and onBannedToast turns a JSON state body into an account
 * message.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol.base;

import com.drabevan.wenwo.dev.wenwo_android.R;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.http.ApiService;
import com.drabevan.wenwo.dev.wenwo_android.http.models.RefreshToken;
import com.drabevan.wenwo.dev.wenwo_android.http.models.StateResult;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ProgressNetDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import timber.log.Timber;

public class BaseRequest {
    protected static final String ANDROID = "1";
    protected static final int REFRESH_TOKEN = 410;
    protected static final int SUCCESSED = 200;
    int contadorClicks;
    private ProgressNetDialog progressDialog;
    public final ApiService apiService = WenwoApplication.getApiService();
    public final ApiService openApiSerbice = WenwoApplication.getOpenApiService();
    public final ApiService chatApiService = WenwoApplication.getChatApiService();

    /**
     * The listener gets one call, on the main thread: 200 after the new wenwo_token is saved, or
     * 400 for any error; for an HTTP error the stack trace is printed first.
     */
    public void refresh(final RefreshListener listeners) {
        this.apiService.refreshToken(PreferenceHelper.Companion.getInstance().getUuid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RefreshToken>() {
            @Override
            public void accept(RefreshToken refreshToken) throws Exception {
                PreferenceHelper.Companion.getInstance().setWenwoToken(refreshToken.getWenwo_token());
                listeners.onRefresh(200);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof HttpException) {
                    HttpException error = (HttpException) throwable;
                    error.printStackTrace();
                    new StringBuilder("BaseRequest failed -> ").append(error.code());
                }
                listeners.onRefresh(400);
            }
        });
    }

    /**
     * Creates the dialog on first use and reuses it after, showing it only when hidden, so
     * repeated calls do not stack dialogs. Back presses and outside touches cannot cancel it;
     * hideLoading closes it.
     */
    public void showLoading(Context context) {
        ProgressNetDialog progressNetDialog = this.progressDialog;
        if (progressNetDialog == null) {
            this.progressDialog = new ProgressNetDialog(context);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                // Thread.interrupted clears the interrupt flag of the thread running the dismiss
                // callback.
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        Thread.interrupted();
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            });
            this.progressDialog.show();
        } else if (!progressNetDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * Parses json as StateResult. State 1 shows the banned text; state 2 shows the suspended text,
     * plus a non-empty msg on a new line in parentheses, so msg "spam" appends a line "(spam)". A
     * null or unparseable body, or any other state, leaves the text empty, yet a toast is still
     * shown.
     */
    public void onBannedToast(String json) {
        String toast = "";
        if (json != null) {
            Gson gson = new Gson();
            StateResult stateResult;
            try {
                stateResult = gson.fromJson(json, StateResult.class);
            } catch (JsonParseException e) {
                Timber.e(e);
                stateResult = null;
            }
            int state = stateResult != null ? stateResult.getState() : 0;
            String msg = stateResult != null ? stateResult.getMsg() : null;
            switch (state) {
                case 1:
                    toast = WenwoApplication.getContext().getString(R.string.toast_account_banned);
                    break;
                case 2:
                    toast = WenwoApplication.getContext().getString(R.string.toast_account_suspended);
                    if (msg != null && !msg.equals("")) {
                        toast = toast + "\n(" + msg + ")";
                        break;
                    }
                    break;
            }
        }
        Toast.makeText(WenwoApplication.getContext(), toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when showLoading was never called; exceptions from dismiss are logged, not
     * thrown.
     */
    public void hideLoading() {
        try {
            ProgressNetDialog progressNetDialog = this.progressDialog;
            if (progressNetDialog != null) {
                progressNetDialog.dismiss();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
