/*
 * Posts a comment on the item identified by qaid and reports success or failure to a
 * ResultListener on the main thread. The request body is a string map holding last-comment-id and
 * text, plus summon-users only when one is given. There is no 610 retry path here. After
 * onPostCommentFailed, any HTTP error shows a request-failed toast and any other error shows an
 * offline toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsCommentsResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber
import java.util.HashMap

class PostAnswerCommentRequest : BaseRequest() {

    interface ResultListener {
        fun onPostCommentSuccessed(result: ContentsCommentsResult)

        /**
         * 回复失败
         */
        fun onPostCommentFailed()

    }

    fun send(listener: ResultListener, qaid: String, lastId: String,
             text: String, summonusers: String?) {

        // Logs every argument, including the full comment text, at debug level through Timber.
        Timber.d("qaid = [$qaid] \nlastId = [$lastId] \ntext = [$text] \nsummonUsers = [$summonusers]")

        val options = HashMap<String, String>()
        options["last-comment-id"] = lastId
        options["text"] = text
        // A null summonusers leaves the key out of the map entirely rather than sending an empty
        // value.
        if (summonusers != null)
            options["summon-users"] = summonusers

        apiService.postAnswerComments(qaid, options)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result->
                    listener.onPostCommentSuccessed(result)
                }, {e->
                    listener.onPostCommentFailed()
                    //网络正常相应，但是返回的不是预期的结果
                    if (e is HttpException){
                        Toast.makeText(WenwoApplication.context, R.string.request_failed,
                                Toast.LENGTH_SHORT).show()
                    }else
                        Toast.makeText(WenwoApplication.context,
                                "Network Offline", Toast.LENGTH_SHORT).show()
                })


    }

    companion object {

        val TAG = PostAnswerCommentRequest::class.java.simpleName
    }


}
