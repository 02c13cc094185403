/*
 * Fetches a page of not-adopted questions, filtered by location fields and a directory and
 * starting after a given question id, and hands it to a ResultListener on the main thread. send
 * stores its arguments before calling the API so that onRefresh can replay the same query. On
 * success, each non-null item's title and content pass through Utils.convertToLocaleChinese before
 * delivery, and a MixPanel event is logged. On failure the listener is told first. After that,
 * HTTP 610 calls refresh(this), other HTTP codes show a request-failed toast, and non-HTTP errors
 * show an offline toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.text.TextUtils
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.NotAdoptQuestionList
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class NotAdoptedQuestionListRequest : BaseRequest(), RefreshListener{

    /**
     * These are copies of send's arguments, and onRefresh reads them to rebuild the same request,
     * so they must be set before the API call.
     */
    private var mLast_question_id: Int=0
    private var mLat: String? = null
    private var mLon: String? = null
    private var mSi: String? = null
    private var mGu: String? = null
    private var mDong: String? = null
    private var mDirectory: Int? = null
    private var mListener: ResultListener? = null

    fun send(listener: ResultListener?, last_question_id: Int, lat: String?,
             lon: String?, si: String?, gu: String?, dong: String?, directory: Int?){
        mListener = listener
        mLast_question_id = last_question_id
        mLat = lat
        mLon = lon
        mSi = si
        mGu = gu
        mDong = dong
        mDirectory = directory
        apiService
                .notAdoptQuestionList(last_question_id, lat, lon, si, gu, dong, directory)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    for(item in it.notadopted_question_list){
                        if(item!=null){
                            // TextUtils.isEmpty is true for null as well as empty text, so missing
                            // titles or contents are left as they are.
                            if (!TextUtils.isEmpty(item.questionTitle)) item.questionTitle = Utils.convertToLocaleChinese(item.questionTitle)
                            if (!TextUtils.isEmpty(item.questionContent)) item.questionContent = Utils.convertToLocaleChinese(item.questionContent)
                        }
                    }
                    mListener?.onRequestSuccessed(it)
                    MixPanel.trackTwoPropertyEvent("item_category", "question", "sub_type", "not_adopted", this.javaClass.simpleName, "view_item_list")
                }, {
                    // This runs before the 610 check, so on a retry the listener first gets
                    // onRequestFailed and may later get onRequestSuccessed from the new request.
                    mListener?.onRequestFailed()
                    if (it is HttpException){
                        when(it.code()){
                            // 610: refresh, then retry in onRefresh
                            610-> {
                                refresh(this)
                            }
                            else-> Toast.makeText(WenwoApplication.context,
                                    R.string.request_failed, Toast.LENGTH_SHORT).show()
                        }
                    }else {
                        Toast.makeText(WenwoApplication.context,
                        "Network Offline", Toast.LENGTH_SHORT).show()
                    }
                })

    }

    override fun onRefresh(code: Int) {
        when(code){
            200->{
                // Only code 200 triggers a retry, on a fresh instance with the saved arguments;
                // any other code ends here and nothing further is reported.
                NotAdoptedQuestionListRequest().send(mListener, mLast_question_id, mLat, mLon, mSi, mGu, mDong, mDirectory)
            }
        }
    }

    interface ResultListener{
        fun onRequestSuccessed(notAdoptQuestionList: NotAdoptQuestionList?)
        fun onRequestFailed()
    }

    companion object {
        private val TAG = NotAdoptedQuestionListRequest::class.java.simpleName
    }

}
