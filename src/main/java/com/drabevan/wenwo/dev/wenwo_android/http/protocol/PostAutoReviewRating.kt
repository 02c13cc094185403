/*
 * Posts a star rating for a question answer and reports the outcome to a ResultListener. send
 * keeps its arguments in fields, runs the call on the IO scheduler and handles results on the main
 * thread. On HTTP 610 this object is passed to refresh, and onRefresh repeats the request from
 * those fields.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.AutoReview
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.tencent.mm.opensdk.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.net.HttpURLConnection

import retrofit2.HttpException

class PostAutoReviewRating : BaseRequest(), RefreshListener {
    /**
     * Held so that onRefresh can pass the same listener to the repeated request.
     */
    private var mListener: ResultListener? = null
    lateinit var mQuestionAnswerId: String
    lateinit var mStar: String

    fun send(listener: ResultListener?, question_answer_id: String, star: String) {


        mListener = listener
        mQuestionAnswerId = question_answer_id
        mStar = star

        apiService.autoReviewRating(mQuestionAnswerId, mStar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<AutoReview> {
                    mListener!!.onAutoReviewRatingSuccess()
                            Log.e("autoreview", "onAutoReviewRatingSuccess!!")

                }, Consumer {
                    it.printStackTrace()
                    Log.e("autoreview", "onAutoReviewRatingFailed!!")
                    when (it) {
                        is HttpException -> {
                            // 610 starts refresh and retries later through onRefresh. 616 is the
                            // only code that calls onAutoReviewRatingFailed, while any other HTTP
                            // code only shows a toast.
                            if (it.code() == 610) {
                                refresh(this)
                            } else if (it.code() == 616) {
                                mListener!!.onAutoReviewRatingFailed()
                            } else {
                                Toast.makeText(WenwoApplication.context, R.string.default_server_error, Toast.LENGTH_SHORT).show()
                            }
                        }
                        else -> {
                            Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    override fun onRefresh(status: Int) {
        // Only a status of 200 resends, using a new instance built from this one's stored
        // listener, id and star; any other status ends silently.
        if (status == HttpURLConnection.HTTP_OK) {
            PostAutoReviewRating().send(mListener, mQuestionAnswerId, mStar)
        }
    }


    interface ResultListener {
        fun onAutoReviewRatingSuccess()
        fun onAutoReviewRatingFailed()
    }

}
