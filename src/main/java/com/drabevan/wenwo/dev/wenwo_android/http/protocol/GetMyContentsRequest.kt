/*
 * Loads a page of the contents list filtered by type, using the id of the last item already shown
 * as the paging cursor. Both values are sent as string entries of a query map. A cursor of "0"
 * marks the first page and routes the result to onGetContentsRequestSuccessed. Any other cursor
 * routes it to onGetNextContentsSuccessed, so the listener can tell a first load from a follow-up
 * page. Errors go to the failure callback first, then trigger refresh on 610 or a toast otherwise.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsResults
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class GetMyContentsRequest : BaseRequest(), RefreshListener {
    fun send(listener: ResultListener, type: Int, id: String) {
        // For example, type 2 with id "57" yields the map type=2 and last-contents-id=57.
        val option = HashMap<String, String>()
        option.put("type", type.toString())
        option.put("last-contents-id",id)

        apiService.getMyContents(option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { results ->
                            if (id == "0") {
                                listener.onGetContentsRequestSuccessed(results)
                            } else {
                                listener.onGetNextContentsSuccessed(results)
                            }
                        },
                        { err ->
                            err.printStackTrace()
                            listener.onGetContentsRequestFailed()
                            if (err is HttpException) {
                                val statusCode = err.code()
                                when (statusCode) {
                                    // access token expired
                                    610 -> {
                                        refresh(this)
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

    /**
     * It has no body, so a call here does not retry the page load or tell the listener anything
     * beyond the failure callback already sent.
     */
    override fun onRefresh(statusCode: Int) {
    }

    interface ResultListener {
        fun onGetContentsRequestSuccessed(results: ContentsResults)
        fun onGetNextContentsSuccessed(results: ContentsResults)
        fun onGetContentsRequestFailed()
    }
}
