/*
 * Requests push messages for a type and page through a Retrofit Call with an enqueued Callback,
 * and passes a successful body to the first-page or the next-page listener method. A non-success
 * response with code 610 calls refresh(this), and onRefresh then repeats send with the stored
 * listener, context, type and page when given 200. Other responses and transport failures only
 * show a toast using the stored context.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.content.Context
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.PushMessages
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetPushMessages : BaseRequest(), RefreshListener {
    lateinit var mResultListener : ResultListener
    lateinit var mContext : Context
    var mType : Int ? = null
    /**
     * Nullable but set by every send, and onRefresh force-unwraps both mType and mPage, so
     * onRefresh must follow a send.
     */
    var mPage : Int ? = null

    fun send(listener: ResultListener, context: Context, type: Int, page: Int) {
        mResultListener = listener
        mContext = context
        mType = type
        mPage = page

        val pushMessages = apiService.getPushMessages(type, page)
        pushMessages.enqueue(object : Callback<PushMessages> {
            override fun onResponse(call: Call<PushMessages>, response: Response<PushMessages>) {
                if (response.isSuccessful) {
                    // Page 0 is the first page; for example, page 2 goes to getNextPageSuccessed.
                    // The body is force-unwrapped, so a successful response with a null body
                    // throws.
                    if (mPage == null || mPage != 0) mResultListener.getNextPageSuccessed(response.body()!!)
                    else {
                        mResultListener.getPushMessageSuccessed(response.body()!!)
                    }


                }else {
                    if (response.code() == 610) refresh(this@GetPushMessages)
                    else {
                        Toast.makeText(mContext, R.string.unknown_network_error, Toast.LENGTH_SHORT).show()
                    }

                }
            }

            override fun onFailure(call: Call<PushMessages>, t: Throwable) {
                Toast.makeText(mContext, "Network Offline", Toast.LENGTH_SHORT).show()

            }
        })
    }

    override fun onRefresh(code: Int) {
        if (code == 200) send(mResultListener, mContext, mType!! , mPage!!)
    }

    interface ResultListener{
        fun getPushMessageSuccessed(pushMessages: PushMessages)
        fun getNextPageSuccessed(pushMessages: PushMessages)
    }
}
