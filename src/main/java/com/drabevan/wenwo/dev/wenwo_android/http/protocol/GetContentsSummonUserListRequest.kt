/*
 * Requests the user list for a contents id on the IO scheduler, passes the UserList to the
 * listener on the main thread, then writes a Timber debug line. Unlike the other requests here, it
 * keeps no fields and has no refresh path. The listener is the send argument captured by the
 * lambda, so overlapping calls each reach their own listener. Errors only show a toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.UserList
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

import timber.log.Timber

class GetContentsSummonUserListRequest : BaseRequest() {

    interface ResultListener {
        fun getContentsSummonUserSuccessed(list: UserList)
    }

    fun send(listener: ResultListener, cid: String) {

        apiService.getContentsSummonUserList(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    response ->
                    listener.getContentsSummonUserSuccessed(response)
                    Timber.asTree().d("콘텐츠 Summon User Success ")
                },
                           Consumer {
                               t ->

                               if (t is HttpException) {
                                   Toast.makeText(WenwoApplication.context, R.string.msg_error_network, Toast.LENGTH_SHORT).show()
                               } else {
                                   Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                               }
                           })
    }
}
