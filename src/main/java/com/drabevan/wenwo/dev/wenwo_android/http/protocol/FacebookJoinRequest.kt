/*
 * Signs a user up with a Facebook access token. send builds a field map from the token, the uuid
 * held by PreferenceHelper, the email and one agreement value, then posts it on an IO thread and
 * reports on the main thread. A success also records a sign_up analytics event with the new user's
 * id. Code 609 goes to onFacebookEmailDuplicated, and 610 asks the base class to refresh.
 * onRefresh then resends the same arguments on a new instance.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.ApiSignUp
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class FacebookJoinRequest : BaseRequest(), RefreshListener {

    private var mResultListener: ResultListener? = null
    private var mAccessToken: String? = null
    private var mAgree: String? = null
    private var mEmail: String? = null

    interface ResultListener {
        fun onFacebookJoin(up: ApiSignUp)
        fun onFacebookEmailDuplicated()
        fun onFacebookJoinFail()
    }

    override fun onRefresh(yymmdd: Int) {
        if(yymmdd == 200) FacebookJoinRequest().send(mResultListener, mAgree, mEmail, mAccessToken)
    }

    fun send(resultListener: ResultListener?,  agree: String?, email: String?, accessToken: String?) {

        val fields = HashMap<String, String>()
        mResultListener = resultListener
        mAccessToken = accessToken
        mAgree = agree
        mEmail = email
        // The uuid comes from PreferenceHelper rather than the caller. If it is null, the !! below
        // throws before any request.
        val wenwo_uuid = PreferenceHelper.getInstance().uuid

        fields["access-token"] = accessToken!!
        fields["wenwo-uuid"] = wenwo_uuid!!
        fields["email"] = mEmail!!
        // The single agree value fills all three agreement fields, so service, personal and
        // location agreement always carry the same answer.
        fields["service-agree"] = mAgree!!
        fields["personal-agree"] = mAgree!!
        fields["location-agree"] = mAgree!!

        apiService.facebookJoin(fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mResultListener?.onFacebookJoin(it)
                    MixPanel.trackTwoPropertyEvent("id", it.user_id_num, "type", "facebook", this::class.java.simpleName, "sign_up")
                }) {
                    it.printStackTrace()
                    // Every HTTP code except 610 calls a listener method through !!, so a null
                    // listener throws on those paths.
                    if(it is HttpException) {
                        when(it.code()) {
                            609 -> {
                                mResultListener!!.onFacebookEmailDuplicated()
                            }
                            610 -> {
                                refresh(this)
                            }
                            else -> {
                                mResultListener!!.onFacebookJoinFail()
                            }
                        }
                    } else {
                        Toast.makeText(WenwoApplication.context,"Network Offline", Toast.LENGTH_SHORT).show()
                    }
                }
    }

    companion object {
        val TAG = FacebookJoinRequest::class.java.simpleName
    }


}
