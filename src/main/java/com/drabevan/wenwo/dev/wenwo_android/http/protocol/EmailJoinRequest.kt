/*
 * Registers a new account by email, posting a map of form fields and reporting the outcome through
 * a resultListener on the main thread. All arguments are saved in fields so onRefresh can re-run
 * the same join on a new instance after a 610 status goes through refresh. Status 609 is reported
 * as a duplicated email. Other HTTP errors show a toast and call onJoinFailed, and non-HTTP errors
 * only show a toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.Join
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class EmailJoinRequest : BaseRequest(), RefreshListener {

    private var mListener:resultListener? = null
    private var mToken:String? = null
    private var mEmail:String? = null
    private var mPassword:String? = null
    private var mName:String? = null
    private var mAgree:String? = null
    private var mUuid:String? = null

    fun send(listener: resultListener?, email:String?, password:String?, agree:String?, token:String?, uuid:String?) {
        mListener = listener

        val map = HashMap<String, String>()
        mEmail = email
        mPassword = password
        mUuid = uuid
        mToken = token
        mAgree = agree
        // Each !! throws before any request is made if email, password, uuid or agree is null, so
        // the map holds only non-null strings.
        map["email"] = email!!
        map["pw"] = password!!
        map["wenwo-uuid"] = uuid!!
        map["service-agree"] = agree!!
        // The single agree value fills all three consent keys, so all three are always sent with
        // the same value.
        map["personal-agree"] = agree
        map["location-agree"] = agree


        apiService.emailJoin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ join ->
                    if(mListener != null){
                        mListener!!.onJoinSuccessed(join)
                    }
                },{ e ->
                    e.printStackTrace()
                    if (e is HttpException) {
                        when (e.code()) {
                           // A 609 status is handled apart from the other statuses, so no toast is
                           // shown for it.
                           609 -> mListener!!.onEmailDuplicated()
                            610 -> refresh(this)
                            else -> {
                                Toast.makeText(WenwoApplication.context, R.string.server_error, Toast.LENGTH_SHORT).show()
                                mListener!!.onJoinFailed()
                            }
                        }
                    } else {
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    override fun onRefresh(i:Int) {
        if (i == 200) {
            // The values passed here follow the order of send's parameters: listener, email,
            // password, agree, token, uuid.
            EmailJoinRequest().send(mListener, mEmail, mPassword, mAgree, mToken, mUuid)
        }
    }

    interface resultListener {
        fun onJoinSuccessed(join:Join)
        fun onEmailDuplicated()
        fun onJoinFailed()
    }
    companion object {
        private val TAG = EmailJoinRequest::class.java.simpleName
        private const val EMAIL_DUPLICATION = 411
    }
}
