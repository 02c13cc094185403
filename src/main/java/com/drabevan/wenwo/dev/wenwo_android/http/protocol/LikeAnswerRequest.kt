/*
 * Likes an answer by its question-answer id and hands the server's updated like count to the
 * listener. The numeric id is sent as a string; work runs on the io scheduler and results come
 * back on the main thread. Error toasts use the Context given to send instead of the application
 * context. An HTTP 610 starts the base refresh with this object as listener, and a 200 status in
 * onRefresh repeats the like on a new LikeAnswerRequest with the stored listener, context and id.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.content.Context
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.AnswerLikeCount
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber

class LikeAnswerRequest : BaseRequest(), RefreshListener {

    interface ResultListener {
        fun onLikeAnswer(count: AnswerLikeCount)
    }

    var mQuestionAnswerId: Int = 0
    /**
     * It is nullable, and it is stored so onRefresh can pass it on and the error toasts can use
     * it.
     */
    private var mContext: Context? = null
    lateinit var mResultListener: ResultListener

    fun send(listener: ResultListener, context: Context?, questionAnswerId: Int) {
        mResultListener = listener
        mQuestionAnswerId = questionAnswerId
        mContext = context

        apiService.likeAnswer(mQuestionAnswerId.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<AnswerLikeCount> {
                    override fun accept(count: AnswerLikeCount?) {
                        mResultListener.onLikeAnswer(count!!)
                        // This is logged after the listener runs and uses the send parameter
                        // captured by this consumer.
                        Timber.d("좋아요 question_answer_id : " + questionAnswerId)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        if (t is HttpException) {
                            when (t.code()) {
                                610 -> {
                                    refresh(this@LikeAnswerRequest)
                                }
                                else -> {
                                    Toast.makeText(mContext, R.string.network_fail, Toast.LENGTH_SHORT).show()
                                }
                            }
                        } else {
                            Toast.makeText(mContext, "Network Offline", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    override fun onRefresh(status: Int) {
        if(status == 200){
            // A new instance performs the retry, so each attempt keeps its own fields.
            LikeAnswerRequest().send(mResultListener, mContext, mQuestionAnswerId)
        }
    }

    companion object {
        private val TAG = LikeAnswerRequest::class.java.simpleName
    }
}
