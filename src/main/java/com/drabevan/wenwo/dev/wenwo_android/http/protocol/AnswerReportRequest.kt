/*
 * Sends an answer report (question-answer id, type and message) through apiService on an IO thread
 * and delivers the outcome to a ResultListener on the main thread. On success it notifies the
 * listener first. It then copies the three stored request values into the shared MixPanelEventTime
 * fields and logs a three-property "answer_report" event plus a debug line. On any error it calls
 * onAnswerReportFailed and shows a toast: the retry string for HTTP errors and a fixed offline
 * text otherwise.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber

class AnswerReportRequest : BaseRequest() {
    interface ResultListener {
        fun onAnswerReportSuccessed()

        fun onAnswerReportFailed()
    }

    private lateinit var mListener: ResultListener
    /**
     * These fields are read back in the success callback, not the send parameters, so a second
     * send before the first response arrives makes the first callback report the later values.
     */
    private var mQuestionAnswerId: String? = null
    private var mType: Int? = null
    private var mMessage: String? = null

    fun send(listener: ResultListener, question_answer_id_num: Int, type: Int, message: String) {
        mListener = listener
        mType = type
        mMessage = message
        // The Int becomes its decimal text, e.g. 57 gives "57"; appending an empty string leaves
        // it unchanged.
        mQuestionAnswerId = question_answer_id_num.toString() + ""
        // mType!! cannot throw here because it was just assigned from a non-null Int.
        apiService.answerReport(mQuestionAnswerId, mType!!, mMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            listener.onAnswerReportSuccessed()

                            // appVersion, osVersion and deviceId receive message, type and id, and
                            // are then read back as the event's property values, so these shared
                            // fields keep the last report's values afterwards.
                            MixPanelEventTime.appVersion = mMessage + ""
                            MixPanelEventTime.osVersion = mType.toString()
                            MixPanelEventTime.deviceId = mQuestionAnswerId + ""
                            MixPanel.trackThreePropertyEvent(
                                    "question_answer_id_num",
                                    MixPanelEventTime.deviceId as Any,
                                    "type",
                                    MixPanelEventTime.osVersion as Any,
                                    "message",
                                    MixPanelEventTime.appVersion as Any,
                                    javaClass.simpleName,
                                    "answer_report"
                            )
                            Timber.d("answer_report 성공 : message : $mMessage \ntype : $mType \nquestionAnswerIdNum : $mQuestionAnswerId")
                        },
                        Consumer {
                            it.printStackTrace()
                            if (it is HttpException) {
                                // Code 610 and every other HTTP code take the same path: listener
                                // failure plus the retry toast.
                                when (it.code()) {
                                    610 -> {
                                        listener.onAnswerReportFailed()
                                        Toast.makeText(WenwoApplication.context, R.string.connect_retry, Toast.LENGTH_SHORT).show()
                                    }
                                    else -> {
                                        listener.onAnswerReportFailed()
                                        Toast.makeText(WenwoApplication.context, R.string.connect_retry, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            } else {
                                // 네트워크 끊김?
                                listener.onAnswerReportFailed()
                                // Any non-HTTP error, such as an I/O failure, ends here with the
                                // same listener failure but a fixed offline text.
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()

                            }
                        }
                )
    }
}
