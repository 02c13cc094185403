/*
 * Fetches one page of a user's answers through apiService.userAnswerList and hands the result to a
 * ResultListener on the main thread. Before delivery, each question title and answer content is
 * rewritten with Utils.convertToLocaleChinese on a background thread. send stores its arguments in
 * fields so that onRefresh can repeat the same call after refresh(this). HTTP 610 goes to refresh.
 * Every other HTTP error, and every non-HTTP error, only shows a toast and never reaches the
 * listener.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.UserAnswerResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class UserAnswerRequest : BaseRequest(), RefreshListener {

    /**
     * Nullable, so a null listener is allowed and the result is then dropped by the safe call in
     * the success handler.
     */
    private var mResultListener: ResultListener? = null
    private var mLastQuestionId: Int = 0
    private var mUserId: Int = 0

    /**
     * The parameters shadow the fields of the same names, so the this. prefix is what writes the
     * fields; the API call then reads the stored field values.
     */
    fun send(mResultListener: ResultListener?, mLastQuestionId: Int, mUserId: Int) {
        this.mResultListener = mResultListener
        this.mLastQuestionId = mLastQuestionId
        this.mUserId = mUserId
        apiService.userAnswerList(this.mUserId, this.mLastQuestionId)
            .subscribeOn(Schedulers.newThread())
            .map {
                for (item in it.questionList) {
                    item.question_title = Utils.convertToLocaleChinese(item.question_title)
                    item.answer_content = Utils.convertToLocaleChinese(item.answer_content)
                }
                return@map it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    this.mResultListener?.onUserAnswerRequstSuccessed(it)
                },
                {
                    if (it is HttpException) {
                        when (it.code()) {
                            610 -> {
                                // The retry is handed to BaseRequest.refresh with this object as
                                // the RefreshListener, and its onRefresh is the callback that
                                // resends.
                                refresh(this)
                            }
                            else -> {
                                Toast.makeText(
                                    WenwoApplication.context,
                                    R.string.toast_server_toast_unhandled,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else {
                        Toast.makeText(
                            WenwoApplication.context,
                            "Network Offline",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            )
    }

    override fun onRefresh(code: Int) {
        if (code == 200) {
            // The retry runs on a new UserAnswerRequest built from this object's stored listener,
            // last question id and user id.
            UserAnswerRequest().send(mResultListener, mLastQuestionId, mUserId)
        }
    }

    /**
     * Only the success path calls this; failures are reported by toast alone.
     */
    interface ResultListener {
        fun onUserAnswerRequstSuccessed(result: UserAnswerResult)
    }
}
