/*
 * Sends a follow request for the given id and reports the result to the listener on the main
 * thread. Unlike the other requests, it keeps no fields and does not implement RefreshListener, so
 * a 610 response is not retried.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.PostFollowResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class FollowRequest : BaseRequest() {

    interface ResultListener {
        fun onFollowSuccess(result : PostFollowResult)
        fun onFollowFailed()
    }

    fun send(listener: ResultListener, id: String) {

        val send = apiService.postFollow(id)

        send.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    listener.onFollowSuccess(it)
                }) {
                    // onFollowFailed is called before any toast for every error. HTTP errors, 610
                    // included, show the generic network toast, and any other error shows the
                    // offline one.
                    listener.onFollowFailed()
                    it.printStackTrace()
                    if(it is HttpException) {
                        if(it.code() == 610) {
                            Toast.makeText(WenwoApplication.context, R.string.network_default_error, Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(WenwoApplication.context, R.string.network_default_error, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(WenwoApplication.context,"Network Offline", Toast.LENGTH_SHORT).show()
                    }
                }
    }
}
