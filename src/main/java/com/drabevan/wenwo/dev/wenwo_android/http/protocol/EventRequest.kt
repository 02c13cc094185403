/*
 * Fetches one page of events and hands the list to ResultListener on the main thread. send records
 * the listener and page number before subscribing. That way a 610 response can trigger refresh,
 * and onRefresh can replay the same page on a new instance when it receives 200.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.Event
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class EventRequest : BaseRequest(), RefreshListener {

    /**
     * Because this is lateinit, calling onRefresh before send throws, since the property is not
     * yet set.
     */
    lateinit var mResultListener: ResultListener
    private var mPageNum: Int = 0

    interface ResultListener {
        fun onEventSuccessed(events: ArrayList<Event>)
        fun onEventFailed()
    }

    override fun onRefresh(yymmdd: Int) {
        if (yymmdd == 200) {
            EventRequest().send(mResultListener, mPageNum)
        }
    }

    fun send(listener : ResultListener, pageNum: Int) {

        mResultListener = listener
        mPageNum = pageNum

        val send = apiService.getEvent(mPageNum)

        send.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mResultListener.onEventSuccessed(it.events)
                }, {
                    // onEventFailed fires for every error, including a 610 that goes on to retry,
                    // so a listener may see a failure followed by a success for the same page.
                    mResultListener?.onEventFailed()
                    if(it is HttpException) {
                        if(it.code() == 610) {
                            refresh(this)
                        } else {
                            Toast.makeText(WenwoApplication.context, R.string.network_default_error, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(WenwoApplication.context,"Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })
    }

}
