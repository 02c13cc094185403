/*
 * Fetches a user's level detail by numeric user id and returns it to a listener on the main
 * thread. send records the listener and id. An HTTP 610 passes this object to the base refresh,
 * and onRefresh then repeats the request on a new LevelDetailRequest with the recorded values.
 * Other failures show a toast without notifying the listener.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.LevelDetail
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class LevelDetailRequest : BaseRequest(), RefreshListener {

    interface ResultListener {
        fun onLevelDetail(detail: LevelDetail)
    }

    var mUserId: Int = 0
    /**
     * onRefresh reads this lateinit field, so onRefresh can only run after send has set it.
     */
    lateinit var mResultListener: ResultListener

    fun send(listener: ResultListener, userId: Int) {
        mResultListener = listener
        mUserId = userId

        apiService.levelDetail(mUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<LevelDetail> {
                    override fun accept(detail: LevelDetail?) {
                        // The value is forced non-null because the listener takes a non-null
                        // LevelDetail.
                        mResultListener.onLevelDetail(detail!!)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        if (t is HttpException) {
                            when (t.code()) {
                                610 -> {
                                    refresh(this@LevelDetailRequest)
                                }
                                else -> {
                                    Toast.makeText(WenwoApplication.context, R.string.network_fail, Toast.LENGTH_SHORT).show()
                                }
                            }
                        } else {
                            Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    override fun onRefresh(status: Int) {
        // Any status other than 200 ends the retry without further notice.
        if (status == 200) {
            LevelDetailRequest().send(mResultListener, mUserId)
        }
    }
}
