/*
 * Fetches one order's detail through apiService on an IO thread and delivers it, or a failure, to
 * a ResultListener on the main thread. send stores the listener and pid before subscribing,
 * because onRefresh, reached after refresh(this) for HTTP status 610, re-sends with those stored
 * values when its code is 200.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.OrderDetailResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class GetOrderDetailRequest : BaseRequest(), RefreshListener{
    /**
     * Set by send and read by onRefresh, so onRefresh must not run before the first send.
     */
    lateinit var mListener : ResultListener
    lateinit var mPid : String

    fun send(listener: ResultListener, pid:String){
        mListener = listener
        mPid = pid

        apiService.getOrderDetail(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    result ->
                    mListener.getOrderDetailSuccessed(result)
                }, {
                    e ->
                    e.printStackTrace()
                    // This failure callback runs before the status check, so on status 610 the
                    // listener hears a failure even though a retry may follow.
                    mListener.getOrderDetailFailed()
                    if (e is HttpException){
                        if (e.code() == 610) refresh(this)
                        else Toast.makeText(WenwoApplication.context, R.string.unknown_network_error, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    override fun onRefresh(code:Int){
       if(code == 200) send(mListener, mPid)
    }


    interface  ResultListener{
        fun getOrderDetailSuccessed(result: OrderDetailResult)
        fun getOrderDetailFailed()
    }
}
