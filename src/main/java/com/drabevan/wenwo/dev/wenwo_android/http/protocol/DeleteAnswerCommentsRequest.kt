/*
 * Deletes comment cmid under answer qaid through apiService.deleteAnswerComments and notifies the
 * listener passed to send on the main thread. Unlike the other requests it keeps no fields: the
 * listener and ids are captured by the lambdas. A successful delete also records a MixPanel event
 * and a Timber debug line. Every failure calls onDeleteFailed first. It then calls refresh(this)
 * for HTTP 610 or shows a toast for anything else.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import retrofit2.HttpException

import timber.log.Timber

class DeleteAnswerCommentsRequest : BaseRequest(), RefreshListener {
    interface ResultListener {
        fun onDeleteSuccessed()
        fun onDeleteFailed()
    }

    fun send(listener: ResultListener, qaid: String, cmid: Int) {
        apiService.deleteAnswerComments(qaid, cmid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<ResponseBody> {
                            // The response body is ignored, so any success counts as a delete.
                            listener.onDeleteSuccessed()
                            // The numeric comment id is sent as text, so 42 becomes "42", next to
                            // a fixed type label.
                            MixPanel.trackTwoPropertyEvent("comment_id", cmid.toString(),
                                    "type", "답변", this.javaClass.simpleName, "delete_answer_comment")
                            Timber.d("delete_answer_comment success cmid : " + cmid.toString())
                        },
                        Consumer<Throwable> {
                            // This is called for every error, including 610, so the caller sees a
                            // failure even when a refresh follows.
                            listener.onDeleteFailed()
                            when (it) {
                                is HttpException -> {
                                    when {
                                        it.code() == 610 -> {
                                            refresh(this)
                                        }
                                        else -> {
                                            Toast.makeText(WenwoApplication.context, R.string.contents_detail_error_400, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                                else -> {
                                    Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                )
    }

    /**
     * Empty, so a successful refresh after a 610 does not resend the delete. The caller would have
     * to call send again.
     */
    override fun onRefresh(code: Int) {
    }
}
