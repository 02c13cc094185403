/*
 * Builds the query for a content search, adds the word's other Chinese script form when it
 * differs, and returns the API call as a Single subscribed on the IO scheduler. Errors still reach
 * the subscriber. On the way, HTTP 610 calls refresh with this object as listener, and any other
 * HTTP error shows a short toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsResults
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.zqc.opencc.android.lib.ChineseConverter
import com.zqc.opencc.android.lib.ConversionType
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class SearchContentsRequest : BaseRequest(), RefreshListener {
    override fun onRefresh(code:Int) {

        TODO("not implemented")
    }

    fun getObservable(lastId : String, word:String, type:String): Single<ContentsResults> {

        val options = mutableMapOf<String, String>()
        options["last-contents-id"] = lastId
        options["type"] = type
        options["word"] = word


        // If the TW2S result equals the word, the S2TW form is added only when it differs.
        // Otherwise the TW2S form is added. A word with no convertible characters gets no
        // the-other-word entry.
        val traditional: String = ChineseConverter.convert(word, ConversionType.TW2S, WenwoApplication.context)
        if (word == traditional) {
            val simple: String = ChineseConverter.convert(word, ConversionType.S2TW, WenwoApplication.context)
            if (word != simple) options["the-other-word"] = simple
        } else {
            options["the-other-word"] = traditional
        }



        return apiService.searchContents(options).subscribeOn(Schedulers.io()).doOnError {

            if ( it is HttpException ){
                if (it.code() == 610){
                    refresh(this)
                }
                else {
                    // doOnError runs on the IO thread, so the toast is posted to the main looper.
                    Handler(Looper.getMainLooper()).post { Toast.makeText(WenwoApplication.context,"Network Offline", Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

}
