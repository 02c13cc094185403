/*
 * Posts a star rating and message for the stored uuid and reports success to a ResultListener on
 * the main thread. send saves its three arguments in fields before the request goes out. That way
 * onRefresh can resend the same review: it is the RefreshListener callback passed to the base
 * class's refresh when a 610 status arrives. Any other error ends with a toast, and the listener
 * is not called.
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

class PostReViewRequest : BaseRequest(), RefreshListener {

    interface ResultListener {
        fun postReviewSuccessed()
    }

    /**
     * Set on every send and reused by onRefresh; because they are lateinit, reading them before
     * the first send throws.
     */
    lateinit var mListener: ResultListener
    lateinit var mStar: String
    lateinit var mMessage: String

    fun send(listener: ResultListener, star: String, message: String) {
        mListener = listener
        mStar = star
        mMessage = message

        // Requires a stored uuid: a null value throws here, before any request is made.
        val uuid = PreferenceHelper.getInstance().uuid!!
        val map = HashMap<String, String>()
        map.put("wenwo-uuid", uuid)
        map.put("star", star.toString())
        map.put("message", message)


        apiService.postReview(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // observeOn puts this callback and the error toasts below on the main thread,
                    // while the request itself runs on the io scheduler.
                    mListener.postReviewSuccessed()
                }, { e ->
                    e.printStackTrace()
                    // 610 refreshes the token, and onRefresh resends the review. Other HTTP error
                    // responses get the unavailable-network string; any other error, such as no
                    // connection, gets the offline text.
                    if (e is HttpException) {
                        when (e.code()) {
                            610 -> refresh(this)
                            else -> Toast.makeText(WenwoApplication.context, R.string.unavailable_network, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Only code 200 resends with the saved arguments; any other code ends the attempt silently.
     */
    override fun onRefresh(code: Int) {
        when (code) {
            200 -> send(mListener, mStar, mMessage)
        }
    }
}
