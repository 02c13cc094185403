/*
 * Loads a user's contents page by page and reports each page through a listener. send stores its
 * arguments in the lateinit fields, and onRefresh reuses them to resend after the base refresh
 * reports success, so onRefresh needs send to have run first. The id argument picks the callback:
 * "0" means the first page, anything else a following page.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsResults
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class GetUserContentsRequest : BaseRequest(), RefreshListener {

    interface ResultListener {
        fun onGetUserContentsSuccessed(results: ContentsResults)
        fun onGetUserContentsFailed()
        fun onGetNextContentsSuccessed(results: ContentsResults)
    }

    lateinit var mListener: GetUserContentsRequest.ResultListener
    lateinit var mUid: String
    lateinit var mId: String

    fun send(listener: GetUserContentsRequest.ResultListener, uid: String, id: String) {
        mListener = listener
        mUid = uid
        mId = id

        apiService.getUserContents(uid, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ContentsResults> {
                    override fun accept(results: ContentsResults?) {
                        // This is a string comparison, so "0" routes to onGetUserContentsSuccessed
                        // and an id such as "42" routes to onGetNextContentsSuccessed.
                        if (id != "0") {
                            mListener.onGetNextContentsSuccessed(results!!)
                        } else {
                            mListener.onGetUserContentsSuccessed(results!!)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        t.printStackTrace()
                        // This runs before the error is examined, so an HTTP 610 both reports
                        // failure and starts a refresh that may resend and later deliver a
                        // success.
                        mListener.onGetUserContentsFailed()
                        if (t is HttpException) {
                            when (t.code()) {
                                610 -> {
                                    refresh(this@GetUserContentsRequest)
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

    override fun onRefresh(status: Int) {
        // Only a status of 200 resends. Any other status leaves the listener with just the earlier
        // failure callback.
        if (status == 200) {
            send(mListener, mUid, mId)
        }
    }

}
