/*
 * Tells the server which push messages were read by posting an id string through an enqueued
 * Retrofit Call. A successful response is ignored. A 610 status hands this object to refresh, and
 * onRefresh resends the saved ids on code 200. Other statuses and failures only show a toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PushReadPost : BaseRequest(), RefreshListener {

    interface ResultListener {
        fun pushReadSuccessed()
    }

    lateinit var mIds: String

    fun send(ids: String) {

        // Kept so onRefresh can resend the same ids after a refresh.
        mIds = ids
        val call = apiService.postPushRead(ids)
        call.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>?, response: Response<Any>?) {
                // Non-2xx statuses arrive here rather than in onFailure, so the status code
                // decides between refresh and toast.
                if (!response!!.isSuccessful) {
                    when (response.code()) {
                        610 -> {
                            refresh(this@PushReadPost)
                            return
                        }
                        else -> {
                            Toast.makeText(WenwoApplication.context, R.string.unavailable_network, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            // Reached only when no HTTP response arrived, such as a lost connection.
            override fun onFailure(call: Call<Any>?, t: Throwable?) {
                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onRefresh(code: Int) {
        when (code) {
            200 -> send(mIds)
        }
    }
}
