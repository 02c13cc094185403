/*
 * Fetches the adopt check result, which takes no parameters, and delivers it to a ResultListener
 * on the main thread after the call runs on the io scheduler. On HTTP 610 the object passes itself
 * to refresh, and onRefresh resends through a new instance when the code is 200. Every other error
 * calls onAdoptCheckFailed and shows a toast through the application context.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptCheck
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class AdoptCheckRequest : BaseRequest(), RefreshListener {
    companion object {
        private val TAG: String = AdoptCheckRequest::class.java.simpleName
    }

    lateinit var mResultListener: ResultListener

    fun send(listener: ResultListener) {
        mResultListener = listener
        apiService.adoptCheck().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<AdoptCheck> { adoptCheck: AdoptCheck? ->
            mResultListener.onAdoptCheck(adoptCheck!!)
        }) { throwable: Throwable? ->
            if (throwable is HttpException) {
                // In the 610 path onAdoptCheckFailed is not called, so the listener hears nothing
                // until the resend succeeds or fails.
                if (throwable.code() == 610) {
                    refresh(this)
                } else {
                    mResultListener.onAdoptCheckFailed()
                    Toast.makeText(WenwoApplication.context, R.string.toast_network_offline, Toast.LENGTH_SHORT).show()
                }
            } else {
                mResultListener.onAdoptCheckFailed()
                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
            }
        }
    }

    interface ResultListener {
        fun onAdoptCheck(adoptCheck: AdoptCheck)
        fun onAdoptCheckFailed()
    }

    override fun onRefresh(code: Int) {
        if (code == 200) {
            // Only the listener is carried over, since the call takes no other input.
            AdoptCheckRequest().send(mResultListener)
        }
    }
}
