/*
 * Logs in with a line access token and the stored uuid, and delivers either the Login result or
 * one of two failure callbacks. send stores the listener, context and token, shows a loading
 * indicator and subscribes; both consumers hide the indicator before acting. HTTP statuses split
 * into refresh, not-joined, banned and generic failure paths. onRefresh(200) repeats the login
 * through a new instance.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.content.Context
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class LineLoginRequest : BaseRequest(), RefreshListener {

    /**
     * The fields are kept so that onRefresh can rebuild the call. mFields and mWenwoUuid are
     * refilled on each send.
     */
    private var mFields: MutableMap<String, String>? = null
    private var mResultListener: ResultListener? = null
    private var mWenwoUuid: String? = null
    private var mAccessToken: String? = null
    private var mContext: Context? = null

    interface ResultListener {
        fun onLineLogin(login: Login)
        fun onLineLoginFail()
        fun onLineLoginNotJoined()
    }

    fun send(listener: ResultListener?, context: Context?, accessToken: String?) {
        mFields = HashMap()
        mResultListener = listener
        mWenwoUuid = PreferenceHelper.getInstance().uuid
        mAccessToken = accessToken
        mContext = context

        // accessToken and the stored uuid are forced non-null here, so if either is null the call
        // throws before the loading indicator appears.
        mFields!!["access-token"] = accessToken!!
        mFields!!["wenwo-uuid"] = mWenwoUuid!!

        val api = apiService.lineLogin(mFields)
        // Loading is shown before subscribing and hidden first thing in both consumers. Every
        // outcome clears it, including a 610 that goes on to refresh.
        showLoading(mContext)
        api.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { login ->
                            hideLoading()

                            mResultListener!!.onLineLogin(login)

                            // Tracked only after the listener has received the login, using the
                            // wenwo_user_id from the response.
                            MixPanel.trackTwoPropertyEvent(
                                    "type", "line",
                                    "id", login.wenwo_user_id,
                                    this.javaClass.simpleName,
                                    "login")


                        },
                        Consumer { e ->
                            hideLoading()
                            e.printStackTrace()

                            if (e is HttpException){
                                // 610 refreshes without notifying the listener and 614 reports
                                // not-joined. 800 passes the error body text to onBannedToast and
                                // then fails. Any other status shows the generic error toast and
                                // then fails.
                                when (e.code()) {
                                    610 -> refresh(this)

                                    614-> mResultListener!!.onLineLoginNotJoined()

                                    800 -> {
                                        // errorBody() may be null, in which case onBannedToast
                                        // receives null.
                                        onBannedToast(e.response().errorBody()?.string())
                                        mResultListener!!.onLineLoginFail()
                                    }
                                    else -> {
                                        Toast.makeText(mContext, R.string.api_call_error_message, Toast.LENGTH_SHORT).show()
                                        mResultListener!!.onLineLoginFail()
                                    }
                                }
                            }else{
                                // On a non-HTTP failure an offline toast is shown and the listener
                                // receives the fail callback.
                                Toast.makeText(mContext, "Network Offline", Toast.LENGTH_SHORT).show()
                                mResultListener!!.onLineLoginFail()
                            }


                        })
    }

    override fun onRefresh(status: Int) {

        if (status == 200){
            // A new instance repeats send with the kept listener, context and token, so it shows
            // its own loading indicator and reads the uuid again.
            LineLoginRequest().send(mResultListener, mContext, mAccessToken)
        }
    }

}
