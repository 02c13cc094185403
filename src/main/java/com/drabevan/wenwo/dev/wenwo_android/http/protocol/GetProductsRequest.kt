/*
 * Loads a product list for an id and splits the result on whether the id is "0": "0" calls
 * getProductsSuccessed, and any other id calls getNextProductsSuccessed and tracks a
 * view_item_list event. Network work runs on the IO scheduler, and callbacks run on the main
 * thread. send stores the listener and id, which onRefresh reuses to repeat the request after
 * refresh(this) for HTTP status 610 when the code is 200.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.ProductResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.tencent.mm.opensdk.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class GetProductsRequest : BaseRequest(),RefreshListener {
    /**
     * Compared against "0" in the success handler, and also the only argument passed to
     * apiService.getProducts.
     */
    lateinit var mId : String
    lateinit var mListener: ResultListener

    fun send(listener:ResultListener, id: String){
        mListener = listener
        mId = id

        apiService.getProducts(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    result ->
                    if (mId == "0") mListener.getProductsSuccessed(result)
                    else  {
                        mListener.getNextProductsSuccessed(result)

                        Log.e("MixPanel", "view_item_list product")
                        MixPanel.trackTwoPropertyEvent("item_category","product","sub_type","my_stored",this@GetProductsRequest::class.java.simpleName,"view_item_list")
                    }
                }, {
                    e ->
                    if (e is HttpException){
                        if (e.code() == 610) refresh(this)
                        else Toast.makeText(WenwoApplication.context, R.string.unknown_network_error, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    override fun onRefresh(code: Int) {
        if (code == 200) send(mListener, mId)
    }

    interface ResultListener{
        fun getProductsSuccessed(products: ProductResult)
        fun getNextProductsSuccessed(products: ProductResult)

    }
}
