/*
 * Updates push notification settings by posting a small map through a Retrofit Call, with one send
 * method per setting. Every method enqueues the shared mCallback, which reports success to the
 * constructor's listener, calls refresh on a 610 status and shows a toast on other errors. Each
 * method first records a mSendType code and its arguments in fields. After code 200, onRefresh
 * uses them to replay the latest call. Because these fields are shared, starting a second update
 * before a refresh completes means only the second one is replayed.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class PushSettingPost(listener: ResultListener) : BaseRequest(), RefreshListener {
    val mResultListener: ResultListener = listener

    /**
     * Builds the range from hour strings, e.g. start "9" and end "18" give "[9:00:00,18:00:00]";
     * the hours are not padded.
     */
    fun makeTimeFormat(start: String, end: String): String {
        val result = "[" + start + ":00:00," + end + ":00:00]"

        return result
    }

    interface ResultListener {
        fun pushSettingSuccessed()
    }


    /**
     * Holds 0 to 7, naming the method that onRefresh replays; it is null before any send, which
     * makes onRefresh do nothing.
     */
    var mSendType: Int? = null


    /**
     * Lateinit and set only by sendDisturbTime and sendPushDir, which are also the only replay
     * paths that read them.
     */
    lateinit var mStart: String
    lateinit var mEnd: String
    lateinit var mString: String


    var mCount = 0


    /**
     * Shared by sendAllAlarm, sendNewAlarm and sendDisturbAlarm; on replay, only the method named
     * by mSendType reads it.
     */
    var mBool = false


    val mCallback = object : Callback<Any> {
        override fun onResponse(call: Call<Any>?, response: Response<Any>?) {
            if (response!!.isSuccessful) {
                mResultListener.pushSettingSuccessed()
            } else {
                when (response.code()) {
                    610 -> {
                        refresh(this@PushSettingPost)
                        return
                    }
                    else -> {
                        Toast.makeText(WenwoApplication.context, R.string.unavailable_network, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        override fun onFailure(call: Call<Any>?, t: Throwable?) {
            Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends no keys; type 0 makes onRefresh replay this unchanged.
     */
    fun send() {
        mSendType = 0
        val map = HashMap<String, String>()

        val call = apiService.postPushSetting(map)
        call.enqueue(mCallback)
    }


    fun sendAllAlarm(bool: Boolean) {
        mSendType = 1
        mBool = bool
        val map = HashMap<String, String>()
        // Booleans go to the server as "t" or "f".
        if (bool) {
            map.put("is-push-on", "t")
        } else if (!bool) {
            map.put("is-push-on", "f")
        }

        val call = apiService.postPushSetting(map)
        call.enqueue(mCallback)
    }


    fun sendNewAlarm(bool: Boolean) {
        mSendType = 2
        mBool = bool
        val map = HashMap<String, String>()
        if (bool) {
            map.put("is-answerer-push-on", "t")
        } else if (!bool) {
            map.put("is-answerer-push-on", "f")
        }
        val call = apiService.postPushSetting(map)
        call.enqueue(mCallback)
    }

    fun sendDisturbAlarm(bool: Boolean) {
        mSendType = 3
        mBool = bool
        val map = HashMap<String, String>()
        if (bool) {
            map.put("do-not-disturb-time-on", "t")
        } else if (!bool) {
            map.put("do-not-disturb-time-on", "f")
        }
        val call = apiService.postPushSetting(map)
        call.enqueue(mCallback)
    }

    fun sendPushCount(count: Int) {
        mSendType = 4
        mCount = count
        val map = HashMap<String, String>()
        map.put("answerer-push-count", count.toString())

        val call = apiService.postPushSetting(map)
        call.enqueue(mCallback)

    }

    fun sendPushDir(string: String) {
        mSendType = 5
        mString = string
        val map = HashMap<String, String>()
        map.put("answerer-push-directory", string)

        val call = apiService.postPushSetting(map)
        call.enqueue(mCallback)

    }

    fun sendDisturbTime(start: String, end: String) {
        mSendType = 6
        mStart = start
        mEnd = end
        val map = HashMap<String, String>()

        // Both strings must parse as integers, or NumberFormatException is thrown before anything
        // is sent. The range is always posted in ascending order, and the flag marks a swap: start
        // "22" with end "6" posts "[6:00:00,22:00:00]" with "t", while "9" with "18" posts
        // "[9:00:00,18:00:00]" with "f". Equal hours count as not reversed.
        if (Integer.parseInt(start) > Integer.parseInt(end)) {
            map.put("is-do-not-disturb-time-reverse", "t")
            map.put("do-not-disturb-time", makeTimeFormat(end, start))
        } else {
            map.put("is-do-not-disturb-time-reverse", "f")
            map.put("do-not-disturb-time", makeTimeFormat(start, end))
        }
        val call = apiService.postPushSetting(map)
        call.enqueue(mCallback)

    }


    fun sendLangType() {
        mSendType = 7
        val map = HashMap<String, String>()

        // Maps the locale string to a lang-type code, e.g. "ko_KR" gives 2; a locale such as
        // "en_US" gives 0 and adds a lang key holding that string.
        val lang = when (WenwoApplication.context.resources.configuration.locale.toString()) {
            "zh_HK" -> {
                4
            }
            "zh_CN" -> {
                1
            }
            "zh_TW" -> {
                3
            }
            "ko_KR" -> {
                2
            }
            else -> {
                // Other locales are sent as-is with lang-type 0
                map.put("lang", WenwoApplication.context.resources.configuration.locale.toString())
                0
            }
        }
        Timber.d("Lang = " + WenwoApplication.context.resources.configuration.locale.toString())
        map.put("lang-type", lang.toString())
        val call = apiService.postPushSetting(map)
        call.enqueue(mCallback)
    }

    override fun onRefresh(code: Int) {
        when (code) {
            200 -> {
                // Replays with the stored arguments, so type 6 reparses the saved hours and type 7
                // reads the locale again.
                when (mSendType) {
                    0 -> send()
                    1 -> sendAllAlarm(mBool)
                    2 -> sendNewAlarm(mBool)
                    3 -> sendDisturbAlarm(mBool)
                    4 -> sendPushCount(mCount)
                    5 -> sendPushDir(mString)
                    6 -> sendDisturbTime(mStart, mEnd)
                    7 -> sendLangType()
                }

            }
        }
    }
}
