/*
 * Fetches the hot question list after a given question id, rewrites each question's title and
 * answer text through Utils.convertToLocaleChinese, logs a MixPanel event, and passes the result
 * to the listener. Work runs on the io scheduler, with delivery on the main thread. On HTTP 610
 * this object is handed to the base refresh, and onRefresh then sends again on a new
 * HotQuestionRequest with the saved listener and id. Other errors show a toast without calling the
 * listener.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.text.TextUtils
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.HotQuestionResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class HotQuestionRequest : BaseRequest(), RefreshListener {
    interface ResultListener {
        fun onHotQuestionRequstSuccessed(result: HotQuestionResult)
    }

    private var mListener: ResultListener? = null

    private var mSi: String? = null
    private var mGu: String? = null
    private var mDong: String? = null
    private var mLon: String? = null
    private var mLat: String? = null
    /**
     * send saves this so onRefresh can request the same page again; it starts at 0.
     */
    private var mLast_question_id = 0
    private var mDirectory: Int? = null

    fun send(listener: ResultListener?, last_question_id: Int) {
        mListener = listener
        mLast_question_id = last_question_id
        apiService.hotQuestionList(mLast_question_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<HotQuestionResult> {
                override fun accept(result: HotQuestionResult) {
                    // The let skips null entries in questionList. Items are changed in place, so
                    // the listener sees the converted text.
                    for (question in result.questionList) {
                        question?.let {
                            // Empty or null text is left as it is rather than passed to the
                            // converter.
                            if (!TextUtils.isEmpty(it.question_title)) {
                                it.question_title = Utils.convertToLocaleChinese(it.question_title)
                            }
                            if (!TextUtils.isEmpty(it.answer_content)) {
                                it.answer_content = Utils.convertToLocaleChinese(it.answer_content)
                            }
                            // The event is tracked once per non-null question, with this class's
                            // simple name as the screen name.
                            val screenName = this@HotQuestionRequest::class.java.simpleName
                            MixPanel.trackTwoPropertyEvent(
                                "item_category",
                                "question",
                                "sub_type",
                                "hot",
                                screenName,
                                "view_item_list"
                            )
                        }
                    }
                    mListener?.onHotQuestionRequstSuccessed(result)
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    if (t is HttpException) {
                        when (t.code()) {
                            610 -> {
                                refresh(this@HotQuestionRequest)
                            }
                            else -> {
                                Toast.makeText(WenwoApplication.context, R.string.network_fail, Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    override fun onRefresh(status: Int) {
        if (status == 200) {
            // A fresh instance does the resend and gets its listener and id through send; nothing
            // else carries over from this instance.
            HotQuestionRequest().send(mListener, mLast_question_id)
        }
    }

    companion object {
        private val TAG = HotQuestionRequest::class.java.simpleName
    }
}
