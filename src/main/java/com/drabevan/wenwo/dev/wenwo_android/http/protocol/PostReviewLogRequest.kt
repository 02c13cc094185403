/*
 * Posts a review-log entry of an integer type for the stored uuid and tells a ResultListener, on
 * the main thread, whether it succeeded or failed. The listener and type are saved on each send,
 * so onRefresh can repeat the same request when it receives code 200.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class PostReviewLogRequest : BaseRequest(), RefreshListener {

    interface ResultListener {
        fun reviewLogSuccessed()
        fun reviewLogFailed()
    }


    lateinit var mListener: ResultListener
    /**
     * Holds -1 until the first send; onRefresh replays whatever value is stored.
     */
    var mType: Int = -1

    fun send(listener: ResultListener, type: Int) {
        mListener = listener
        mType = type

        // Unlike the review request, the uuid is passed as read, with no null check; the type goes
        // as its decimal string, e.g. 3 becomes "3".
        val uuid = PreferenceHelper.getInstance().uuid

        apiService.postReviewLog(uuid, type.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mListener.reviewLogSuccessed()
                }, { e ->
                    e.printStackTrace()
                    // The listener hears of every failure before the toast, whether it is an HTTP
                    // error status or an error with no response.
                    mListener.reviewLogFailed()
                    if (e is HttpException) {
                        Toast.makeText(WenwoApplication.context, R.string.unavailable_network, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    override fun onRefresh(code: Int) {
        when (code) {
            200 -> send(mListener, mType)
        }
    }
}
