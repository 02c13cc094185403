/*
 * Loads the comments for a content id, starting after a comment id, and routes them to one of two
 * listener callbacks depending on whether this is the first page. The values from send are kept so
 * that onRefresh can resend the same page after refresh(this) handles HTTP status 610 and reports
 * 200. Work runs on the IO scheduler, and results arrive on the main thread.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.Comment
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsCommentsResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.tencent.mm.opensdk.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class GetProductCommentsRequest : BaseRequest(), RefreshListener {

    lateinit var mListener: ResultListener
    lateinit var mCId: String
    /**
     * "0" marks the first page; any other value is treated as a follow-up page.
     */
    var mCommentId: String = "0"

    fun send(listener: ResultListener, cid: String, commentId: String) {
        mListener = listener
        mCId = cid
        mCommentId = commentId

        apiService.getProductComments(mCId, mCommentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    result: ContentsCommentsResult ->
                    if (mCommentId != "0") {
                        mListener.getNextCommentsSuccessed(result.comments)
                    } else {
                        mListener.getCommentsSuccessed(result.comments)
                        Log.e("MixPanel", "상품 코멘트 불러오기 성공")
                        MixPanel.trackTwoPropertyEvent("item_category", "comment", "sub_type", "product", this@GetProductCommentsRequest::class.java.simpleName, "view_item_list")
                    }
                }, {
                    e ->
                    if (e is HttpException) {
                        if (e.code() == 610) refresh(this)
                        else {
                            Toast.makeText(WenwoApplication.context, R.string.unknown_network_error, Toast.LENGTH_SHORT).show()
                        }
                    } else
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    // Runs on every error path, including 610, after the toast or the refresh
                    // call.
                    mListener.getCommentsFailed()
                })

    }

    override fun onRefresh(code: Int) {
        // Reuses mCommentId, so a retried follow-up page stays a follow-up page.
        if (code == 200) send(mListener, mCId, mCommentId)

    }


    interface ResultListener {
        fun getCommentsSuccessed(comment: List<Comment>)
        fun getNextCommentsSuccessed(comment: List<Comment>)
        fun getCommentsFailed()

    }
}
