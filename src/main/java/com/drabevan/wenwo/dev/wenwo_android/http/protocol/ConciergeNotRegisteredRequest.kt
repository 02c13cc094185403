/*
 * Fetches from apiService.notRegisteredConciergeServices with no parameters and hands the
 * AdoptCheck result to a ResultListener on the main thread. Failures call
 * onConciergeNotRegistedFailed and show a toast. An HTTP 404 is the exception: it leaves the
 * handler with no listener call and no toast. onRefresh is empty, so there is no retry path.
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

class ConciergeNotRegisteredRequest : BaseRequest(), RefreshListener {
    /**
     * Assigned on each send and read when the result arrives, so it holds whichever listener was
     * passed last.
     */
    lateinit var mResultListener: ResultListener


    interface ResultListener {
        fun onConciergeNotRegistedSuccess(result : AdoptCheck)
        fun onConciergeNotRegistedFailed()
    }

    fun send(listener: ResultListener) {
        mResultListener = listener

        apiService.notRegisteredConciergeServices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<AdoptCheck> {
                            mResultListener.onConciergeNotRegistedSuccess(it)
                        },
                        Consumer<Throwable> {
                            if (it is HttpException) {
                                when (it.code()) {
                                    // With a 404 the caller gets no callback at all and has to
                                    // cope with never hearing back.
                                    404 -> {
                                        return@Consumer
                                    }
                                }
                                mResultListener.onConciergeNotRegistedFailed()
                                Toast.makeText(WenwoApplication.context, R.string.contents_detail_error_400, Toast.LENGTH_SHORT).show()
                                return@Consumer
                            }
                            // Non-HTTP throwables, such as connection failures, reach here and get
                            // the offline toast.
                            mResultListener.onConciergeNotRegistedFailed()
                            Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                        }
                )
    }

    override fun onRefresh(code: Int) {
    }

    companion object {
        private val TAG = ConciergeCodeCheckRequest::class.java.simpleName
    }
}
