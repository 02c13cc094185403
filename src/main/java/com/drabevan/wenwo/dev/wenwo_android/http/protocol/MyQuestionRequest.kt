/*
 * Loads one page of the current user's questions and converts each question's title and content
 * with Utils.convertToLocaleChinese. The result goes to ResultListener on the main thread. send
 * saves the listener and page so onRefresh can repeat the same request after a 610 response has
 * gone through BaseRequest.refresh. Other failures only show a Toast, because the listener has no
 * failure callback.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyQuestionResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class MyQuestionRequest : BaseRequest(), RefreshListener {

    interface ResultListener {
        fun onMyQuestionRequstSuccessed(result: MyQuestionResult)
    }

    private var mResultListener: MyQuestionRequest.ResultListener? = null
    /**
     * Kept so a refresh retry asks for the same page; for example, a 610 on page 3 is re-sent for
     * page 3.
     */
    private var mPage: Int = 0

    fun send(listener: MyQuestionRequest.ResultListener?, page: Int) {
        mResultListener = listener
        mPage = page

        // The conversion in map runs on the computation scheduler, before observeOn, so it stays
        // off the main thread.
        apiService.myQuestionList(mPage)
                .subscribeOn(Schedulers.computation())
                .map { myQuestionResult ->
                    myQuestionResult
                            .questionList
                            .forEach { myQuestionInfo ->
                                myQuestionInfo.question_title = Utils.convertToLocaleChinese(myQuestionInfo.question_title)
                                // Fields are overwritten in place on the objects already in the
                                // list.
                                myQuestionInfo.question_content = Utils.convertToLocaleChinese(myQuestionInfo.question_content)
                            }
                    // forEach returns Unit, so the same result object is returned explicitly to
                    // keep the stream's element type.
                    myQuestionResult
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                                mResultListener?.onMyQuestionRequstSuccessed(result)
                        },
                        { e ->
                            e.printStackTrace()
                            if (e is HttpException) {
                                when (e.code()) {
                                    610 -> {    //REFRESH
                                        refresh(this)
                                    }
                                    else -> {
                                        Toast.makeText(WenwoApplication.context, R.string.unknown_error, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            } else {
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        })
    }

    override fun onRefresh(code: Int) {
        if (code != 200) {
            return
        }

        // The retry runs on a new instance that is given the stored listener and page.
        MyQuestionRequest().send(mResultListener, mPage)

    }
}
