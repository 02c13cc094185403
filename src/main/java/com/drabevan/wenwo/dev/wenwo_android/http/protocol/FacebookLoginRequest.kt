/*
 * Logs a user in with a Facebook access token. send reads the app uuid from PreferenceHelper and
 * calls the login endpoint with the token, that uuid, a fixed "1" argument and an empty field map,
 * delivering results on the main thread. Success goes to onFacebookLogin, is tracked as a login
 * analytics event and is logged with the user id. Error codes choose between not joined, banned,
 * refresh and a generic failure with a toast. onRefresh resends the stored token on a new instance
 * when it receives 200.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.util.Log
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class FacebookLoginRequest : BaseRequest(), RefreshListener {

    private var mResultListener: ResultListener? = null
    private var mFields : HashMap<String, String>? = null
    private var mWenwoUuid : String? = null
    private var mAccessToken : String? = null

    interface ResultListener {
        fun onFacebookLogin(login: Login)
        fun onFacebookLoginFail()
        fun onFaceBookLoginNotJoined()
    }

    override fun onRefresh(yymmdd: Int) {
        if (yymmdd == 200) FacebookLoginRequest().send(mResultListener, mAccessToken)
    }

    fun send(resultListener: ResultListener?, accessToken: String?) {

        // mFields stays empty; all request data goes in the other arguments.
        mFields = HashMap()
        mResultListener = resultListener
        mWenwoUuid = PreferenceHelper.getInstance().uuid
        mAccessToken = accessToken

        apiService.facebookLogin(mAccessToken, mWenwoUuid, "1", mFields)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The parameter is nullable, but success and every error path except 610
                        // assert the listener with !!, so a caller must pass one.
                        mResultListener!!.onFacebookLogin(it)
                        MixPanel.trackTwoPropertyEvent("type", "facebook", "id", it.wenwo_user_id, this::class.java.simpleName, "login")
                        Log.e(this::class.java.simpleName,"facebook login success id : ${it.wenwo_user_id}")

                    }) {
                        it.printStackTrace()
                        if(it is HttpException) {
                            when (it.code()) {
                                601 -> {
                                    Toast.makeText(WenwoApplication.context, R.string.network_default_error, Toast.LENGTH_SHORT).show()
                                    mResultListener!!.onFacebookLoginFail()
                                }
                                610 -> {
                                    refresh(this)
                                }
                                // 614 shows no toast and only calls onFaceBookLoginNotJoined.
                                614 -> {
                                    mResultListener!!.onFaceBookLoginNotJoined()
                                }
                                800 -> {
                                    onBannedToast(it.response().errorBody()?.string())
                                    mResultListener!!.onFacebookLoginFail()
                                }
                                else -> {
                                    Toast.makeText(WenwoApplication.context, R.string.network_default_error, Toast.LENGTH_SHORT).show()
                                    mResultListener!!.onFacebookLoginFail()
                                }
                            }
                        } else {
                            Toast.makeText(WenwoApplication.context,"Network Offline", Toast.LENGTH_SHORT).show()
                            mResultListener!!.onFacebookLoginFail()
                        }
                    }

    }
}
