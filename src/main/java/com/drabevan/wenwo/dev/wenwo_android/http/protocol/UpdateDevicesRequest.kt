/*
 * Registers this device with the server through the updateDevice endpoint in two ways. send posts
 * only the stored uuid and notifies a listener on success. sendToken posts the uuid, push type and
 * push token and, on success, saves the token in PreferenceHelper. Both return their Disposable so
 * a caller can cancel the call. Both show a toast on any error, with no retry.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

import timber.log.Timber

class UpdateDevicesRequest : BaseRequest(), RefreshListener {

    lateinit var mListener : ResultListener


    interface ResultListener {
        fun onUpdateSuccessed()
    }

    fun send(listener: ResultListener): Disposable {
        mListener = listener
        val param = HashMap<String,String>()
        // !! throws if no uuid is stored, before the request starts. sendToken instead leaves the
        // key out.
        param["wenwo-uuid"] = PreferenceHelper.getInstance().uuid!!

        val disposable = apiService.updateDevice(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mListener.onUpdateSuccessed()
                }, { e ->

                    when(e) {
                        is HttpException -> {
                            // Every HTTP status, 610 included, gets the same toast here. No
                            // refresh is requested.
                            Toast.makeText(WenwoApplication.context, R.string.network_err, Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            Toast.makeText(WenwoApplication.context, "Network Offline555", Toast.LENGTH_SHORT).show()
                        }

                    }
                })

        // Returned so the caller can dispose it, which stops both callbacks from running.
        return disposable

    }
    fun sendToken(token:String,type:String): Disposable {

        Timber.d("SendToken: $token")

        val param = HashMap<String,String>()
        val uuid = PreferenceHelper.getInstance().uuid
        Timber.d("uuid: $uuid")
        // A null uuid omits wenwo-uuid instead of failing, so the push type and token are still
        // sent.
        uuid?.let { param.put("wenwo-uuid", it) }
        param.put("push-type",type)
        param.put("push-token",token)

        return apiService.updateDevice(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The token is saved locally only after the server accepts it. A failed upload
                    // leaves the previously stored token unchanged.
                    PreferenceHelper.getInstance().pushToken = token
                }, { e ->
                    e.printStackTrace()

                    when (e) {
                        is HttpException -> {
                            Toast.makeText(WenwoApplication.context, R.string.network_err, Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    override fun onRefresh(result: Int) {
    }
    companion object {
        val TAG = UpdateDevicesRequest::class.java!!.getSimpleName()
        /**
         * String constants kept on the companion. sendToken puts its type argument under push-type
         * exactly as given.
         */
        val FCM = "1"
        val BAIDU = "2"
    }
}
