/*
 * Signs up a user through the line join endpoint and reports the ApiSignUp to a listener. send
 * stores its arguments, builds a form map from them plus the stored uuid, and subscribes; on
 * success it notifies the listener and then records a sign-up event. A 610 status goes to the
 * inherited refresh, whose onRefresh(200) callback replays the stored arguments through a new
 * instance. Other failures end in a toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.ApiSignUp
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class LineJoinRequest : BaseRequest(), RefreshListener {
    private var mResultListener: ResultListener? = null
    private var mAgree: String? = null
    private var mEmail: String? = null
    private var mAccessToken: String? = null

    interface ResultListener {
        fun onLineJoin(up: ApiSignUp)
        fun onLineJoinFail()
        fun onLineEmailDuplicated()
    }


    /**
     * Every argument except listener is forced with !!, as is the stored uuid, so a null access
     * token, uuid, email or agree throws NullPointerException before any request is made.
     */
    fun send(listener: ResultListener?, agree: String?, email: String?, accessToken: String?) {
        val fields = HashMap<String, String>()

        // The arguments are stored so onRefresh can rebuild the same request.
        this.mResultListener = listener
        this.mAccessToken = accessToken
        this.mAgree = agree
        this.mEmail = email

        val uuid = PreferenceHelper.getInstance().uuid

        fields.put("access-token", accessToken!!)
        fields.put("wenwo-uuid", uuid!!)
        fields.put("email", mEmail!!)
        // The single agree value fills all three consent fields.
        fields.put("service-agree", agree!!)
        fields.put("personal-agree", agree)
        fields.put("location-agree", agree)

        apiService.lineJoin(fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { up ->
                            mResultListener!!.onLineJoin(up)

                            // The event is tracked only after the listener has been told of the
                            // sign-up. It carries the user id from the response and this class's
                            // simple name.
                            MixPanel.trackTwoPropertyEvent(
                                    "id", up.user_id_num,
                                    "type", "line",
                                    this.javaClass.simpleName,
                                    "sign_up")


                        },
                        Consumer { e ->

                            hideLoading()
                            e.printStackTrace()

                            if (e is HttpException){
                                val status = e.code()

                                // A 610 status defers to refresh(this) without notifying the
                                // listener. Any other HTTP status calls onLineJoinFail and then
                                // shows the generic error toast.
                                when(status){
                                    610 -> {
                                        refresh(this)
                                    }
                                    else -> {
                                        mResultListener!!.onLineJoinFail()
                                        Toast.makeText(
                                                WenwoApplication.context,
                                                R.string.api_call_error_message,
                                                Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }else{
                                // Non-HTTP failures show the offline toast but call no listener
                                // method.
                                hideLoading()
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }


                        })

    }

    override fun onRefresh(status: Int) {

        if (status == 200){
            // The retry goes through a fresh LineJoinRequest built from the stored arguments, so
            // it repeats every !! check and reads the uuid from preferences again.
            LineJoinRequest().send(mResultListener, mAgree,mEmail, mAccessToken)
        }

    }


}
