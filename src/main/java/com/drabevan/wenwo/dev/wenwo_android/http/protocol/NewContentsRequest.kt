/*
 * Requests a page of new contents for an order and category and reports it through ResultListener
 * on the main thread. send records its arguments so that, after a 610 error, onRefresh can rebuild
 * the same call on a fresh instance once BaseRequest.refresh reports 200. The page number is sent
 * as a string, while order and category stay Ints.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.NewContents
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class NewContentsRequest : BaseRequest(), RefreshListener {

    interface ResultListener {
        fun onNewContentsSuccessed(newContents: NewContents)
        fun onNewContentsFailed()
    }

    /**
     * Assigned at the start of send, before the subscription, so callbacks from that subscription
     * find it initialised.
     */
    lateinit var mResultListener: ResultListener
    private var mOrder: Int = 0
    private var mPageNum: Int = 0
    private var mCategory: Int = 0

    fun send(listener: ResultListener, order: Int, pageNum: Int, category: Int) {

        mResultListener = listener
        mOrder = order
        mPageNum = pageNum
        mCategory = category

        apiService.getNewContents(mOrder, mPageNum.toString(), mCategory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {data ->
                                mResultListener.onNewContentsSuccessed(data)     // mResultListener에서 onNewContentsSuccessed 함수 실행
                        },
                        {
                            // Failure is reported before the error is inspected. As a result, a
                            // 610 response calls onNewContentsFailed and may later still produce
                            // onNewContentsSuccessed from the retry.
                            mResultListener?.onNewContentsFailed()
                            if(it is HttpException) {
                                when(it.code()) {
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

    override fun onRefresh(code : Int) {
        if(code != 200) {
            return
        }

        // The retry repeats the exact order, page and category of the failed call.
        NewContentsRequest().send(mResultListener, mOrder, mPageNum, mCategory)
    }

}
