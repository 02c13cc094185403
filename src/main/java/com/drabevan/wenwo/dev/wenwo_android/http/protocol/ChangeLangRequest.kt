/*
 * Asks the server to switch the language and hands the returned token to a ResultListener. send
 * maps a UI language index to the server's lang-type number and posts it with the stored uuid. On
 * HTTP 610 it calls BaseRequest's refresh with itself, and onRefresh resends the stored index when
 * given code 200. Other HTTP errors are printed, logged to Crashlytics and shown as a retry toast;
 * non-HTTP errors show an offline toast. The listener has no failure callback.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import android.widget.Toast
import com.crashlytics.android.Crashlytics
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class ChangeLangRequest : BaseRequest(), RefreshListener {
    interface ResultListener {
        fun changeLangSuccessed(token: String)
    }

    lateinit var mListener: ResultListener
    var mLangType: Int? = null
    private var mLangIndex: Int = 0

    fun send(listener: ResultListener, langIndex: Int = 0) {
        mListener = listener
        mLangIndex = langIndex
        // Index to lang-type: 0→2, 1→1, 2→4, 3→3, and any other value, e.g. 4 or -1, →0; with the
        // default index 0 the server gets 2.
        when (langIndex) {
            0 -> mLangType = 2
            1 -> mLangType = 1
            2 -> mLangType = 4
            3 -> mLangType = 3
            else -> {
                mLangType = 0
            }
        }
        val map = HashMap<String, String>()
        val wuuid = PreferenceHelper.getInstance().uuid
        // With no stored uuid, wuuid!! throws NullPointerException before any request is made.
        map.put("wenwo-uuid", wuuid!!)
        // Sent as decimal text, e.g. index 2 gives "4".
        map.put("lang-type", mLangType.toString() + "")
        apiService.changeLang(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            mListener.changeLangSuccessed(it.token)
                        },
                        Consumer {
                            if (it is HttpException) {
                                it.printStackTrace()
                                Crashlytics.logException(it)
                                when (it.code()) {
                                    // Passes this object as the RefreshListener, so the retry
                                    // comes back through onRefresh below.
                                    610 -> refresh(this)
                                    else -> Toast.makeText(WenwoApplication.context, R.string.connect_retry, Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                // 네트워크 끊김?
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
    }

    /**
     * mListener is lateinit, so this needs a prior send; any code other than 200 is ignored.
     */
    override fun onRefresh(code: Int) {
        when (code) {
            // The resend passes the stored langIndex, so it sends the language first asked for.
            200 -> send(mListener, mLangIndex)
        }
    }
}
