/*
 * Fetches the advertisement set and forwards it to a ResultListener on the main thread after the
 * call runs on the io scheduler. Every error first calls onAdvertisementFailed. A 610 HTTP error
 * then hands this object to refresh, whose 200 callback resends through a new instance with the
 * same listener. A non-HTTP error shows a toast, and other HTTP codes show nothing.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.Advertisements
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class AdvertisementRequest : BaseRequest(), RefreshListener {
    override fun onRefresh(code: Int) {
        if (code == 200) {
            // This relies on send having set mResultListener; the new instance carries that
            // listener into the retried call.
            AdvertisementRequest().send(mResultListener)
        }
    }

    interface ResultListener {
        fun onAdvertisementSuccess(advertisements: Advertisements)
        fun onAdvertisementFailed()
    }

    lateinit var mResultListener: ResultListener

    fun send(listener: ResultListener) {
        mResultListener = listener
        apiService!!.advertisement
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { advertisements ->
                    mResultListener.onAdvertisementSuccess(advertisements)

                }, Consumer { throwable ->
                    mResultListener?.onAdvertisementFailed()
                    if (throwable is HttpException) {
                        if (throwable.code() == 610) {
                            refresh(this)
                        } else {
                            "e.code -> : ${throwable.code()}"
                        }
                    } else {
                        Toast.makeText(WenwoApplication.context, "Advertisement Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })
    }
}
