/*
 * Loads a list of Contents for an id and a type, both sent to the API as strings, and reports it
 * on the main thread through one of three ResultListener callbacks. send picks
 * getContentsSuccessed or appendContentsSuccessed by the id, and refreshDatas reports through
 * refreshContentsSuccessed. Both methods store listener, id and type in shared fields before
 * subscribing. On HTTP 610 they call refresh(this), and onRefresh with code 200 replays the
 * request through send. Other errors only show a toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.annotation.SuppressLint
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

@SuppressLint("CheckResult")
class GetContents: BaseRequest(), RefreshListener {

    lateinit var mListener: ResultListener
    lateinit var mId: String
    lateinit var mType: String

    /**
     * id and type are kept as strings because the API takes strings; onRefresh turns them back
     * with toInt, which parses because they were built from Ints here.
     */
    fun send(listener: ResultListener, id: Int, type: Int) {
        mListener = listener
        mId = id.toString()
        mType = type.toString()

        apiService.getContents(mId, mType)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    response ->

                    if (id == 0) {
                        mListener.getContentsSuccessed(response.contentsList)
                    } else {
                        mListener.appendContentsSuccessed(response.contentsList)
                    }
                },
                        Consumer {
                            t ->
                            if (t is HttpException) {

                                if (t.code() == 610) {
                                    refresh(this)
                                } else {
                                    Toast.makeText(WenwoApplication.context, R.string.msg_error_network, Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        })
    }

    /**
     * A 610 retry started here runs through send, not refreshDatas, so its result arrives via
     * getContentsSuccessed or appendContentsSuccessed instead of refreshContentsSuccessed.
     */
    fun refreshDatas(listener: ResultListener, id: Int, type: Int) {
        mListener = listener
        mId = id.toString()
        mType = type.toString()

        apiService.getContents(mId, mType)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    response ->
                    mListener.refreshContentsSuccessed(response.contentsList)
                },
                        Consumer {
                            t ->
                            if (t is HttpException) {
                                if (t.code() == 610) {
                                    refresh(this)
                                } else {
                                    Toast.makeText(WenwoApplication.context, R.string.msg_error_network, Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        })
    }

    override fun onRefresh(code: Int) {
        if (code == 200) {
            send(mListener, mId.toInt(), mType.toInt())
        }
    }

    interface ResultListener {
        fun getContentsSuccessed(contents: List<Contents>)
        fun appendContentsSuccessed(contents: List<Contents>)
        fun refreshContentsSuccessed(contents: List<Contents>)
    }
}
