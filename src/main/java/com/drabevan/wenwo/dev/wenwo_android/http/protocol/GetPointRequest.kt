/*
 * Requests the point list with a fixed "last-point-id" of "0", doing the network work on an IO
 * thread and reporting to an optional listener on the main thread. An HTTP 610 failure calls
 * refresh(this), and onRefresh sends again with the stored listener when given 200.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import com.drabevan.wenwo.dev.wenwo_android.http.models.PointResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import retrofit2.HttpException

class GetPointRequest : BaseRequest(), RefreshListener{
    /**
     * Nullable, so every callback checks it, and with a null listener results are simply dropped.
     */
    var mListener : ResultListener? = null


    fun send(l:ResultListener?){
        mListener = l
        val h : HashMap<String, String> = HashMap()
        h.put("last-point-id", "0")
        apiService.getPoints(h)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    result ->
                    if(mListener != null)
                    mListener!!.getPointSuccessed(result)
                },{
                    e->
                    e.printStackTrace()
                    if(e is HttpException){
                        // On 610 no failure is reported here; the outcome depends on the later
                        // onRefresh call.
                        if (e.code() == 610) refresh(this)
                        else if(mListener != null) mListener!!.getPointFailed()
                    }else if(mListener != null) mListener!!.getPointFailed()
                })
    }

    override fun onRefresh(code: Int) {
        if (code == 200) send(mListener)
    }


    interface ResultListener{
        fun getPointSuccessed(points: PointResult)
        fun getPointFailed()
    }
}
