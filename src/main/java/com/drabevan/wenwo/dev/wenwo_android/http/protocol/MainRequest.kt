/*
 * Fetches the main listing for an order and page number through apiService.getMain and delivers
 * the result to a ResultListener on the main thread. The request runs on an IO thread. Send stores
 * the listener, order and page so that after a 610 error, a refresh whose 200 result arrives in
 * onRefresh can repeat the same request.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.Main
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class MainRequest : BaseRequest(), RefreshListener {

    private var mOrder : Int = 0
    private var mPageNum : Int = 0

    lateinit var mResultListener : ResultListener

    /**
     * Only a 200 refresh result resends, through a new MainRequest carrying this instance's stored
     * listener, order and page; any other code does nothing.
     */
    override fun onRefresh(code: Int) {
        if(code == 200){
            val mainRequest = MainRequest()
            mainRequest.send(mResultListener , mOrder , mPageNum)
        }
    }

    fun send(listener : ResultListener, mOrder : Int ,  mPageNum : Int){
        mResultListener = listener
        this.mOrder = mOrder
        this.mPageNum = mPageNum

        // Both numbers go out as decimal strings, so order 1 and page 0 are sent as "1" and "0".
        val call : Single<Main> = apiService.getMain(this.mOrder.toString(), this.mPageNum.toString())
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Main> { t ->
                mResultListener.onMainSuccessed(t)
            }, Consumer<Throwable>{e->
                if(e is HttpException){
                    // Every HTTP error reports failure first, so on a 610 the listener may later
                    // also get onMainSuccessed from the repeated request.
                    mResultListener.onMainFailed()
                    when(e.code()){
                        // 610 asks for a token refresh; onRefresh then sends the request again
                        610 -> {
                            refresh(this)
                        }
                        else -> {
                            Toast.makeText(WenwoApplication.context, R.string.common_network_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                }else{
                    mResultListener.onMainFailed()
                    Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                }
            })
    }

    interface ResultListener {
        fun onMainSuccessed(data: Main)
        fun onMainFailed()
    }
}
