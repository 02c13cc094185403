/*
 * Logs in anonymously using only the uuid kept in preferences, and reports one of three outcomes
 * to a listener. send stores the listener, subscribes and returns the Disposable. A 610 status
 * triggers the inherited refresh, whose onRefresh(200) callback calls send again on the same
 * instance.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.LoginAnonymousResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class LoginAnonymous : BaseRequest(), RefreshListener{


    lateinit var mResultListner: ResultListener

    interface ResultListener {
        fun loginAnonymousSuccessed(result: LoginAnonymousResult)
        fun loginAnonymousError()
        fun loginAnonymousFailed()
    }

    /**
     * Returns the subscription's Disposable so the caller can cancel it. The listener is stored
     * first because both consumers and onRefresh read it.
     */
    fun send(listener: ResultListener): Disposable {
        mResultListner = listener

        val fields = HashMap<String, String>()
        val uuid = PreferenceHelper.getInstance().uuid
        // A missing uuid throws here, before the request is built.
        fields.put("wenwo-uuid", uuid!!)

        return apiService.loginAnonymous(fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { loginAnonymous ->
                            mResultListner.loginAnonymousSuccessed(loginAnonymous)
                        },
                        Consumer { e ->

                            if (e is HttpException){

                                val status = e.code()

                                // 603 maps to loginAnonymousError and 610 to a refresh. Every
                                // other status, like any non-HTTP failure, maps to
                                // loginAnonymousFailed.
                                when(status){
                                    603-> {
                                        mResultListner.loginAnonymousError()
                                    }
                                    610 -> {
                                        refresh(this)
                                    }
                                    else -> {
                                        mResultListner.loginAnonymousFailed()
                                    }

                                }
                            }else{
                                mResultListner.loginAnonymousFailed()
                            }
                        })

    }

    override fun onRefresh(status: Int) {
        if (status == 200){
            // The retry reuses this instance and its stored listener.
            send(mResultListner)
        }
    }

}
