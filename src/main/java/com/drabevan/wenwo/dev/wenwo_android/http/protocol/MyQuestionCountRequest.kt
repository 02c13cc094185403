/*
 * Fetches the current user's question count and hands it to ResultListener on the main thread.
 * send stores the listener and subscribes on the computation scheduler, then sorts failures by
 * type. HTTP 610 calls BaseRequest.refresh with this object, while other HTTP codes and non-HTTP
 * errors only show a Toast. When onRefresh later receives 200, it repeats the call through a new
 * instance using the stored listener.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyQuestionCount
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class MyQuestionCountRequest : BaseRequest(), RefreshListener {

    interface ResultListener {
        fun onMyQuestionCountRequstSuccessed(myQuestionCount: MyQuestionCount)
    }

    private var mResultListener: MyQuestionCountRequest.ResultListener? = null

    /**
     * The listener may be null; in that case a successful count is dropped.
     */
    fun send(listener: MyQuestionCountRequest.ResultListener?) {
        mResultListener = listener

        apiService.myQuestionCount()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                                mResultListener?.onMyQuestionCountRequstSuccessed(result)
                        },
                        { e ->
                            e.printStackTrace()
                            // No listener callback runs on any error, so callers learn of a
                            // failure only through the Toast.
                            if (e is HttpException) {
                                when (e.code()) {
                                    610 -> {    //REFRESH
                                        refresh(this)
                                    }
                                    else -> {
                                        Toast.makeText(WenwoApplication.context, R.string.unknown_error, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }else {
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        })
    }

    override fun onRefresh(code: Int) {
        if (code != 200) {
            return
        }
        // A fresh instance performs the retry, so it can itself reach refresh again on another
        // 610.
        MyQuestionCountRequest().send(mResultListener)
    }
}
