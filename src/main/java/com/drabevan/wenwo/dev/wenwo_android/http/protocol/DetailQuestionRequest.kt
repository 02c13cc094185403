/*
 * Loads one question with a page of its answers, converts their text for the locale and hands the
 * result to ResultListener on the main thread. send saves its arguments in fields before the call,
 * so that onRefresh, reached after a 610 status goes through refresh, can repeat the same request
 * on a new instance. Every successful load also sends a MixPanel event whose sub_type depends on
 * HomeFragmentFlag's first flag. Status 604 is reported as a deleted question rather than as a
 * server error.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.DetailQuestionResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.HomeFragmentFlag
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.tencent.mm.opensdk.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class DetailQuestionRequest : BaseRequest(), RefreshListener {

    /**
     * This field is kept between send and onRefresh; while it is null, every listener callback is
     * silently skipped.
     */
    private var mListener: ResultListener? = null
    private var mQuestionId: Int = 0
    private var mLastAnswerId: Int = 0

    fun send(listener: ResultListener?, questionId: Int, lastAnswerId: Int) {
        mListener = listener
        mQuestionId = questionId
        mLastAnswerId = lastAnswerId
        apiService.questionDetail(questionId, lastAnswerId)
                .subscribeOn(Schedulers.computation())
                .map {
                    // The map runs on the computation scheduler, so the conversions happen off the
                    // main thread. The safe calls leave title and content untouched when question
                    // is null.
                    it.question?.title = Utils.convertToLocaleChinese(it.question?.title)
                    it.question?.content = Utils.convertToLocaleChinese(it.question?.content)
                    // The isEmpty check only skips the loop; an empty list would run it zero times
                    // anyway.
                    if(!it.answerList.isEmpty()) {
                        for(i in it.answerList) {
                            i.content = Utils.convertToLocaleChinese(i.content)
                        }
                    }
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if((result.answerList.size == 0) && (lastAnswerId != 0)) {
                        // This branch is taken only when the page is empty and lastAnswerId is
                        // non-zero. For example, asking after answer 57 and getting no answers
                        // lands here. An empty first page with lastAnswerId 0 still goes to
                        // onRequestSuccessed.
                        mListener?.onLastAnswer()
                    } else {
                        mListener?.onRequestSuccessed(result)
                    }

                    //MixPanel
                    if (HomeFragmentFlag.Companion.getFirstFlag()) {
                        // The event is tracked after the listener call on every success, including
                        // the onLastAnswer case. Only the sub_type value differs between the two
                        // branches.
                        MixPanel.trackTwoPropertyEvent("item_category",
                                "question",
                                "sub_type",
                                "adopted",
                                this.javaClass.simpleName,
                                "view_item_list")
                        Log.e("MixPanel","view_item_list question adopted")
                    } else {
                        MixPanel.trackTwoPropertyEvent("item_category",
                                "question",
                                "sub_type",
                                "not_adpted",
                                this.javaClass.simpleName,
                                "view_item_list")
                        Log.e("MixPanel","view_item_list question not_adpted")
                    }

                }, {e ->
                    e.printStackTrace()
                    if (e is HttpException) {
                        when (e.code()) {
                            610 -> refresh(this)
                            // The listener receives the questionId captured by this send call, and
                            // no toast is shown for this status.
                            604 -> mListener?.onDeletedQuestion(questionId)
                            else -> Toast.makeText(WenwoApplication.context, R.string.server_error, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Only i == 200 triggers a re-send. It builds a new DetailQuestionRequest with the saved
     * listener, question id and last answer id, so the new call keeps its own copy of the fields.
     */
    override fun onRefresh(i: Int) {
        if (i == 200) {
            DetailQuestionRequest().send(mListener, mQuestionId, mLastAnswerId)
        }
    }

    interface ResultListener {
        fun onRequestSuccessed(result: DetailQuestionResult)
        fun onLastAnswer()
        fun onDeletedQuestion(qid: Int)
    }

    companion object {
        private val TAG = DetailQuestionRequest::class.java.simpleName
    }
}
