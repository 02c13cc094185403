/*
 * Fetches the user's push settings while a loading indicator is shown, and hands the parsed
 * PushSettingResult to a ResultListener. Both callbacks hide the indicator first, so it does not
 * stay up after a response or a failure. A 610 status passes this object to refresh. onRefresh
 * then starts a new PushSettingGetRequest with the saved listener and context, and that request
 * shows its own indicator.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.content.Context
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.PushSettingResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PushSettingGetRequest : BaseRequest(), RefreshListener {

    interface ResultListener {
        fun getSettingSuccessed(result: PushSettingResult)
    }

    lateinit var mResultListener: ResultListener
    /**
     * Used for the loading indicator, for the toasts and for the retry in onRefresh, so this
     * request holds the context until it is done.
     */
    lateinit var mContext: Context
    fun send(listener: ResultListener, context: Context) {
        mResultListener = listener
        mContext = context

        val call = apiService.getPushSetting()
        showLoading(mContext)
        call.enqueue(object : Callback<PushSettingResult> {
            override fun onFailure(call: Call<PushSettingResult>?, t: Throwable?) {
                hideLoading()
                Toast.makeText(mContext, "Network Offline", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<PushSettingResult>?, response: Response<PushSettingResult>?) {
                hideLoading()
                if (response!!.isSuccessful) {
                    // A successful response with no body throws here.
                    val result = response.body()!!
                    mResultListener.getSettingSuccessed(result)
                } else {
                    when (response.code()) {
                        610 -> refresh(this@PushSettingGetRequest)
                        else -> Toast.makeText(mContext, R.string.unavailable_network, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    override fun onRefresh(code: Int) {
        when (code) {
            200 -> {
                // The retry runs on a fresh instance, so its listener and context fields are
                // separate from this one's.
                val request = PushSettingGetRequest()
                request.send(mResultListener, mContext)
            }
        }
    }
}
