/*
 * Sends a like for one content id and hands the parsed ContentsLikeResult to a listener. send
 * stores the listener and id, then subscribes to apiService.sendLikeContents. A 610 HTTP status
 * hands control to the inherited refresh, which calls back into onRefresh; a 200 there re-sends
 * with the stored values.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsLikeResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class LikeContentsRequest : BaseRequest(), RefreshListener {
    /**
     * Both lateinit fields are assigned at the start of send, so onRefresh can re-send with them;
     * reading either before any send throws.
     */
    lateinit var mListener: ResultListener
    lateinit var mCId: String

    interface ResultListener {
        fun likeContentsSuccessed(result: ContentsLikeResult)
    }

    fun send(listener: ResultListener, cid: String) {
        mListener = listener
        mCId = cid
        // Network work runs on the io scheduler and both consumers run on the main thread, where
        // the toasts are shown. Only success reaches the listener; every failure ends in a toast
        // or a refresh.
        apiService.sendLikeContents(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { user_like_contents ->
                            mListener.likeContentsSuccessed(user_like_contents)
                        },
                        Consumer { e ->

                            if (e is HttpException){
                                e.printStackTrace()
                                val status = e.code()

                                // For example, status 610 calls refresh(this), and a later
                                // onRefresh(200) sends the same cid again on this instance; a 500
                                // shows the generic error toast instead.
                                when(status){
                                    610 -> {
                                        refresh(this)
                                    }
                                    else -> Toast.makeText(WenwoApplication.context, R.string.api_call_error_message, Toast.LENGTH_SHORT).show()
                                }
                            }else{
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }


                        })

    }

    override fun onRefresh(status: Int) {
        if (status == 200){
            send(mListener, mCId)
        }

    }
}
