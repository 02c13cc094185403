/*
 * Fetches the stored question list for a given last question id, converts each question's title
 * and content with Utils.convertToLocaleChinese while still on the IO thread, and delivers the
 * result to an optional listener on the main thread. The listener and id are saved in fields. When
 * a 610 error sends this object through refresh and onRefresh later gets 200, a new request
 * replays the same query. Every error prints a stack trace and shows a toast, and the listener
 * hears nothing.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.content.Context
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.StoredQuestionResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class StoredQuestionRequest : BaseRequest(), RefreshListener {

    interface ResultListener {
        fun onStoredQuestion(result: StoredQuestionResult)
    }

    private var mLastQuestionId = 0
    private var mContext: Context? = null
    /**
     * Nullable: with a null listener the request still runs, and its result is dropped.
     */
    private var mResultListener: ResultListener? = null

    fun send(listener: ResultListener?, lastQuestionId: Int) {
        mResultListener = listener
        mLastQuestionId = lastQuestionId

        apiService.storedQuestionList(mLastQuestionId)
                .subscribeOn(Schedulers.io())
                .map{
                    // map comes before observeOn, so the text conversion runs on the IO thread and
                    // the main thread receives finished objects. Each question is changed in
                    // place, and the same result object is passed on.
                    result ->
                    for (question in result.questionList){
                        question.question_title = Utils.convertToLocaleChinese(question.question_title)
                        question.question_content = Utils.convertToLocaleChinese(question.question_content)
                    }
                    result

                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            if (null != mResultListener) {
                                // The null check above does not smart-cast a var property, so !!
                                // is needed here. Both the check and the call run on the main
                                // thread.
                                mResultListener!!.onStoredQuestion(result)
                            }
                        },
                        { throwable ->
                            throwable.printStackTrace()
                            if (throwable is HttpException) {
                                when (throwable.code()) {
                                    610 -> { // token过期 重新刷新token
                                        refresh(this)
                                    }
                                    else -> {
                                        Toast.makeText(WenwoApplication.context, R.string.network_err, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            } else {
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        } )
    }

    override fun onRefresh(result: Int) {
        if (result == 200) {
            // The saved listener, which may be null, and the saved id go to a new instance, so the
            // retry fetches the same list.
            val request = StoredQuestionRequest()
            request.send(mResultListener, mLastQuestionId)
        }
    }
}
