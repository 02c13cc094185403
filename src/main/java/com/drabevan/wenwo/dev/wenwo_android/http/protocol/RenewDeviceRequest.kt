/*
 * Renews this device's registration with the same device fields RegisterDeviceRequest sends, plus
 * the stored wenwo-uuid, and reports the result to a ResultListener on the main thread. An HTTP
 * 610 failure goes to refresh with this request as its RefreshListener instead of failing. When
 * onRefresh is then given code 200, it repeats send with the stored listener. Other failures show
 * a toast and call onRenewFailed.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.text.TextUtils
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterDevice
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

import timber.log.Timber

class RenewDeviceRequest : BaseRequest(), RefreshListener {
    /**
     * Any code other than 200 ends the renewal with no callback, so after a 610 the listener hears
     * nothing unless the refresh reports 200. mListener must already be set by send, or reading it
     * here throws.
     */
    override fun onRefresh(code: Int) {
        if (code == 200) {
            send(mListener)
        }
    }

    interface ResultListener {
        fun onRenewSuccessed(device: RegisterDevice)
        fun onRenewFailed()
    }

    /**
     * Set by send and reused by onRefresh to resend to the same listener.
     */
    lateinit var mListener: ResultListener

    fun send(listener: ResultListener): Disposable {
        mListener = listener

        val data = DeviceUtil.getDeviceData()
        val map = HashMap<String, String>()

        val uuid = PreferenceHelper.getInstance().uuid
        // A stored uuid is required: a null one throws NullPointerException here, before any
        // request is made.
        map.put("wenwo-uuid", uuid!!)

        map.put("os-type", data.osType)
        map.put("store-type", data.storeType)
        if (!TextUtils.isEmpty(data.pushToken)) {
            map.put("push-type", data.pushType)
            map.put("push-token", data.pushToken)
        }
        map.put("app-version", data.appVersion)
        map.put("lang-type", data.langType)
        if (!TextUtils.isEmpty(data.lang)) {
            map.put("lang", data.lang)
        }
        map.put("device-info", data.deviceInfo)
        map.put("os-version", data.osVersion)
        map.put("telecom", data.telecom)

        Timber.d(map.toString())

        // The returned Disposable covers only this attempt; a resend from onRefresh subscribes
        // anew.
        return apiService.renewDevice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { device ->
                            mListener.onRenewSuccessed(device)
                        },
                        { e ->
                            if (e is HttpException) {
                                when (e.code()) {
                                    // 610 is answered with a refresh; a successful one resends
                                    610 -> refresh(this)

                                    else -> {
                                        Toast.makeText(WenwoApplication.context, R.string.err_common_server, Toast.LENGTH_SHORT).show()
                                        mListener.onRenewFailed()
                                    }
                                }

                            } else {
                                // On a non-HTTP error a toast is shown and the listener is
                                // notified.
                                Toast.makeText(WenwoApplication.context, "Network Offline4444", Toast.LENGTH_SHORT).show()
                                mListener.onRenewFailed()
                            }
                        }
                )
    }
}
