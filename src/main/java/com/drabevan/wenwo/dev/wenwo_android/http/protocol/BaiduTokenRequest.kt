/*
 * Registers a push token with the server: send saves the id as the stored pushToken and posts it
 * with the saved uuid on an IO thread, reporting success on the main thread. HTTP errors only show
 * an offline toast; other errors are ignored, and the listener never gets a failure callback. As a
 * RefreshListener, onRefresh with code 200 repeats send with the listener and id kept from the
 * last call.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class BaiduTokenRequest : BaseRequest(), RefreshListener {

    interface ResultListener {
        fun sendBaiduTokenSuccessed()
    }

    lateinit var mResultListener: ResultListener
    lateinit var mId: String

    fun send(listener: ResultListener, id: String) {
        mResultListener = listener
        mId = id
        val uuid = PreferenceHelper.getInstance().uuid
        // The token is stored before the request, so it stays saved even when the call fails.
        PreferenceHelper.getInstance().pushToken = id
        apiService.sendBaiduToken(id, uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            mResultListener.sendBaiduTokenSuccessed()
                        },
                        Consumer {
                            if (it is HttpException) {
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
    }

    /**
     * send must have run first, otherwise reading the lateinit fields throws; codes other than 200
     * do nothing.
     */
    override fun onRefresh(code: Int) {
        when (code) {
            200 -> send(mResultListener, mId)
        }
    }
}
