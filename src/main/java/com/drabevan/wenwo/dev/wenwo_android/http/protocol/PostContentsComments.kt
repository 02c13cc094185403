/*
 * Posts a comment on a content item and returns the resulting comment list to a ResultListener.
 * send normalizes the comment id, saves all arguments in fields and runs the call on the IO
 * scheduler, with results on the main thread. An HTTP 610 error passes this object to refresh.
 * onRefresh then either resends from the saved fields on this same instance or reports failure.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.Comment
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsCommentsResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.tencent.mm.opensdk.utils.Log

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.net.HttpURLConnection

import retrofit2.HttpException

class PostContentsComments : BaseRequest(), RefreshListener {
    /**
     * Set by send and read by onRefresh, so send must run before any refresh callback.
     */
    lateinit var mListener: ResultListener
    lateinit var mId: String
    lateinit var mCid: String
    lateinit var mText: String
    lateinit var mSummonUserId: String

    fun send(listener: ResultListener, id: String, cid: String?, text: String, msid: String) {
        mListener = listener
        mId = id
        // Both a null id and the literal text "null" become "0", so a cid of "null" is sent as
        // last-comment-id "0".
        if (cid == null || cid == "null") {
            mCid = "0"
        } else {
            mCid = cid
        }
        mText = text
        mSummonUserId = msid

        val single: Single<ContentsCommentsResult> = apiService.postContentsComments(id, mCid, mText, mSummonUserId)

        Log.e("홍길동", "postContentsComments 전송 데이터 id : $id last-comment-id : $mCid" + "\n text : $mText" + "\n mSummonUserId : $mSummonUserId")

        single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mListener.postCommentsSuccessed(it.comments)
                    Log.e("홍길동", "mText : $mText" + "\nmSummonUserId : $mSummonUserId"
                            + "\n" + it.comments.get(0).summonUsers
                    )
                }, Consumer {
                    when (it) {
                        is HttpException -> {
                            // Only 610 triggers a retry; any other HTTP code shows a toast and
                            // reports the failure.
                            if (it.code() == 610) {
                                refresh(this)
                            } else {
                                Toast.makeText(WenwoApplication.context, R.string.default_server_error, Toast.LENGTH_SHORT).show()
                                mListener.postCommentsFailed()
                            }
                        }
                        else -> {
                            Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            mListener.postCommentsFailed()
                        }

                    }

                })
    }

    override fun onRefresh(status: Int) {
        if (status == HttpURLConnection.HTTP_OK) {
            // The resend reuses the already normalized mCid, so a value of "0" passes through the
            // null check unchanged.
            send(mListener, mId, mCid, mText, mSummonUserId)
        } else {
            // Any non-200 status ends the request as failed, without a toast.
            mListener.postCommentsFailed()
        }
    }


    interface ResultListener {
        fun postCommentsSuccessed(data: MutableList<Comment>)
        fun postCommentsFailed()
    }
}
