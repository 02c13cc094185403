/*
 * Fetches follow counts for one user id and delivers them to a caller-supplied listener on the
 * Android main thread. The network call runs on the RxJava io scheduler, and observeOn moves both
 * callbacks to the main thread, so a listener can update views directly. On any error, the
 * listener's failure callback runs first. A short toast follows: the network-error string resource
 * for HTTP errors, or a literal offline message for anything else.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.FollowCountResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class GetFollowCountRequest : BaseRequest() {
    /**
     * The returned Disposable is not kept, so the caller cannot cancel the request, and the
     * subscription holds the listener until the call completes or fails.
     */
    fun send(listener: ResultListener, uid: String) {
        apiService.getFollowCount(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { results ->
                            listener.onGetFollowCountSuccessed(results)
                        },
                        { err ->
                            err.printStackTrace()
                            listener.onGetFollowCountFailed()
                            // Retrofit raises HttpException when the server answers with a non-2xx
                            // status. Other throwables, such as connection failures or timeouts,
                            // fall through to the offline toast.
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
        fun onGetFollowCountSuccessed(followCount : FollowCountResult)
        fun onGetFollowCountFailed()
    }
}
