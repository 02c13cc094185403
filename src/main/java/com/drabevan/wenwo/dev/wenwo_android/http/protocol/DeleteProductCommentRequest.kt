/*
 * Deletes one product comment, identified by pid and pcid, and reports success or failure through
 * ResultListener on the main thread. Subscription happens on the io scheduler. On error,
 * onDeleteFailed is always called first; status 610 then goes to refresh with this object as the
 * listener, and every other error shows a toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class DeleteProductCommentRequest : BaseRequest(), RefreshListener {

    /**
     * Neither id is saved in a field, so the request cannot be rebuilt after the call ends.
     */
    fun send(listener: ResultListener, pid: String, pcid: String) {
        apiService.deleteProductComments(pid, pcid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    listener.onDeleteSuccessed()
                }, { e ->
                    listener.onDeleteFailed()
                    // Any non-HTTP throwable skips the status switch and gets the offline message.
                    if (e is HttpException) {
                        when (e.code()) {
                            610 -> refresh(this)
                            else -> Toast.makeText(WenwoApplication.context, R.string.server_error, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * The refresh result is ignored here, so no second delete is attempted.
     */
    override fun onRefresh(i: Int) {}


    interface ResultListener {
        fun onDeleteSuccessed()
        fun onDeleteFailed()
    }

}
