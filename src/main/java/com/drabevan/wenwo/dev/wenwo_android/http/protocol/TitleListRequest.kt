/*
 * Loads the title list for a user id and passes the TitleList to the listener on the main thread.
 * send saves the id and listener before subscribing. An HTTP 610 error hands this object to
 * refresh, and onRefresh with 200 repeats the load on a new TitleListRequest using those values.
 * Any other error only shows a toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.TitleList
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class TitleListRequest : BaseRequest(), RefreshListener {

    interface ResultListener {
        fun onTitleList(titleList: TitleList)
    }

    /**
     * Holds the id from the last send. It is 0 until send runs and is read by onRefresh.
     */
    var mUserId = 0

    lateinit var mResultListener : ResultListener
    fun send(listener: ResultListener, userId : Int) {
        mResultListener = listener
        mUserId = userId

        // Fetching happens on IO, and the listener and toasts run on the main thread.
        apiService.titleList(mUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ titleList ->
                    mResultListener.onTitleList(titleList)
                }, { e ->
                    when(e){
                        is HttpException->{
                            when (e.code()){
                                610 -> { // token过期 重新刷新token
                                    refresh(this)
                                }
                                else ->{
                                    Toast.makeText(WenwoApplication.context, R.string.network_err, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        else->{
                            Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    override fun onRefresh(result: Int) {
        if (result == 200) {
            // A new instance performs the retry, carrying the saved listener and user id.
            val request = TitleListRequest()
            request.send(mResultListener, mUserId)
        }
    }
}
