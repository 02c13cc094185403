/*
 * Asks the server to store the question with the given id and passes the returned
 * QuestionStoredCount to the listener on the main thread. send records the id and listener in
 * fields before subscribing. An HTTP 610 failure hands this object to refresh, and onRefresh with
 * 200 repeats the call through a fresh StoreQuestionRequest built from those saved values. Other
 * failures only show a toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.QuestionStoredCount
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class StoreQuestionRequest : BaseRequest(), RefreshListener {

    /**
     * Holds the id from the last send for onRefresh. It is 0 until send runs.
     */
    var mQid = 0
    lateinit var mResultListener : ResultListener
    fun send(listener: ResultListener,qid:Int) {
        mResultListener = listener
        mQid = qid
        // Network work runs on IO, and the callbacks run on the main thread.
        apiService.storeQuestion(mQid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ `result` ->
                    mResultListener.onStoreQuestion(result)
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
            // The retry runs on a new instance, so any further 610 is handled through that
            // instance's own saved fields.
            val request = StoreQuestionRequest()
            request.send(mResultListener, mQid)
        }
    }


    interface ResultListener {
        fun onStoreQuestion(count: QuestionStoredCount)
    }
}
