/*
 * Fetches order history for an lpid and a date and routes the result to one of two listener
 * callbacks on the main thread: orderHistroySuccessed when lpid is "0", orderHistroyNext
 * otherwise. send writes the lateinit fields first and onRefresh reads them, so calling onRefresh
 * before any send throws UninitializedPropertyAccessException. On error, HTTP 610 calls
 * refresh(this), other HTTP codes show a request-failed toast, and anything else shows an offline
 * toast. The listener gets no failure callback.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.OrderHistroyResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class OrderHistroyRequest : BaseRequest(), RefreshListener {

    interface ResultListener {

        fun orderHistroySuccessed(result: OrderHistroyResult)

        fun orderHistroyNext(result: OrderHistroyResult)

    }

    lateinit var mListener: ResultListener

    lateinit var mLpId: String

    lateinit var mDate: String


    override fun onRefresh(code: Int) {
        when(code){
            200->{
                // Unlike the notice and question requests, this retry reuses the same instance,
                // writing the same values back into its fields.
                send(mListener, mLpId, mDate)
            }
        }
    }

    fun send(listener: ResultListener, lpid: String, date: String) {

        mListener = listener

        mLpId = lpid

        mDate = date

        apiService.getOrderHistroy(lpid, date)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    // "0" marks the first page
                    if (lpid == "0") {
                        // For example, lpid "0" arrives here and lpid "57" goes to
                        // orderHistroyNext. The check uses the lpid parameter captured by the
                        // lambda, not mLpId.
                        mListener.orderHistroySuccessed(result)
                    } else {
                        mListener.orderHistroyNext(result)
                    }
                }, {
                    if (it is HttpException){
                        when(it.code()){
                            610-> {
                                refresh(this)
                            }
                            else-> Toast.makeText(WenwoApplication.context,
                                    R.string.request_failed, Toast.LENGTH_SHORT).show()
                        }
                    }else {
                        Toast.makeText(WenwoApplication.context,
                                "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })

    }




}
