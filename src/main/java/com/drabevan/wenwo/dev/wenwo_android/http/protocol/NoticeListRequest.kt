/*
 * Requests the notice list for a lastNotice value and hands the NoticeList to a ResultListener on
 * the main thread, with the network call on the io scheduler. send saves the listener and value so
 * that onRefresh can resend them. HTTP 610 calls refresh(this), other HTTP codes show a
 * request-failed toast, and other errors show an offline toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.NoticeList
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class NoticeListRequest : BaseRequest(), RefreshListener {

    private var mResultListener: ResultListener? = null
    private var mLastNotice: Int = 0

    fun send(resultListener: ResultListener?, lastNotice: Int){
        mResultListener = resultListener
        mLastNotice = lastNotice
        // This reads mLastNotice, which was set from lastNotice just above, so the first call and
        // any retry use the same value.
        apiService
                .noticeList(mLastNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // There is no failure callback, so on error the listener is never called.
                    mResultListener?.onNoticeList(it)
                }, {
                    if (it is HttpException){
                        when(it.code()){
                            610->{
                                refresh(this)
                            }else-> Toast.makeText(WenwoApplication.context,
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
                // A code of 200 replays the request on a new instance; other codes do nothing.
                NoticeListRequest().send(mResultListener, mLastNotice)
            }
        }
    }

    interface ResultListener{
        fun onNoticeList(data: NoticeList)
    }

}
