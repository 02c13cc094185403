/*
 * Sends a type index, plus optional start and end dates when the index is 2, to the travel_plan
 * endpoint, and calls onInterestingSuccess on the main thread when the call succeeds. The class
 * keeps no fields and does not implement RefreshListener, so nothing is retried. Each failure
 * prints a stack trace and shows a toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class TravelPlanRequest : BaseRequest() {

    interface ResultListener {
        fun onInterestingSuccess()

    }

    fun send(listener: ResultListener, index : Int,startDate:String?,endDate:String?) {

        val param = HashMap<String, String>()
        // type is the decimal text of index. For example, 2 is sent as "2".
        param["type"] = index.toString()

        // Dates are read only when index is 2. A null date leaves out its key, and for any other
        // index both dates are ignored even if given.
        if(index == 2){
            startDate?.let { param.put("start-date", it) }
            endDate?.let { param.put("end-date", it) }
        }

        apiService.travel_plan(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The response body is not passed on. Success is signalled with no data.
                    listener.onInterestingSuccess()

                }, { e ->
                        e.printStackTrace()
                    when(e){
                        is HttpException->{
                            when (e.code()){
                                // HTTP 610 shows the same network_err toast as every other HTTP
                                // code, and no token refresh is attempted.
                                610 -> {
                                    Toast.makeText(WenwoApplication.context,R.string.network_err,Toast.LENGTH_SHORT).show()

                                }
                                else ->{
                                    Toast.makeText(WenwoApplication.context, R.string.network_err, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        else->{
                            Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                        }
                    }
                })

    }



}
