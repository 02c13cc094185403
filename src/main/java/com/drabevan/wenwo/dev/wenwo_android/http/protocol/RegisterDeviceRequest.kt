/*
 * Registers this device with the server by sending a string map of the fields DeviceUtil collects.
 * The RegisterDevice the server returns goes to a ResultListener on the main thread. send returns
 * the Disposable of the subscription so the caller can cancel it.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.text.TextUtils
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterDevice
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

import timber.log.Timber

class RegisterDeviceRequest: BaseRequest(){

    interface ResultListener{
        fun onRegisterDeviceSuccessed(device: RegisterDevice)
        fun onRegisterDevicdFailed()
    }

    private var mListener: ResultListener? = null

    fun send(listener: ResultListener) : Disposable {
        mListener = listener
        val data = DeviceUtil.getDeviceData()

        val map = HashMap<String, String>()

        Timber.d(data.toString())
        map.put("os-type", data.osType)
        map.put("store-type", data.storeType)
        // The push type and token are sent together, and only when a push token exists. The lang
        // field below is likewise left out when empty.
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

        // The request runs on the IO scheduler, and every callback, toast and hideLoading call
        // runs on the main thread.
        return apiService.registerDevice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { device ->
                            mListener?.onRegisterDeviceSuccessed(device)
                        },
                        { e ->
                            e.printStackTrace()
                            // HTTP errors notify the listener passed to this call and show the
                            // common server error. Other errors also call hideLoading before
                            // notifying the stored listener.
                            if (e is HttpException) {
                                listener.onRegisterDevicdFailed()
                                Toast.makeText(WenwoApplication.context, R.string.err_common_server, Toast.LENGTH_SHORT).show()
                            } else {
                                hideLoading()
                                Toast.makeText(WenwoApplication.context, "Network Offline22", Toast.LENGTH_SHORT).show()
                                mListener?.onRegisterDevicdFailed()
                            }
                        }
                )
    }

    companion object {
        private val TAG = RegisterDeviceRequest::class.java.simpleName
    }
}
