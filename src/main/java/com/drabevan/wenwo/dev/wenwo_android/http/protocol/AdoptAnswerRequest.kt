/*
 * Adopts one question answer by id and reports the result to a ResultListener. send stores its
 * arguments, shows a loading indicator, runs the call on the io scheduler and handles the outcome
 * on the main thread, hiding the indicator in both paths. On HTTP 610 it passes itself to refresh,
 * and onRefresh replays the call from the stored fields.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.content.Context
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptAnswerResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.tencent.mm.opensdk.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class AdoptAnswerRequest : BaseRequest(), RefreshListener {
    companion object {
        private val TAG: String = AdoptAnswerRequest::class.java.simpleName
    }

    /**
     * Kept so onRefresh can rebuild the same call; being lateinit, they exist only after send has
     * run.
     */
    lateinit var mResultListener: ResultListener
    var mQuestionAnswerId: Int = 0
    lateinit var mContext: Context

    fun send(listener: ResultListener, context: Context, questionAnswerId: Int) {
        mResultListener = listener
        mQuestionAnswerId = questionAnswerId
        mContext = context
        showLoading(context)
        apiService.adoptAnswer(mQuestionAnswerId.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<AdoptAnswerResult> { adoptAnswerResult: AdoptAnswerResult? ->
            hideLoading()
            mResultListener.onAdoptAnswer(adoptAnswerResult!!)

            val name: String?
            val value: String?
            val propertyName: String?
            val eventName: String?

            value = questionAnswerId.toString()
            name = this@AdoptAnswerRequest.javaClass.simpleName
            propertyName = "question_answer_id"
            eventName = "adopt_answer"
            // Records an adopt_answer event, with question_answer_id set to the requested id and
            // the class name as the name argument.
            MixPanel.trackNamedPropertyEvent(propertyName, value, name, eventName)

            Log.e("MixPanel", "답변 채택 통신 성공 question_answer_id : $questionAnswerId")
        }) { throwable: Throwable? ->
            hideLoading()
            if (throwable is HttpException) {
                // The listener has no failure callback: errors end in a toast, or for 610 in
                // refresh(this).
                if (throwable.code() == 610) {
                    refresh(this)
                } else {
                    Toast.makeText(mContext, R.string.toast_network_offline, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(mContext, "Network Offline", Toast.LENGTH_SHORT).show()
            }
        }
    }

    interface ResultListener {
        fun onAdoptAnswer(adoptAnswerResult: AdoptAnswerResult)
    }

    override fun onRefresh(code: Int) {
        if (code == 200) {
            // A new instance resends with the stored listener, context and id and shows loading
            // again; any other code drops the call.
            AdoptAnswerRequest().send(mResultListener, mContext, mQuestionAnswerId)
        }
    }
}
