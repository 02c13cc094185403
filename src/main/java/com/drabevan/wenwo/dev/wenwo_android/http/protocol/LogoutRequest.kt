/*
 * Logs out the device identified by the stored uuid and passes the Logout result to a listener.
 * send stores the listener and context, shows a loading indicator and subscribes. A 610 status
 * defers to the inherited refresh, and onRefresh(200) repeats the logout through a new instance.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.content.Context
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.Logout
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class LogoutRequest : BaseRequest(), RefreshListener{

    /**
     * The listener is assigned at the start of send; onRefresh reads it along with mContext to
     * rebuild the call.
     */
    lateinit var listener : resultListener
    private var mContext: Context? = null

    interface resultListener{
        fun onLogoutLoaded(logout: Logout)
    }

    fun send(act_listener: resultListener, context: Context?){
        listener = act_listener
        mContext = context
        val uuid = PreferenceHelper.getInstance().uuid
        // The uuid goes to logout as read from preferences, with no null check.
        val api = apiService.logout(uuid)
        // Loading appears before subscribing, and both consumers hide it before doing anything
        // else.
        showLoading(mContext)

        api.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            logout ->
                                hideLoading()
                                listener.onLogoutLoaded(logout)
                        },
                        Consumer {
                            e ->
                                e.printStackTrace()
                                hideLoading()

                            if (e is HttpException){
                                val status = e.code()

                                // The listener has only a success method, so failures surface
                                // solely as toasts; 610 instead calls refresh(this).
                                when(status){
                                    610 -> {
                                        refresh(this)
                                    }
                                    else -> {
                                        Toast.makeText(mContext, R.string.api_call_error_message, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }else{
                                Toast.makeText(mContext, "Network Offline", Toast.LENGTH_SHORT).show()
                            }

                        })
    }

    override fun onRefresh(status: Int) {
        if (status == 200){
            // The retry is a new LogoutRequest built from the stored listener and context, so it
            // shows its own loading indicator and reads the uuid again.
            LogoutRequest().send(listener, mContext)
        }
    }


}
