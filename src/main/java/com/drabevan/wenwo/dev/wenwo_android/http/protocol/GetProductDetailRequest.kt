/*
 * Fetches a product's detail by pid on an IO thread, passes it to the listener on the main thread
 * and records a view_item event with the product id and title. send saves its arguments so that
 * onRefresh can repeat the call after refresh(this) for HTTP status 610, once it receives code
 * 200.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.ProductDetail
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class GetProductDetailRequest : BaseRequest(), RefreshListener {
    lateinit var mPid : String
    /**
     * ResultListener has only a success callback, so errors surface only as a toast or a refresh.
     */
    lateinit var mListener: ResultListener

    fun send(listener: ResultListener, pid: String){
        mListener = listener
        mPid = pid

        apiService.getProductDetail(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    result->
                    mListener.getProductDetailSuccessed(result)

                    // Tracked after the listener call using fields of the returned ProductDetail,
                    // followed by this class's simple name and "view_item".
                    MixPanel.trackThreePropertyEvent("item_id",result.productId, "item_name", result.title, "item_category","product", this@GetProductDetailRequest::class.java.simpleName,"view_item")

                }, {
                    e ->
                    e.printStackTrace()
                    if (e is HttpException){
                        if (e.code() == 610) refresh(this)
                        else Toast.makeText(WenwoApplication.context, R.string.unknown_network_error, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    override fun onRefresh(code: Int) {
        if (code == 200) send(mListener, mPid)

    }

    interface ResultListener{
        fun getProductDetailSuccessed(detail: ProductDetail)
    }
}
