/*
 * Signs up an account from Weibo credentials. send builds a string map with the access token,
 * Weibo uid, the stored uuid, the email and the agreement value, and posts it through
 * apiService.weiboJoin. The outcome goes to a ResultListener on the main thread, and a success
 * also records a sign_up event with MixPanel. All arguments are kept in fields so that onRefresh
 * can resend the same request on this instance after refresh(this). HTTP 610 triggers refresh.
 * Other HTTP errors show a toast and call onWeiboJoinFailed, while non-HTTP errors only show a
 * toast.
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
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class WeiboJoinRequest : BaseRequest(), RefreshListener {

    lateinit var mId: String
    lateinit var mToken: String
    lateinit var mListener: ResultListener
    /**
     * These are nullable in the signature, but send dereferences both with !!. Callers must
     * therefore pass non-null values, or send throws NullPointerException before any request is
     * made.
     */
    private var mAgree: String? = null
    private var mEmail: String? = null

    fun send(listener: ResultListener, mAgree: String?, mEmail: String?, accessToken: String, id: String) {
        mListener = listener
        mToken = accessToken
        mId = id
        this.mAgree = mAgree
        this.mEmail = mEmail
        // Throws NullPointerException if PreferenceHelper holds no uuid yet, before the map or the
        // request is built.
        val uuid = PreferenceHelper.getInstance().uuid!!
        val map = HashMap<String, String>()
        map["access-token"] = accessToken
        map["weibo-uid"] = id
        map["wenwo-uuid"] = uuid
        map["email"] = this.mEmail!!
        // The single mAgree value fills all three agreement keys, so one choice is sent for
        // service, personal and location.
        map["service-agree"] = mAgree!!
        map["personal-agree"] = mAgree!!
        map["location-agree"] = mAgree!!
        apiService.weiboJoin(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The listener is called first. The MixPanel event then carries the id from
                    // user_id_num, the type weibo, this class's simple name and the event name
                    // sign_up.
                    mListener.onWeiboJoinSuccessed(it)
                    MixPanel.Companion.trackTwoPropertyEvent(
                        "id",
                        it.user_id_num,
                        "type",
                        "weibo",
                        this.javaClass.simpleName,
                        "sign_up"
                    )
                },
                {
                    it.printStackTrace()
                    if (it is HttpException) {
                        when (it.code()) {
                            610 -> {
                                refresh(this)
                            }
                            else -> {
                                Toast.makeText(
                                    WenwoApplication.context,
                                    R.string.toast_server_toast_unhandled,
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Only HTTP errors other than 610 reach onWeiboJoinFailed.
                                mListener.onWeiboJoinFailed()
                            }
                        }
                    } else {
                        // Non-HTTP errors show the offline toast and make no listener call.
                        Toast.makeText(
                            WenwoApplication.context,
                            "Network Offline",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            )
    }

    override fun onRefresh(code: Int) {
        if (code == 200) {
            // The resend reuses this instance and its saved fields, so the uuid is read again and
            // a new subscription is made.
            send(mListener, mAgree, mEmail, mToken, mId)
        }
    }

    interface ResultListener {
        fun onWeiboJoinSuccessed(signUp: ApiSignUp)

        fun onWeiboJoinFailed()

        fun onWeiboEmailDuplicated()
    }
}
