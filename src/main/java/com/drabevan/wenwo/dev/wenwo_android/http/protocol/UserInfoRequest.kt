/*
 * Loads one user's profile through apiService.userInfo on the io scheduler and passes the UserInfo
 * to a ResultListener on the main thread. send records the listener and user id so that onRefresh
 * can repeat the request on a new UserInfoRequest when it receives code 200. HTTP 610 goes to
 * refresh(this). Every other failure only shows a toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.UserInfo
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class UserInfoRequest : BaseRequest(), RefreshListener {

    /**
     * lateinit, so send must assign it before onRefresh reads it; otherwise the read throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mResultListener: ResultListener
    internal var mUserId: Int = 0

    fun send(listener: ResultListener, mUserId: Int) {
        mResultListener = listener
        this.mUserId = mUserId
        apiService.userInfo(this.mUserId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // This is delivered on the main thread because of observeOn, so the listener
                    // can update views directly.
                    mResultListener.onUserInfo(it)
                },
                {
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
                            }
                        }
                    } else {
                        // Any error that is not an HttpException is shown as offline, and the
                        // listener receives no call.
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
            var r = UserInfoRequest()
            r.send(mResultListener, mUserId)
        }
    }


    interface ResultListener {
        fun onUserInfo(userInfo: UserInfo)
    }

    companion object {
        private val TAG = UserInfoRequest::class.java.simpleName
    }
}
