/*
 * Fetches the user info record and delivers it through onMyInfo on the main thread. The listener
 * is stored in mResultListener so that onRefresh can reuse it after a 610 response hands this
 * request to the base class's refresh as its RefreshListener. There is no failure callback. Other
 * HTTP errors and non-HTTP errors only show toasts.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyInfo
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class GetMyInfoRequest : BaseRequest(), RefreshListener {
    internal var mUserId: Int = 0
    /**
     * This is set at the start of each send, and onRefresh reads it. If onRefresh runs on an
     * instance before send has been called, it throws UninitializedPropertyAccessException.
     */
    internal lateinit var mResultListener: ResultListener

    fun send(listener: ResultListener) {
        mResultListener = listener
        apiService.getMyInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            mResultListener.onMyInfo(result)
                        },
                        { err ->
                            if (err is HttpException) {
                                val statusCode = err.code()
                                when (statusCode) {
                                    // access token expired
                                    610 -> {
                                        refresh(this)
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

    override fun onRefresh(statusCode: Int) {
        // Only a 200 status re-runs the fetch. It does so through a fresh GetMyInfoRequest that
        // carries the same listener, and if that request also gets a 610 it starts its own
        // refresh. Any other status ends here without a callback.
        if (statusCode == 200) {
            var getMyInfoRequest: GetMyInfoRequest = GetMyInfoRequest()
            getMyInfoRequest.send(mResultListener)
        }
    }

    interface ResultListener {
        fun onMyInfo(info: MyInfo)
    }

    companion object {
        private val TAG = GetMyInfoRequest::class.java.simpleName
    }
}
