/*
 * Asks the server to start password recovery for an email, showing a loading indicator from the
 * caller's context while the request runs. Both success and error hide the indicator first.
 * Success notifies the listener and records a find_pw analytics event with the email. Code 608
 * maps to onDataWrong and 610 refreshes. onRefresh then replays the call on a new instance with
 * the stored listener, context, token and email.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.content.Context
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class FindPwRequest : BaseRequest(), RefreshListener {

    private var mListener: ResultListener? = null
    private var mContext : Context? = null
    private var mName = ""
    private var mEmail : String? = ""
    /**
     * mToken is kept only for the retry; the request itself sends just the email.
     */
    private var mToken : String? = ""

    interface ResultListener {
        fun onFindPwSuccessed()
        fun onDataWrong()
        fun onFindPwFailed()
    }

    override fun onRefresh(yymmdd: Int) {
        if (yymmdd == 200) FindPwRequest().send(mListener, mContext, mToken, mEmail)
    }

    fun send(listener: ResultListener?, context: Context?, token: String?, email: String?) {

        mListener = listener
        mContext = context
        mEmail = email
        mToken = token

        val send = apiService.findPassword(email)

        // showLoading is called before subscribing, so each subscriber path calls hideLoading
        // first to take the indicator down.
        showLoading(mContext)
        send.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideLoading()
                    mListener?.onFindPwSuccessed()
                    MixPanel.trackNamedPropertyEvent("email", email.toString(), this::class.java.simpleName, "find_pw")
                }, {
                                    hideLoading()
                                    if(it is HttpException) {
                                        when (it.code()) {
                                            608 -> {mListener?.onDataWrong()}
                                            610 -> refresh(this)
                                            else -> {
                                                Toast.makeText(mContext, R.string.network_default_error, Toast.LENGTH_SHORT).show()
                                                mListener!!.onFindPwFailed()
                                            }
                                        }
                                    } else {
                                        // Toasts here use the stored context rather than the
                                        // application one, and a non-HTTP error calls no listener
                                        // method.
                                        Toast.makeText(mContext,"Network Offline", Toast.LENGTH_SHORT).show()
                                    }
                    })

    }

}
