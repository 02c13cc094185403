/*
 * Builds a query map from a ContentsCategoryCheck and asks apiService.getContentsViewCheck for a
 * ContentsViewCheckResult, which goes to the ResultListener on the main thread. Only the non-empty
 * fields of the category are sent, each under a fixed "categoryN" key. An HTTP 610 calls
 * refresh(this). onRefresh with 200 then calls send again with the saved listener and category, so
 * mListener and mTime must stay set for that retry. Other failures only show a toast, because the
 * listener has no failure callback.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.text.TextUtils
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsCategoryCheck
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsViewCheckResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class ContentsViewCheckRequest : BaseRequest(), RefreshListener {

    /**
     * Kept as a field, together with mTime, because onRefresh resends from these values after a
     * refresh.
     */
    lateinit var mListener : ResultListener
    lateinit var mTime : ContentsCategoryCheck
    interface ResultListener {
        fun viewCheckSuccessed(result : ContentsViewCheckResult)
    }

    fun send(listener: ResultListener, time : ContentsCategoryCheck){
        mListener = listener
        mTime = time

        // The mapping is fixed: id goes under "category-1", name under "category0", and so on up
        // to updatedAt under "category10". TextUtils.isEmpty treats null and "" alike, so such a
        // field leaves its key out of the map. A null fails the check before its !! is reached.
        val params = HashMap<String, String>()

        if(!TextUtils.isEmpty(time.id))
            params.put("category-1", time.id!!)
        if(!TextUtils.isEmpty(time.name))
            params.put("category0", time.name!!)
        if(!TextUtils.isEmpty(time.code))
            params.put("category1", time.code!!)
        if(!TextUtils.isEmpty(time.parentCode))
            params.put("category2", time.parentCode!!)
        if(!TextUtils.isEmpty(time.depth))
            params.put("category3", time.depth!!)
        if(!TextUtils.isEmpty(time.iconUrl))
            params.put("category4", time.iconUrl!!)
        if(!TextUtils.isEmpty(time.colorCode))
            params.put("category5", time.colorCode!!)
        if(!TextUtils.isEmpty(time.sortOrder))
            params.put("category6", time.sortOrder!!)
        if(!TextUtils.isEmpty(time.active))
            params.put("category7", time.active!!)
        if(!TextUtils.isEmpty(time.description))
            params.put("category8", time.description!!)
        if(!TextUtils.isEmpty(time.createdAt))
            params.put("category9", time.createdAt!!)
        if(!TextUtils.isEmpty(time.updatedAt))
            params.put("category10", time.updatedAt!!)


        apiService.getContentsViewCheck(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<ContentsViewCheckResult> {
                    mListener.viewCheckSuccessed(it)
                },
                Consumer<Throwable> {
                    // The stack trace is printed for every error before it is classified.
                    it.printStackTrace()
                    when(it){
                        is HttpException -> {
                            when{
                                // 610: refresh first, onRefresh then resends the request
                                it.code() == 610 -> {
                                    refresh(this)
                                }
                                else ->{
                                    Toast.makeText(WenwoApplication.context, R.string.contents_detail_error_400, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        else -> {
                            Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            )
    }

    /**
     * Only code 200 resends. Any other code ends the request silently, and the listener is never
     * called. Each further 610 on the resent request starts another refresh.
     */
    override fun onRefresh(code: Int) {
        when(code){
            200 -> {
                // The parameter map is rebuilt from the stored category on every resend.
                send(mListener, mTime)
            }
        }
    }
}
