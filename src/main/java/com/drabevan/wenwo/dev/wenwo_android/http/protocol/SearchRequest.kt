/*
 * Sends a paged, optionally location-filtered search and hands results to a ResultListener. send
 * stores its listener and data in fields before building the query, so that onRefresh can replay
 * the same request. The response is mapped on a new thread, where each item's title and content
 * are converted, and is then delivered on the main thread. A page above 0 goes to
 * getNextPageSuccessed. Otherwise searchSuccessed is called and analytics events are logged. HTTP
 * 610 triggers refresh, and other HTTP errors show a toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.SearchResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.HomeFragmentFlag
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.zqc.opencc.android.lib.ChineseConverter
import com.zqc.opencc.android.lib.ConversionType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber

class SearchRequest : BaseRequest(),RefreshListener{


    //search data
    data class Search (
        var word: String?,
        var page: Int?,
        var directory: Int?,
        var lat: String?,
        var lon: String?,
        var si: String?,
        var gu: String?,
        var dong: String?
    )

    /**
     * Last listener and query given to send, reused by onRefresh and read again in the success
     * callback.
     */
    var mListener : ResultListener?= null
    var mData : Search?= null


    override fun onRefresh(code:Int) {

        // Only code 200 resends the stored request. Any other code does nothing.
        when(code){
            200 -> {
                send(mListener,mData)
            }
        }

    }

    fun send(listener : ResultListener?, data: Search?){

        var listener  = listener
        var data  = data

        // Stored before the request goes out, so a 610 refresh replays exactly this search.
        mListener = listener
        mData = data

        //options
        val options = mutableMapOf<String, String>()
        Timber.d(data.toString())
        // A null data sends an empty option map. A null field is left out rather than sent as
        // empty.
        data?.let {
            // Same rule as content search: the word always goes in, plus the other script form
            // only when conversion changes it.
            data.word?.let {option ->
                options["word"] = option

                val traditional: String = ChineseConverter.convert(data.word, ConversionType.TW2S, WenwoApplication.context)
                if (data.word == traditional) {
                    val simple: String = ChineseConverter.convert(data.word, ConversionType.S2TW, WenwoApplication.context)
                    if (data.word != simple) options["the-other-word"] = simple
                } else {
                    options["the-other-word"] = traditional
                }
            }
            data.page?.let {option ->
                options["page"] = option.toString()
            }
            data.directory?.let {option ->
                options["directory"] = option.toString()
            }
            data.lat?.let {option ->
                options["lat"] = option
            }
            data.lon?.let {option ->
                options["lon"] = option
            }
            // si, gu and dong are skipped when empty or whitespace, e.g. "" or " ", while lat and
            // lon are sent whenever non-null.
            data.si?.let {option ->
                if (!option.isNullOrBlank()) options["si"] = option
            }
            data.gu?.let {option ->
                if (!option.isNullOrBlank()) options["gu"] = option
            }
            data.dong?.let {option ->
                if (!option.isNullOrBlank()) options["dong"] = option
            }
        }
        Timber.d(data.toString())
        //请求网络
        apiService.search(options).subscribeOn(Schedulers.newThread()).map {

            // Runs on the new thread before observeOn, so the list reaches the listener already
            // converted.
            for(item in it.list){
                item.title =  Utils.convertToLocaleChinese(item.title)
                item.content =  Utils.convertToLocaleChinese(item.content)
            }

            return@map it

        }.observeOn(AndroidSchedulers.mainThread()).subscribe(

            {

                // Reads the field at callback time, so if send was called again before this
                // response arrived, the page checked is the newer call's.
                val data1 = mData

                // Page 0 is a new search and takes the branch below. Any higher page is appended
                // via getNextPageSuccessed with no analytics.
                if (data1?.page!! > 0){

                    mListener?.getNextPageSuccessed(it.list)

                }else{

                    MixPanel.trackTwoPropertyEvent("search_term",data!!.word!!.trim(),"type","home",javaClass.simpleName,"search")
                    Timber.tag(javaClass.simpleName).d("newsfeed & ask search data : ${data!!.word!!.trim()}")

                    mListener?.searchSuccessed(it.list)

                    // Picks the view_search_results type. With first flag and third flag set it is
                    // q_hot_question. With the first flag only it is q_home_newsfeed. With the
                    // second flag only it is q_home_not_adopted. With neither flag set, no event
                    // is sent.
                    if (HomeFragmentFlag.Companion.getFirstFlag()){
                        if (HomeFragmentFlag.Companion.getThirdFlag()){
                            MixPanel.trackTwoPropertyEvent("search_term",data!!.word!!.trim(),"type","q_hot_question",javaClass.simpleName,"view_search_results")
                            Timber.tag(javaClass.simpleName).d("q_hot_question view_search_results : ${data!!.word!!.trim()}")

                        }else{
                            MixPanel.trackTwoPropertyEvent("search_term",data!!.word!!.trim(),"type","q_home_newsfeed",javaClass.simpleName,"view_search_results")
                            Timber.tag(javaClass.simpleName).d("q_home_newsfeed view_search_results : ${data!!.word!!.trim()}")

                        }

                    }else if (HomeFragmentFlag.Companion.getSecondFlag()){

                        MixPanel.trackTwoPropertyEvent("search_term",data!!.word!!.trim(),"type","q_home_not_adopted",javaClass.simpleName,"view_search_results")
                        Timber.tag(javaClass.simpleName).d("q_home_not_adopted view_search_results : ${data!!.word!!.trim()}")
                    }
                }


            },{
                // Only HttpException is handled, and other errors pass with no callback or toast.
                // The listener is not notified in either branch.
                if ( it is HttpException ){

                    when (it.code()){
                        610 ->{
                            refresh(this)
                        }

                        else -> {
                            Timber.tag(javaClass.simpleName).d("searchrequest error -> ${it.code()}")
                            // Shown directly because observeOn has moved this callback to the main
                            // thread.
                            Toast.makeText(WenwoApplication.context,"Network Offline", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            },{

            }
        )
    }


    /**
     * Callbacks run on the main thread: searchSuccessed for page 0 and getNextPageSuccessed for
     * later pages.
     */
    interface ResultListener{
        fun searchSuccessed(list:MutableList<SearchResult.SearchData>)
        fun searchFailed()
        fun getNextPageSuccessed(list:MutableList<SearchResult.SearchData>)
    }

    companion object {

        val TAG = this::class.java.simpleName

    }

}
