/*
 * Asks the server which pushes are still unread, sending the ids of every Noti stored in Realm.
 * send reads those ids, closes Realm, then subscribes to the API call and delivers on the main
 * thread to the listener kept in mListener. An HTTP 610 hands this object to the base refresh as
 * its RefreshListener, and onRefresh resends with the same listener once the status is 200.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti
import com.drabevan.wenwo.dev.wenwo_android.http.models.UnReadPushResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import retrofit2.HttpException

class GetUnreadPushRequest : BaseRequest(), RefreshListener {

    interface ResultListener {
        fun getUnreadPushSuccessed(result: UnReadPushResult)
        fun getUnreadPushFailed()
    }

    /**
     * Kept so the resend in onRefresh can reuse it; while it is null the callbacks are skipped.
     */
    var mListener: GetUnreadPushRequest.ResultListener? = null

    fun send(listener: GetUnreadPushRequest.ResultListener?) {
        mListener = listener

        val realm = Realm.getDefaultInstance()
        val realmResults = realm.where(Noti::class.java).findAll()
        val notis = StringBuilder()

        if (!realmResults.isEmpty()) {
            for (noti in realmResults) {
                notis.append(noti!!.notificationId).append("n")
            }
        }

        // Each id is followed by an "n", so ids 3 and 7 give "3n7n", which this trims to "3n7".
        // With no stored Noti the string stays empty and is sent as is.
        if (notis.isNotEmpty()) {
            notis.deleteCharAt(notis.length - 1)
        }

        // The ids are already copied into the builder, so Realm can be closed before the
        // asynchronous call starts.
        realm.close()

        apiService.getUnreadMessages(notis.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<UnReadPushResult> {
                    override fun accept(result: UnReadPushResult) {
                        mListener?.getUnreadPushSuccessed(result)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        t.printStackTrace()

                        // Non-HTTP errors only print the stack trace; neither listener callback
                        // runs for them.
                        if (t is HttpException) {
                            when (t.code()) {
                                610 -> {
                                    refresh(this@GetUnreadPushRequest)
                                }
                                else -> {
                                    mListener?.getUnreadPushFailed()
                                }
                            }
                        }
                    }
                })
    }

    override fun onRefresh(status: Int) {
        if (status == 200) {
            send(mListener)
        }
    }
}
