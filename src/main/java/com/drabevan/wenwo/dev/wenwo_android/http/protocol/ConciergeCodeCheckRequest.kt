/*
 * Sends a concierge code and a brand id through apiService.conciergeCodeCheck and reports the
 * outcome to a ResultListener as a status string. The call runs on the IO scheduler, and its
 * callbacks arrive on the Android main thread. A success always reports "200". HTTP 601, 620 and
 * 604 pass through unchanged, and every other failure is reported as "404" with a toast. onRefresh
 * is empty, so nothing is retried.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.util.Log
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.ConciergeCodeCheck
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class ConciergeCodeCheckRequest : BaseRequest() , RefreshListener{

    /**
     * Set again by each send and read only when a result arrives, so a pending earlier call
     * reports to the most recent listener.
     */
    lateinit var mResultListener : ResultListener

    lateinit var mCode : String
    lateinit var mBrandId : String

    interface ResultListener {
        fun onConciergeCodeCheckConfirm(code : String)
        fun onConciergeCodeCheckNotConfirm(code : String)
    }

    fun send(listener : ResultListener, code : String, brandId : String){
        mResultListener = listener

        mCode = code
        mBrandId = brandId

        Log.d(TAG, "여기걸린다걸려 $mCode")

        apiService.conciergeCodeCheck(mCode, mBrandId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<ConciergeCodeCheck>{
                    // The ConciergeCodeCheck body is not examined, so any successful emission
                    // counts as confirmed.
                    mResultListener.onConciergeCodeCheckConfirm("200")
                },
                Consumer<Throwable> {
                    if(it is HttpException){
                        // The status is matched as text. For example, a 620 response calls
                        // NotConfirm("620") and returns before the fallback below.
                        when(it.code().toString()){
                            "601" ->{
                                Log.e(TAG, "여기걸린다걸려 ${it.code()}")
                                mResultListener.onConciergeCodeCheckNotConfirm("601")
                                return@Consumer
                            }
                            "620" ->{
                                mResultListener.onConciergeCodeCheckNotConfirm("620")
                                return@Consumer
                            }
                            "604" ->{
                                Log.e(TAG, "여기걸린다걸려 ${it.code()}")
                                mResultListener.onConciergeCodeCheckNotConfirm("604")
                                return@Consumer
                            }
                        }
                        // Any other status, for example 500, ends here and is reported as "404".
                        // The real code appears only in the log.
                        Log.e(TAG, "code : ${it.code()}")
                        mResultListener.onConciergeCodeCheckNotConfirm("404")
                        Toast.makeText(WenwoApplication.context, R.string.contents_detail_error_400, Toast.LENGTH_SHORT).show()
                        return@Consumer
                    }
                    // Non-HTTP errors also report "404", so the only difference the user sees is
                    // the toast text.
                    mResultListener.onConciergeCodeCheckNotConfirm("404")
                    Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                }
            )
    }

    override fun onRefresh(code: Int) {
    }

    companion object {
        private val TAG = ConciergeCodeCheckRequest::class.java.simpleName
    }
}
