/*
 * Requests the app version with the fixed argument "1" on the IO scheduler and delivers the
 * AppVersion to a ResultListener on the main thread. send returns the Disposable so the caller can
 * cancel the call. Failures never reach the listener and only show a toast: the network error
 * string for HTTP errors, "Network Offline" otherwise.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.AppVersion
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class GetAppVersionRequest : BaseRequest() {

    lateinit var mListener: ResultListener

    /**
     * mListener is set before subscribing because the success consumer reads the field, so any
     * response still in flight goes to the listener of the latest send.
     */
    fun send(listener: ResultListener): Disposable {
        mListener = listener

        return apiService.getAppVersion("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    response ->

                    mListener.onGetVersionSuccessed(response)
                },
                        Consumer {
                            t ->
                            if (t is HttpException) {
                                Toast.makeText(WenwoApplication.context, R.string.msg_error_network, Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        })
    }

    interface ResultListener {
        fun onGetVersionSuccessed(version: AppVersion)
    }
}
