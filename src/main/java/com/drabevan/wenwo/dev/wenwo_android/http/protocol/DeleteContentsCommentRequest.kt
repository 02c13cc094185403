/*
 * Sends a delete request for one contents comment, identified by pid and pcid, and reports the
 * result through ResultListener on the main thread. The network call runs on the io scheduler. In
 * the error path, onDeleteFailed fires before the status is checked, so the caller hears of the
 * failure even when a 610 status leads to refresh.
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

class DeleteContentsCommentRequest : BaseRequest(), RefreshListener {

    /**
     * pid and pcid go straight to apiService.deleteContentsComments and are not stored, so nothing
     * is kept for a later re-send.
     */
    fun send(listener: ResultListener, pid: String, pcid: String) {
        apiService.deleteContentsComments(pid, pcid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    listener.onDeleteSuccessed()
                }, { e ->
                    listener.onDeleteFailed()
                    // Only an HttpException carries a status code; any other throwable falls
                    // through to the offline toast.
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
     * The body is empty, so whatever refresh reports back here sends nothing again.
     */
    override fun onRefresh(i: Int) {}


    interface ResultListener {
        fun onDeleteSuccessed()
        fun onDeleteFailed()
    }

}
