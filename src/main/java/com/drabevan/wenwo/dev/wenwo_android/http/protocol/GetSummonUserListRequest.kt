/*
 * Fetches the user list for a question id and hands it to a caller-supplied listener. The API call
 * runs on the io scheduler and both outcomes are delivered on the main thread. Failures only show
 * a toast and do not reach the listener: a string resource for HTTP errors, fixed text for
 * anything else.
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

class GetSummonUserListRequest  : BaseRequest() {

    interface ResultListener {
        fun getSummonUserSuccessed(userList: UserList)
    }

    fun send(listener: ResultListener, qaid: String) {
        apiService.getSummonUserList(qaid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { listener.getSummonUserSuccessed(it) },
                        Consumer { it ->
                            if (it is HttpException) {
                                // HttpException means the server answered with an error status.
                                // Other throwables, such as I/O failures, fall to the else branch.
                                Toast.makeText(WenwoApplication.context, R.string.network_fail, Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        })
        return
    }
}
