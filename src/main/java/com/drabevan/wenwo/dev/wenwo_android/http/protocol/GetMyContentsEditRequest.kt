/*
 * Fetches one contents item for editing by its contents id and hands the result to the listener on
 * the main thread. The id is stored in mCid before the call is made. On failure the listener is
 * told first. Then a 610 status calls the base class's refresh with this object as the
 * RefreshListener, other HTTP errors show the network-error string, and non-HTTP errors show an
 * offline toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsResults
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class GetMyContentsEditRequest : BaseRequest(), RefreshListener {
    /**
     * This is lateinit, so reading it before the first send throws
     * UninitializedPropertyAccessException. Each send overwrites it, so it holds the most recent
     * id.
     */
    lateinit var mCid: String

    fun send(listener: ResultListener,cid: String) {
        mCid = cid

        apiService.getEditConfirm(mCid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { results ->
                            listener.onGetMyContentsEditSuccess(results)
                        },
                        { err ->
                            err.printStackTrace()
                            listener.onGetMyContentsEditFailed()
                            if (err is HttpException) {
                                val statusCode = err.code()
                                when (statusCode) {
                                    // access token expired
                                    610 -> {
                                        // Inside the lambda, this is the enclosing request. That
                                        // is why it can be passed where a RefreshListener is
                                        // expected.
                                        refresh(this)
                                    }
                                    else -> {
                                        Toast.makeText(WenwoApplication.context, R.string.string_error_network, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            } else {
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
    }

    /**
     * It has no body, so a call here neither re-sends the edit request nor notifies the listener
     * again. The listener has already received onGetMyContentsEditFailed.
     */
    override fun onRefresh(statusCode: Int) {

    }

    interface ResultListener {
        fun onGetMyContentsEditSuccess(results: ContentsResults)
        fun onGetMyContentsEditFailed()
    }
}
