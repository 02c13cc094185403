/*
 * Logs a user in by email and password. send stores its arguments, posts them as a field map to
 * the login endpoint on an IO thread and delivers the outcome on the main thread through
 * resultListener. HTTP error codes are mapped to specific callbacks and toasts. A 610 response
 * asks the base class to refresh, and onRefresh then replays the same login on a fresh instance
 * using the stored email, password and uuid.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class EmailLoginRequest : BaseRequest(), RefreshListener{

    /**
     * These four values are kept only so onRefresh can resend the same request. send must run
     * before onRefresh, or the retry's own send throws at its non-null assertions.
     */
    private var mListener: resultListener? = null
    private var mFields : HashMap<String, String>? = null
    private var mEmail : String? = null
    private var mPassword : String? = null
    private var mUuid : String? = null

    interface resultListener{
        fun onEmailLoginLoaded(login : Login)
        fun onNetWorkError()
        fun loginPasswordError()
        fun notFoundEmail()
    }

    fun send(listener: resultListener?, email: String?, pw: String?, uuid: String?) {

        mFields = HashMap()

        mListener = listener
        mEmail = email
        mPassword = pw
        mUuid = uuid

        // Each !! throws before any request is made if email, pw or uuid is null.
        mFields!!["email"] = email!!
        mFields!!["pw"] = pw!!
        mFields!!["wenwo-uuid"] = uuid!!

        apiService.emailLogin(mFields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mListener?.onEmailLoginLoaded(it)
                }) {
                    it.printStackTrace()
                    // Only HTTP failures reach the code mapping. Any other throwable only shows
                    // the offline toast, and no listener method is called.
                    if (it is HttpException) {
                        when (it.code()) {
                            604 -> {
                                mListener!!.notFoundEmail()
                                Toast.makeText(WenwoApplication.context, R.string.error_no_email_account, Toast.LENGTH_SHORT).show()
                            }
                            // 610 calls no listener method here. The outcome comes from the
                            // retried request, if onRefresh receives 200.
                            610 -> {
                                refresh(this)
                            }
                            611 -> {
                                Toast.makeText(WenwoApplication.context, R.string.touch_forgot_password, Toast.LENGTH_SHORT).show()
                                mListener!!.loginPasswordError()
                            }
                            // 800 passes the raw error body text to onBannedToast, then reports it
                            // to the listener as a network error.
                            800 -> {
                                onBannedToast(it.response().errorBody()?.string())
                                mListener!!.onNetWorkError()
                            }
                            else -> {
                                Toast.makeText(WenwoApplication.context, R.string.network_default_error, Toast.LENGTH_SHORT).show()
                                mListener!!.onNetWorkError()
                            }
                        }
                    } else {
                        Toast.makeText(WenwoApplication.context,"Network Offline", Toast.LENGTH_SHORT).show()
                    }
                }
    }

    override fun onRefresh(yymmdd: Int) {
        if (yymmdd == 200) {
            // The retry runs on a new instance with the same listener, so its result still reaches
            // the original caller.
            EmailLoginRequest().send(mListener, mEmail, mPassword, mUuid)
        }
    }
}
