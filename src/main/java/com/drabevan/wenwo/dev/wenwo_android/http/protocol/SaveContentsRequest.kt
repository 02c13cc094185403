/*
 * Asks the server to save the contents identified by cid and reports the result to the listener
 * given to send. Nothing is stored between calls.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.SaveContentsResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class SaveContentsRequest : BaseRequest() {

    interface ResultListener {
        fun saveContentsSuccessed(result: SaveContentsResult)
        fun saveContentsFailed()
    }

    fun send(listener: ResultListener, cid: String) {
        // Runs on the IO scheduler with callbacks on the main thread. On any failure the listener
        // is told first. The toast then shows a server error for an HttpException and a network
        // message for anything else.
        apiService.saveContents(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->

                            listener.saveContentsSuccessed(result)
                        },
                        { error ->
                            listener.saveContentsFailed()
                            if (error is HttpException) {
                                Toast.makeText(WenwoApplication.context, R.string.err_common_server, Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        })
    }
}
