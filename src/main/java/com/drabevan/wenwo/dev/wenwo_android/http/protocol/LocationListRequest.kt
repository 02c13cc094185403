/*
 * Asks the server for location list entries newer than a given version and tells the listener
 * whether the local copy is current. The size of the response list decides between onLatestVersion
 * and onPreviousVersion. Errors post toasts to the main thread and, except for 610, call
 * onRequestFailed. A 610 status routes through the inherited refresh, and onRefresh(200) retries
 * with the stored version.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.LocationListResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.tencent.mm.opensdk.utils.Log
import io.reactivex.functions.Consumer
import javax.net.ssl.SSLException
import retrofit2.HttpException

class LocationListRequest : BaseRequest(), RefreshListener{

    interface ResultListener {
        fun onLatestVersion()
        fun onPreviousVersion(result: LocationListResult)
        fun onRequestFailed()
    }

    private var mResultListener: ResultListener? = null
    /**
     * The version sent is kept so that a refresh retry asks for the same one.
     */
    private var mVersion : Int = 0

    companion object {
        private val TAG = LocationListRequest::class.java.simpleName
    }

    fun send(listener: ResultListener?, location_version: Int) {
        mResultListener = listener
        mVersion = location_version

        // No subscribeOn or observeOn is applied, so both consumers run on whatever thread the
        // call emits on. For that reason every toast is posted to the main looper instead of being
        // shown directly.
        this.apiService.locationList(location_version)
                .subscribe(
                        Consumer { result ->
                            if (result.locationList.size == 0) {
                                mResultListener!!.onLatestVersion()
                            } else {
                                mResultListener!!.onPreviousVersion(result)
                            }

                        },
                        Consumer { e ->
                            e.printStackTrace()
                            if (e is HttpException){
                                // 610 refreshes without reporting failure. Other statuses post the
                                // generic toast and call onRequestFailed if a listener is set.
                                when(e.code()){
                                    610-> refresh(this)
                                    else -> {
                                        Handler(Looper.getMainLooper()).post({
                                            Toast.makeText(WenwoApplication.context, R.string.api_call_error_message, Toast.LENGTH_SHORT).show()
                                        })
                                        mResultListener?.onRequestFailed()
                                    }
                                }
                            }else if (e is SSLException){
                                Handler(Looper.getMainLooper()).post({
                                    Toast.makeText(WenwoApplication.context, e.message, Toast.LENGTH_SHORT).show()
                                })
                                mResultListener?.onRequestFailed()
                            }else{
                                Handler(Looper.getMainLooper()).post({
                                    Log.e("LocationListRequest", "Network Offline LocationListRequest")
                                    Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                                })

                                // onRequestFailed may run before
                                // the posted toast appears.
                                mResultListener!!.onRequestFailed()
                            }
                        })
    }

    override fun onRefresh(status: Int) {
        if (status == 200){
            // The retry uses a new instance with the stored listener and version.
            LocationListRequest().send(mResultListener, mVersion)
        }
    }

}
