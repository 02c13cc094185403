/*
 * Posts a list of ids to the interesting endpoint and tells the listener once the server accepts
 * it; the response body is ignored. The call runs on the io scheduler and results arrive on the
 * main thread. Unlike the requests that implement RefreshListener, an HTTP 610 here just shows the
 * same network-failure toast as other HTTP errors, and non-HTTP errors show fixed offline text.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException

class InterestingRequest : BaseRequest() {

    interface ResultListener {
        fun onInterestingSuccess()
    }

    /**
     * id_list is passed through unchanged as a single string, so any formatting of several ids is
     * up to the caller.
     */
    fun send(listener: ResultListener, id_list: String) {
        apiService.interesting(id_list)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResponseBody> {
                override fun accept(body: ResponseBody?) {
                    listener.onInterestingSuccess()
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    t.printStackTrace()
                    if (t is HttpException) {
                        when (t.code()) {
                            610 -> {
                                Toast.makeText(WenwoApplication.context, R.string.network_fail, Toast.LENGTH_SHORT).show()
                            }
                            else -> {
                                Toast.makeText(WenwoApplication.context, R.string.network_fail, Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }
}
