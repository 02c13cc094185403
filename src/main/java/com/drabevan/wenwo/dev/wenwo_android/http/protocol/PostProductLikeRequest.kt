/*
 * Sends a like for a product and ignores the successful result. HTTP 610 starts a refresh, and
 * onRefresh then resends with the stored pid. Other errors only show a toast, since there is no
 * listener to notify.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class PostProductLikeRequest : BaseRequest(), RefreshListener {
    /**
     * Stored on each send so a retry from onRefresh targets the same product.
     */
    lateinit var mPid: String

    override fun onRefresh(code: Int) {
        // Non-200 refresh results are dropped without any toast.
        if (code == 200) {
            send(mPid)
        }
    }

    fun send(pid: String) {
        mPid = pid
        apiService.postProductLike(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, { e ->
                    e.printStackTrace()
                    // Like the other requests, 610 goes to refresh, while other HTTP codes and
                    // non-HTTP errors show different toasts.
                    if (e is HttpException) {
                        val httpException = e
                        if (httpException.code() != 610) {
                            Toast.makeText(WenwoApplication.context, R.string.connection_not_available, Toast.LENGTH_SHORT).show()
                        } else {
                            refresh(this)
                        }
                    } else {
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })
    }

}
