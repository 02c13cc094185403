/*
 * Requests an HTML payload by numeric id and version string and passes the parsed GetHtml model to
 * the listener on the main thread. The listener has no failure callback. On error only the stack
 * trace is printed and a toast is shown, so a caller waiting on onGetHtml receives nothing when
 * the request fails.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.GetHtml
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class GetHtmlRequest : BaseRequest() {
    /**
     * The id and version go to apiService.getHtml unchanged. The subscription is not stored, so it
     * cannot be cancelled from here.
     */
    fun send(listener: ResultListener, id: Int,version: String) {
        apiService.getHtml(id,version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { results ->
                            listener.onGetHtml(results)
                        },
                        { err ->
                            err.printStackTrace()
                            // Non-HTTP throwables, such as connection or timeout failures, get the
                            // literal offline message instead of the string resource.
                            if (err is HttpException) {
                                val statusCode = err.code()
                                when (statusCode) {
                                    // access token expired
                                    610 -> {
                                        Toast.makeText(WenwoApplication.context, R.string.string_error_network, Toast.LENGTH_SHORT).show()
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
        fun onGetHtml(html : GetHtml)
    }
}
