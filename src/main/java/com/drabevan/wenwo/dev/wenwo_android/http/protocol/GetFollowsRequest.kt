/*
 * Loads either the follower list or the following list of a user and routes the result to the
 * matching listener callback on the main thread. It also logs an analytics event for the list type
 * shown. The type integer is sent to the server as its string form, and the same value decides
 * which success callback runs. Every error reaches onGetFollowFailed before a toast is shown, with
 * HTTP errors and other throwables split the same way as in the other requests here.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.FollowResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class GetFollowsRequest : BaseRequest() {
    companion object {
        /**
         * Callers pass FOLLOWER (0) or FOLLOWING (1) as the type argument of send, which compares
         * it against these values with ==.
         */
        val FOLLOWER = 0
        var FOLLOWING = 1
    }

    /**
     * A type other than 0 or 1 still performs the request, but a successful response then matches
     * neither branch, so no listener callback and no analytics event fire.
     */
    fun send(listener: ResultListener,type: Int,uid: String) {

        apiService.getFollows(uid,type.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { results ->
                            if(type == FOLLOWER){
                                listener.onGetFollowerSuccessed(results)
                                // The event is tracked only after the listener has been told. Its
                                // arguments are the category follower, the sub type my, this
                                // class's simple name (GetFollowsRequest, since this in the lambda
                                // is the enclosing request) and the event name view_item_list.
                                MixPanel.trackTwoPropertyEvent("item_category","follower","sub_type","my", this.javaClass.simpleName,"view_item_list")
                            }else if(type == FOLLOWING) {
                                listener.onGetFollowingSuccessed(results)
                                MixPanel.trackTwoPropertyEvent("item_category","following","sub_type","my", this.javaClass.simpleName,"view_item_list")
                            }
                        },
                        { err ->
                            err.printStackTrace()
                            listener.onGetFollowFailed()
                            if (err is HttpException) {
                                val statusCode = err.code()
                                when (statusCode) {
                                    // access token expired
                                    610 -> {
                                        Toast.makeText(WenwoApplication.context, R.string.string_error_network, Toast.LENGTH_SHORT).show()
                                    }
                                    else -> {
                                        Toast.makeText(WenwoApplication.context, R.string.string_error_network, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            } else {
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
    }

    interface ResultListener {
        fun onGetFollowerSuccessed(results: FollowResult)
        fun onGetFollowingSuccessed(results: FollowResult)
        fun onGetFollowFailed()
    }
}
