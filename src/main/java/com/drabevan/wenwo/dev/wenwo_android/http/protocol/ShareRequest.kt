/*
 * Posts a share of a piece of content to the server and hands the returned ShareResult to a
 * listener on the main thread. send saves all of its arguments in fields before it starts the
 * request. An HTTP 610 failure passes this object to refresh, and when onRefresh later receives
 * 200 it replays the same share on this same instance. Other failures only show a toast, and the
 * listener is not told.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.text.TextUtils
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.ShareResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class ShareRequest : BaseRequest(), RefreshListener {
    /**
     * Set by send and read back by onRefresh. They are always assigned before the request starts,
     * so a retry sees the values of the last call.
     */
    lateinit var mContentType : String
    var mContentId : String? = null
    lateinit var mShareType : String
    lateinit var mListener : ResultListener

    interface ResultListener {
        fun onShareSuccessed(shareResult: ShareResult)
    }

    fun send(contentType:String, contentId: String?,shareType:String, listener: ResultListener) {
        mListener = listener
        mContentType = contentType
        mContentId = contentId
        mShareType = shareType
        val param = HashMap<String,String>()
        // The stored uuid must be non-null. Otherwise !! throws here, before any request is made.
        param["wenwo-uuid"] = PreferenceHelper.getInstance().uuid!!

        param["content-type"] = contentType
        // content-id is sent only for a non-null, non-empty id. For example, "" omits the key,
        // while "7" adds content-id=7.
        if(!TextUtils.isEmpty(contentId)){
            param["content-id"] = contentId!!
        }
        param["share-type"] = shareType

        // The call runs on an IO thread, while both callbacks run on the main thread, where the
        // listener and Toast are used.
        apiService.postShare(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    shareResult ->
                    mListener.onShareSuccessed(shareResult)
                }, { e ->
                    when(e){
                        is HttpException->{
                        when (e.code()){
                            610 -> { // token过期 重新刷新token
                                // refresh receives this object as its RefreshListener, so the
                                // retry comes back through onRefresh below.
                                refresh(this)
                            }
                            else ->{
                                Toast.makeText(WenwoApplication.context, R.string.network_err, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                        else->{
                            // Any error other than an HTTP status, such as a failed connection,
                            // gets this fixed English text instead of a string resource.
                            Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                        }
                    }

                } )
    }

    /**
     * Only 200 triggers the retry, using the saved fields and listener. Any other result ends the
     * share silently.
     */
    override fun onRefresh(result: Int) {
        if (result == 200) {
            send(mContentType,mContentId,mShareType, mListener)
        }
    }
}
