/*
 * Places an order for a product and option and reports the outcome to a ResultListener on the main
 * thread. send saves the lateinit listener and ids before the call so that onRefresh can resend
 * them on this same instance; calling onRefresh before any send throws. Success calls
 * orderSuccessed. Any error calls orderFailed first. Then HTTP 618 also calls notEnoughPoint, 610
 * calls refresh(this), other HTTP codes show a request-failed toast, and non-HTTP errors show an
 * offline toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.OrderProductResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class OrderProductRequest : BaseRequest(), RefreshListener {

    interface ResultListener {

        fun orderSuccessed(result: OrderProductResult)

        fun orderFailed()

        fun notEnoughPoint()

    }

    lateinit var mListener: OrderProductRequest.ResultListener

    lateinit var mProductId: String

    lateinit var mOptionId: String


    override fun onRefresh(code: Int) {
        when(code){
            200->{
                send(mListener,mProductId, mOptionId)
            }
        }
    }

    fun send(listener: OrderProductRequest.ResultListener, productId: String, optionId: String) {

        mListener = listener

        mProductId = productId

        mOptionId = optionId

        apiService.orderProduct(productId, optionId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    mListener.orderSuccessed(result)
                }, {
                    // Every error path starts here, so a 618 produces two callbacks, orderFailed
                    // then notEnoughPoint. A 610 may later be followed by orderSuccessed from the
                    // retry.
                    mListener.orderFailed()

                    if (it is HttpException){
                        when(it.code()){
                            618-> {
                                mListener.notEnoughPoint()
                            }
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
