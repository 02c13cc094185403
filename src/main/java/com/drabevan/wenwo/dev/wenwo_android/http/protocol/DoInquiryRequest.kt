/*
 * Submits an inquiry made of an email and content text and reports success or failure through
 * ResultListener on the main thread. The arguments are saved in fields so onRefresh can repeat the
 * submission after a 610 status is passed to refresh. A successful submission also records a
 * MixPanel event carrying the email, the content and an os_type of 1.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class DoInquiryRequest : BaseRequest(), RefreshListener {

    private var mListener: ResultListener? = null
    private var mEmail: String? = null
    private var mContent: String? = null

    fun send(listener: ResultListener?, email:String?, content:String?) {
        mListener = listener
        mEmail = email
        mContent = content
        // The call reads the fields just set rather than the parameters, so the values sent always
        // match what onRefresh would resend.
        apiService.doInquiry(mEmail, mContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ join ->
                    mListener!!.onDoInquirySuccessed()
                    // toString turns a null email or content into the text null in the event
                    // instead of throwing.
                    MixPanel.trackThreePropertyEvent("email",
                            mEmail.toString(),
                            "content",
                            mContent.toString(),
                            "os_type",
                            "1",
                            this.javaClass.simpleName,
                            "do_inquiry")
                },{ e ->
                    mListener!!.onDoInquiryFailed()
                    e.printStackTrace()
                    // onDoInquiryFailed is called before this status check, so every failure,
                    // including 610, reaches the listener before any status-specific handling.
                    if (e is HttpException) {
                        when (e.code()) {
                            610 -> refresh(this)
                            else -> {
                                mListener!!.onDoInquiryFailed()
                                Toast.makeText(WenwoApplication.context, R.string.server_error, Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        mListener!!.onDoInquiryFailed()
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * A 200 result re-sends through a fresh instance with the saved listener, email and content;
     * any other value does nothing.
     */
    override fun onRefresh(i:Int) {
        if (i == 200) {
            DoInquiryRequest().send(mListener, mEmail, mContent)
        }
    }

    interface ResultListener {
        fun onDoInquirySuccessed()
        fun onDoInquiryFailed()
    }

}
