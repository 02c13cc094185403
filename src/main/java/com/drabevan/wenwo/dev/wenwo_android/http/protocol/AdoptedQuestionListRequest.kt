/*
 * Loads adopted questions filtered by location fields and directory, converts their text for
 * display, and hands the result to an optional ResultListener. send copies every argument into
 * fields before calling the API, so onRefresh can replay the same query on a new instance after a
 * 610 refresh. On the main thread, entries in both adopted_question_list and hot_questions are
 * rewritten in place by Utils.convertToLocaleChinese before delivery. A view_item_list event is
 * then tracked for each delivered list.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.text.TextUtils
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptQuestionList
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class AdoptedQuestionListRequest : BaseRequest(), RefreshListener {

    companion object {
        private val TAG : String = AdoptedQuestionListRequest::class.java.simpleName
    }

    interface ResultListener {
        fun onAdoptedQuestionList(list : AdoptQuestionList)
        fun onRequestFailed()
        fun onLastQuestion()
    }

    /**
     * A null listener is allowed; every callback uses ?., so results are still converted and
     * tracked without one.
     */
    private var mListener : ResultListener? = null
    private var mLast_question_id = 0
    private var mLat : String? = null
    private var mLon : String? = null
    private var mSi : String? = null
    private var mGu : String? = null
    private var mDong : String? = null
    private var mDirectory : Int? = null

    fun send(listener : ResultListener?, last_question_id: Int, lat : String?, lon : String?, si : String?, gu : String?, dong : String?, directory : Int?) {
        mListener = listener
        mLast_question_id = last_question_id
        mLat = lat
        mLon = lon
        mSi = si
        mGu = gu
        mDong = dong
        mDirectory = directory

        apiService.adoptQuestionList(mLast_question_id, mLat, mLon, mSi, mGu, mDong, mDirectory)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    list ->

                    // Titles and answer texts are converted for display before the list is delivered
                    val adoptedQuestionList = list!!.adopted_question_list
                    // Null entries are skipped, and null or empty titles and contents stay as they
                    // are; only non-empty text is converted.
                    for (aq in adoptedQuestionList) {
                        if (aq != null) {
                            if (!TextUtils.isEmpty(aq.question_title)) {
                                aq.question_title = Utils.convertToLocaleChinese(aq.question_title)
                            }
                            if (!TextUtils.isEmpty(aq.answer_content)) {
                                aq.answer_content = Utils.convertToLocaleChinese(aq.answer_content)
                            }
                        }
                    }
                    // hot_questions gets the same conversion; list!! cannot fail here because the
                    // first dereference already passed.
                    val hotQuestions = list!!.hot_questions
                    for (hq in hotQuestions) {
                        if (hq != null) {
                            if (!TextUtils.isEmpty(hq.question_title)) {
                                hq.question_title = Utils.convertToLocaleChinese(hq.question_title)
                            }
                            if (!TextUtils.isEmpty(hq.answer_content)) {
                                hq.answer_content = Utils.convertToLocaleChinese(hq.answer_content)
                            }
                        }
                    }

                    mListener?.onAdoptedQuestionList(list!!)
                    // Tracks item_category=question and sub_type=adopted as a view_item_list
                    // event, named by this class.
                    MixPanel.trackTwoPropertyEvent("item_category", "question", "sub_type", "adopted", this.javaClass.simpleName, "view_item_list")

        }, Consumer {
            e ->
                mListener?.onRequestFailed()
                if (e is HttpException) {
                    if (e.code() == 610) {
                        refresh(this)
                    } else {
                        Toast.makeText(WenwoApplication.context, R.string.toast_network_offline, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                }
        })
    }

    override fun onRefresh(code: Int) {
        if (code == 200) {
            // The retry repeats the exact stored query, including last_question_id, on a fresh
            // instance; codes other than 200 end it.
            AdoptedQuestionListRequest().send(mListener, mLast_question_id, mLat, mLon, mSi, mGu, mDong, mDirectory)
        }
    }
}
