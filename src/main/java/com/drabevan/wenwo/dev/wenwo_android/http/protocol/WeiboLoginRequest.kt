/*
 * Logs in with a Weibo access token and uid plus the stored uuid through apiService.weiboLogin,
 * and reports the outcome to a ResultListener on the main thread. send saves the token, id and
 * listener so that onRefresh can resend on this instance when it receives code 200. HTTP errors
 * are split by code: 610 triggers refresh, 800 passes the error body to onBannedToast and then
 * fails, 614 reports not joined, and any other code shows a toast and fails. Because non-HTTP
 * errors also fail, every outcome except 610 ends in exactly one listener call.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class WeiboLoginRequest : BaseRequest(), RefreshListener {

    lateinit var mId: String
    lateinit var mToken: String
    lateinit var mListener: ResultListener

    fun send(listener: ResultListener, accessToken: String, id: String) {
        mListener = listener
        mToken = accessToken
        mId = id
        val map = HashMap<String, String>()
        val uuid = PreferenceHelper.getInstance().uuid
        map["access-token"] = accessToken
        map["weibo-uid"] = id
        // uuid!! throws NullPointerException when no uuid is stored, before the request is sent.
        map["wenwo-uuid"] = uuid!!

        apiService.weiboLogin(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    mListener.onWeiboLoginSuccessed(it)
                },
                {
                    it.printStackTrace()
                    if (it is HttpException) {
                        when (it.code()) {
                            610 -> {
                                refresh(this)
                            }
                            800 -> {
                                // errorBody() may be null, so either the body text or null is
                                // passed on; string() reads the whole body and closes it, so it
                                // can be read only once.
                                onBannedToast(it.response().errorBody()?.string())
                                mListener.onWeiboLoginFailed()
                            }
                            614 -> {
                                // 614 is the only code that reaches onWeiboLoginNotJoined, and it
                                // shows no toast.
                                mListener.onWeiboLoginNotJoined()
                            }
                            else -> {
                                Toast.makeText(
                                    WenwoApplication.context,
                                    R.string.toast_server_toast_unhandled,
                                    Toast.LENGTH_SHORT
                                ).show()
                                mListener.onWeiboLoginFailed()
                            }
                        }
                    } else {
                        // Offline errors show a toast and call the listener's failure method.
                        Toast.makeText(
                            WenwoApplication.context,
                            "Network Offline",
                            Toast.LENGTH_SHORT
                        ).show()
                        mListener.onWeiboLoginFailed()
                    }
                }
            )
    }

    override fun onRefresh(code: Int) {
        if (code == 200) {
            // This reuses this instance with the saved token and id. The fields are lateinit, so
            // this must run only after send has set them.
            send(mListener, mToken, mId)
        }
    }

    /**
     * The 610 path calls none of these methods directly; a listener call comes only from the
     * resend that onRefresh starts.
     */
    interface ResultListener {
        fun onWeiboLoginSuccessed(login: Login)
        fun onWeiboLoginFailed()
        fun onWeiboLoginNotJoined()
    }
}
