/*
 * Fetches the detail of one contents item by id on the IO scheduler and delivers the
 * ContentsDetailResult on the main thread. Errors reach the listener without any toast. HTTP 604
 * leads to onDeletedContents, and HTTP 610 leads to refresh(this), after which onRefresh with code
 * 200 repeats send with the stored id.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsDetailResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class GetContentsDetailRequest : BaseRequest(), RefreshListener {

    lateinit var mListener: ResultListener
    lateinit var mCId: String

    fun send(listener: ResultListener, cid: String) {
        mListener = listener
        mCId = cid

        apiService.getContentsDetail(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    response ->
                    mListener.getContentDetailSuccessed(response)
                },
                        Consumer {
                            t ->
                            mListener.getContentDetailFailed()
                            if (t is HttpException) {
                                when (t.code()) {
                                    604 -> {
                                        mListener.onDeletedContents()
                                    }
                                    610 -> {
                                        refresh(this)
                                    }
                                    else -> {
                                        mListener.getContentDetailFailed()
                                    }
                                }
                            }
                        })
    }

    /**
     * Any code other than 200 ends the retry without a further callback.
     */
    override fun onRefresh(code: Int) {
        if (code == 200) {
            send(mListener, mCId)
        }
    }

    interface ResultListener {
        fun getContentDetailSuccessed(result: ContentsDetailResult)
        fun getContentDetailFailed()
        fun onDeletedContents()
    }
}
