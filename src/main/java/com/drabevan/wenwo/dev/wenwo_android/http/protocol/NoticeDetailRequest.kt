/*
 * Loads one notice's detail by its id and delivers it to a ResultListener on the main thread, with
 * the network call on the io scheduler. send saves the listener and id so that onRefresh can
 * resend them. On an HTTP 610 error refresh(this) is called, other HTTP codes show a
 * request-failed toast, and other errors show an offline toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.NoticeDetail
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class NoticeDetailRequest : BaseRequest(), RefreshListener {

    private var mResultListener: ResultListener? = null
    private var mLastNotice: Int = 0

    fun send(resultListener: ResultListener?, lastNotice: Int){
        mResultListener = resultListener
        mLastNotice = lastNotice
        apiService
                .noticeDetail(lastNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The listener has no failure callback, so on any error it hears nothing; only
                    // a toast or the retry follows.
                    mResultListener?.onNoticeDetail(it)
                }, {
                    if (it is HttpException){
                        when(it.code()){
                            610->{
                                refresh(this)
                            }else->Toast.makeText(WenwoApplication.context,
                                    R.string.request_failed, Toast.LENGTH_SHORT).show()
                        }
                    }else {
                        Toast.makeText(WenwoApplication.context,
                                "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    override fun onRefresh(code: Int) {
        when(code){
            200->{
                // A code of 200 resends the request with a new instance; other codes are ignored.
                NoticeDetailRequest().send(mResultListener, mLastNotice)
            }
        }
    }

    interface ResultListener{
        fun onNoticeDetail(detail: NoticeDetail)
    }

}
