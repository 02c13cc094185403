/*
 * Fetches one answer and its comments for an id and a lastCommentId, passes the texts through
 * Utils.convertToLocaleChinese on a new background thread, and hands the result to a
 * ResultListener on the main thread. send stores its arguments before subscribing so that, after
 * HTTP 610 calls refresh(this), onRefresh with code 200 can replay the same request. Other
 * failures only show a toast and never reach the listener.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.annotation.SuppressLint
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.AnswerDetailResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

@SuppressLint("CheckResult")
class GetAnswerDetail : BaseRequest(), RefreshListener {

    /**
     * The success consumer reads this field when the response arrives, so if send runs again
     * first, the earlier response also goes to the newest listener.
     */
    internal lateinit var mListener: ResultListener
    internal lateinit var mId: String
    internal lateinit var mLastCommentId: String

    fun send(listener: ResultListener, id: String, lastCommentId: String) {
        mListener = listener
        mId = id
        mLastCommentId = lastCommentId

        apiService.getAnswerDetail(id, lastCommentId)
                .subscribeOn(Schedulers.newThread())
                .map(Function<AnswerDetailResult, AnswerDetailResult> {
                    // Comment texts are converted only inside this branch, so a null answer or
                    // null content leaves every comment unconverted.
                    if(it.answer !=null) {
                        if (it.answer?.content != null) {
                            // A null from the converter makes !! throw inside map; RxJava turns
                            // that into an error event, which is not an HttpException and so ends
                            // in the "Network Offline" toast.
                            it.answer?.content = Utils.convertToLocaleChinese(it.answer?.content)!!
                            it.answerCommentList.forEach {
                                it.content = Utils.convertToLocaleChinese(it.content)!!
                            }
                        }
                    }
                    return@Function it
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    response ->
                    mListener.getAnswerDetailSuccessed(response)
                }, Consumer {
                    t ->
                    t.printStackTrace()
                    if (t is HttpException) {
                        if (t.code() == 610) {
                            refresh(this)
                        } else {
                            Toast.makeText(WenwoApplication.context, R.string.msg_error_network, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Only code 200 resends with the stored arguments; any other code ends the request with no
     * callback.
     */
    override fun onRefresh(code: Int) {
        if (code == 200) {
            send(mListener, mId, mLastCommentId)
        }
    }

    interface ResultListener {
        fun getAnswerDetailSuccessed(result: AnswerDetailResult)
    }
}
