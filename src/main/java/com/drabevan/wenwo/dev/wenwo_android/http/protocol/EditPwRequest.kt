/*
 * Asks the server to change the password from an old value to a new one and reports the outcome
 * through ResultListener on the main thread. Both passwords are kept in fields so that, after a
 * 610 status goes through refresh, onRefresh can repeat the change on a new instance. Status 616
 * is reported as a wrong current password. Other errors only show a toast, and the listener is not
 * called.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.tencent.mm.opensdk.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class EditPwRequest : BaseRequest(), RefreshListener {

    private var mListener:ResultListener? = null
    private var mOldPw:String? = null
    private var mNewPw:String? = null


    fun send(listener: ResultListener?, oldPw:String?, newPw:String?) {
        mListener = listener
        mOldPw = oldPw
        mNewPw = newPw
        apiService.editpw(mOldPw, mNewPw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // This runs only on success, and the edit_pw event is tracked after the
                    // listener is told.
                    mListener!!.onEditPwSuccessed()
                    MixPanel.trackEvent("edit_pw")
                    Log.e("MixPanel","비밀번호 변경 성공")
                },{ e ->
                    e.printStackTrace()
                    if (e is HttpException) {
                        when (e.code()) {
                            610 -> refresh(this)
                            // 616 is the only status whose failure reaches the listener.
                            616 -> mListener!!.onOriginPwDifferent()
                            else -> Toast.makeText(WenwoApplication.context, R.string.server_error, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Only 200 re-sends, passing the saved old and new passwords on unchanged.
     */
    override fun onRefresh(i:Int) {
        if (i == 200) {
            EditPwRequest().send(mListener, mOldPw, mNewPw)
        }
    }

    interface ResultListener {
        fun onEditPwSuccessed()
        fun onOriginPwDifferent()
    }
    companion object {
        private const val EMAIL_NOTEXIST = 408
    }
}
