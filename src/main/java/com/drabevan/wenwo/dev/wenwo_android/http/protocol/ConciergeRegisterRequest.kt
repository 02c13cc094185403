/*
 * Registers a concierge service by sending a code, a brand id, a start date and a JSON array
 * through apiService.registerConciergeServices, and reports the result to a ResultListener. The
 * work runs on the IO scheduler, and the results are observed on the main thread. A success
 * ignores the AdoptCheck body and only calls onConciergeRegisterationSuccess. Every failure hands
 * the listener a string code. Codes 601, 620 and 604 come with no toast, other HTTP statuses come
 * after an error toast, and non-HTTP errors come as an empty string. onRefresh is empty.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.util.Log
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptCheck
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray

import retrofit2.HttpException

class ConciergeRegisterRequest : BaseRequest(), RefreshListener {

    /**
     * Stored by send and read only inside the callbacks, so results of a still-pending earlier
     * call go to the latest listener.
     */
    lateinit var mResultListener : ResultListener

    /**
     * These copies of send's arguments are only passed straight into the API call in this class.
     */
    lateinit var mCode : String
    lateinit var mBrandId : String
    lateinit var mStartDate : String
    lateinit var mInput : JSONArray

    interface ResultListener {
        fun onConciergeRegisterationSuccess()
        fun onConciergeRegisterationFailed(code : String)
    }

    fun send(listener : ResultListener, code : String, brandId : String, startDate : String, input: JSONArray){
        mResultListener = listener

        mCode = code
        mBrandId = brandId
        mStartDate = startDate
        mInput = input

        Log.d(TAG, "여기걸린다걸려 $mCode")

        apiService.registerConciergeServices(mCode, mBrandId, mStartDate, mInput)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<AdoptCheck>{
                    // Any successful emission counts as a registration. The returned AdoptCheck is
                    // not examined.
                    mResultListener.onConciergeRegisterationSuccess()
                },
                Consumer<Throwable> {
                    if(it is HttpException){
                        // The status is compared as text, so 601, 620 and 604 are matched
                        // individually.
                        when(it.code().toString()){
                            "601" ->{
                                Log.e(TAG, "여기걸린다걸려 ${it.code()}")
                                mResultListener.onConciergeRegisterationFailed("601")
                                return@Consumer
                            }
                            "620" ->{
                                mResultListener.onConciergeRegisterationFailed("620")
                                return@Consumer
                            }
                            "604" ->{
                                Log.e(TAG, "여기걸린다걸려 ${it.code()}")
                                mResultListener.onConciergeRegisterationFailed("604")
                                return@Consumer
                            }
                        }
                        // Other HTTP statuses log, toast and pass the status to the listener.
                        Log.e(TAG, "code : ${it.code()}")
                        Toast.makeText(WenwoApplication.context, R.string.contents_detail_error_400, Toast.LENGTH_SHORT).show()
                        // Unlike the code check request, which maps unmatched statuses to "404",
                        // this passes the real number. For example, a 500 arrives as "500".
                        mResultListener.onConciergeRegisterationFailed(it.code().toString())
                        return@Consumer
                    }
                    // Non-HTTP errors show the offline toast and call the listener with an empty
                    // code.
                    Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                    // A listener that branches on the code has to treat "" as the non-HTTP case.
                    mResultListener.onConciergeRegisterationFailed("")
                }
            )
    }

    override fun onRefresh(code: Int) {
    }

    companion object {
        private val TAG = ConciergeCodeCheckRequest::class.java.simpleName
    }
}
