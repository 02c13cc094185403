package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Logs in with the stored uuid and any unread push ids, and returns the Disposable so callers can
 * cancel it.
 */
class WenwoTokenLoginRequest : BaseRequest(), RefreshListener {


    private var mListener: resultListener? = null
    private var mMap: MutableMap<String, String>? = null

    fun send(mListener: resultListener?): Disposable {
        // A new map is built on every send, so ids from an earlier call are never sent again.
        mMap = HashMap<String, String>()
        this.mListener = mListener
        var uuid = PreferenceHelper.getInstance().uuid
        mMap!!["wenwo-uuid"] = uuid!!
        // The id list is sent only when it is non-null and not the text "null".
        if (RealmHelper.getUnReadedPush() != null) {
            if (RealmHelper.getUnReadedPush() != "null") {
                mMap!!["id-list"] = RealmHelper.getUnReadedPush()
            }
        }

        return apiService.wenwoTokenLogin(mMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    this.mListener?.onWenwoTokenLoginSuccessed(it)
                },
                {
                    it.printStackTrace()
                    if (it is HttpException) {
                        when (it.code()) {
                            610 -> {
                                refresh(this)
                            }
                            // A 603 is passed to the listener as a failed login and shows no
                            // toast.
                            603 -> {
                                this.mListener?.onWenwoTokenLoginFailed()
                            }
                            800 -> {
                                // An 800 shows the ban message from the error body and calls the
                                // banned callback.
                                onBannedToast(it.response().errorBody()?.string())
                                this.mListener?.onWenwoTokenLoginBanned()
                            }
                            else -> {
                                Toast.makeText(
                                    WenwoApplication.context,
                                    R.string.toast_server_toast_unhandled,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else {
                        // Non-HTTP errors show only this toast and leave the listener uncalled.
                        Toast.makeText(
                            WenwoApplication.context,
                            "Network Offline666",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            )
    }

    override fun onRefresh(code: Int) {
        if (code == 200) {
            // The retry's Disposable is not returned to the caller, so the caller cannot cancel
            // the repeated request.
            var r = WenwoTokenLoginRequest()
            r.send(mListener)
        }
    }

    interface resultListener {
        fun onWenwoTokenLoginSuccessed(login: Login)
        fun onWenwoTokenLoginFailed()
        fun onWenwoTokenLoginBanned()
    }
}
