/*
 * Fetches comments for a contents id from a given comment id on the IO scheduler and reports them
 * on the main thread. Comment id "0" goes to getCommentsSuccessed and records a MixPanel
 * view_item_list event. Any other id goes to getNextCommentsSuccessed. send stores its arguments
 * so that onRefresh can replay them after HTTP 610 triggers refresh(this) and onRefresh then sees
 * code 200.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.Comment
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.tencent.mm.opensdk.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class GetContentsCommentsRequest : BaseRequest(), RefreshListener {

    lateinit var mListener: ResultListener
    lateinit var mCId: String
    var mCommentId: String = "0"

    fun send(listener: ResultListener, cid: String, commentId: String) {
        mListener = listener
        mCId = cid
        mCommentId = commentId

        apiService.getContentsComments(mCId, mCommentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    response ->

                    if (mCommentId != "0") {
                        mListener.getNextCommentsSuccessed(response.comments)
                    } else {
                        mListener.getCommentsSuccessed(response.comments)
                        Log.e("MixPanel", "콘텐츠 코멘트 불러오기 성공")
                        MixPanel.trackTwoPropertyEvent("item_category", "comment", "sub_type", "contents", javaClass.simpleName, "view_item_list")
                    }
                },
                        Consumer {
                            t ->
                            if (t is HttpException) {
                                if (t.code() == 610) {
                                    refresh(this)
                                } else {
                                    Toast.makeText(WenwoApplication.context, R.string.msg_error_network, Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                            // This runs after every error, including a 610 that has just started a
                            // retry, so the listener may see getCommentsFailed before a later
                            // success for the same request.
                            mListener.getCommentsFailed()
                        })
    }

    override fun onRefresh(code: Int) {
        if (code == 200) {
            send(mListener, mCId, mCommentId)
        }
    }

    interface ResultListener {
        fun getCommentsFailed()
        fun getCommentsSuccessed(comments: List<Comment>)
        fun getNextCommentsSuccessed(comments: List<Comment>)
    }
}
