/*
 * Posts a comment on a product and passes the server's updated comment list to the listener. send
 * keeps its arguments in fields so onRefresh can resend the same comment after a refresh. HTTP 610
 * starts a refresh, and any other error shows a toast and reports failure.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.Comment
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class PostProductComments : BaseRequest(), RefreshListener {
    interface ResultListener {
        fun postCommentsSuccessed(comments: List<Comment>)
        fun postCommentsFailed()
    }

    lateinit var mListener: ResultListener
    lateinit var mId: String
    lateinit var mCid: String
    lateinit var mText: String

    /**
     * The parameter mCid shadows the field, so this.mCid is used wherever the normalized value is
     * meant.
     */
    fun send(listener: ResultListener, id: String, mCid: String?, text: String) {
        mListener = listener
        mId = id
        // A missing parent id, whether null or the literal text "null", is sent as "0".
        if (mCid == null || mCid == "null") {
            this.mCid = "0"
        } else {
            this.mCid = mCid
        }
        mText = text
        apiService.postProductComments(id, this.mCid, mText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    mListener.postCommentsSuccessed(result.comments)
                }, { e ->
                    if (e is HttpException) {
                        val httpException = e
                        // HTTP 610 triggers a token refresh and retry through onRefresh; any other
                        // HTTP code shows a toast and reports the failure.
                        if (httpException.code() != 610) {
                            Toast.makeText(WenwoApplication.context, R.string.connection_not_available, Toast.LENGTH_SHORT).show()
                            mListener.postCommentsFailed()
                        } else {
                            refresh(this)
                        }
                    } else {
                        // Errors that are not HTTP errors, such as connection failures, are
                        // treated as offline.
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                        mListener.postCommentsFailed()
                    }
                })
    }

    /**
     * Resends with the stored, already normalized values on 200. Any other refresh result reports
     * failure.
     */
    override fun onRefresh(code: Int) {
        if (code == 200) {
            send(mListener, mId, mCid, mText)
        } else {
            mListener.postCommentsFailed()
        }
    }
}
