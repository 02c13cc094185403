/*
 * Loads one page of the main new/hot listing for an order, directory and location, and passes the
 * Main result to ResultListener on the main thread; the listener accepts that result as nullable.
 * send keeps every argument so that, after a 610 error and a 200 from BaseRequest.refresh,
 * onRefresh can issue the same request on a new instance. Order and page number go to apiService
 * as strings. The directory, coordinates and location code are passed through unchanged.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.Main
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class NewHotRequest : BaseRequest(), RefreshListener {

    interface ResultListener {
        fun onMainSuccessed(main: Main?)
        fun onMainFailed()
    }

    /**
     * Assigned first in send, so the subscription's callbacks and a later onRefresh see it set.
     */
    lateinit var mResultListener: ResultListener
    private var mOrder: Int = 0
    private var mPageNum: Int = 0
    private var mDirectory: String = ""
    private var mLat: String = ""
    private var mLon: String = ""
    private var mLocationCode: String = ""

    fun send(listener: ResultListener, order: Int, pageNum: Int, directory: String, lat: String, lon: String, locationCode: String) {

        mResultListener = listener
        mOrder = order
        mPageNum = pageNum
        mDirectory = directory
        mLat = lat
        mLon = lon
        mLocationCode = locationCode

        apiService.getNewHotMain(mOrder.toString(), mPageNum.toString(), mDirectory, mLat, mLon, mLocationCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {data ->
                                mResultListener.onMainSuccessed(data)     // mResultListener에서 onMainSuccessed 함수 실행
                        },
                        {
                            // Called for every error before the type check, so a 610 yields
                            // onMainFailed, followed by onMainSuccessed if the retry succeeds.
                            mResultListener?.onMainFailed()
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
        // Any refresh result other than 200 ends here, with no retry and no further callback.
        if(code != 200) {
            return
        }

        NewHotRequest().send(mResultListener, mOrder, mPageNum, mDirectory, mLat, mLon, mLocationCode)
    }

}
