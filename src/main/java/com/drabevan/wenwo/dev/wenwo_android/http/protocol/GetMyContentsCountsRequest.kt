/*
 * Fetches the contents counts that apiService.getMyContentsCounts returns, which takes no
 * arguments, and reports them through the listener on the main thread. onGetCountFailed is called
 * for every error before any toast. A 610 status shows nothing further, other HTTP statuses show
 * the network-error string, and non-HTTP failures show an offline message.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyContentsCountsResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class GetMyContentsCountsRequest : BaseRequest() {
    fun send(listener: ResultListener) {
        apiService.getMyContentsCounts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { results ->
                            listener.onGetCountSuccessed(results)
                        },
                        { err ->
                            err.printStackTrace()
                            listener.onGetCountFailed()
                            if (err is HttpException) {
                                val statusCode = err.code()
                                when (statusCode) {
                                    // access token expired
                                    610 -> {
                                    }
                                    else -> {
                                        Toast.makeText(WenwoApplication.context, R.string.string_error_network, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            } else {
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
    }

    interface ResultListener {
        fun onGetCountSuccessed(results: MyContentsCountsResult)
        fun onGetCountFailed()
    }
}
