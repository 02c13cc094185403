/*
 * Updates the user's profile through one multipart request: an optional nickname, a profile-update
 * flag and an optional profile image sent as PNG. Text parts and the file part are kept in
 * separate maps that are rebuilt on each send. Results reach the ResultListener on the main
 * thread. HTTP 615 is reported as a duplicate nickname, and other failures call onModifyInfoFailed
 * with a toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.ImageUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.HttpException

class SaveNickNameRequest() : BaseRequest(), RefreshListener {

    private lateinit var mTextMap: MutableMap<String, RequestBody>
    private lateinit var mFileMap: MutableMap<String, RequestBody>

    private var mResultListener: ResultListener? = null

    interface ResultListener {
        fun onModifyInfoSucceed()
        fun onModifyInfoFailed()
        fun onNickNameDuplicated()
    }

    fun send(
            listener: ResultListener,
            bitmap: Bitmap?,
            nickName: String?,
            isProfileUpdate: Boolean
    ) {
        mResultListener = listener
        mTextMap = HashMap()
        mFileMap = HashMap()

        // nickname
        if (!TextUtils.isEmpty(nickName)) {
            val nickNameBody = RequestBody.create(MediaType.parse("text/plain"), nickName)
            mTextMap["nickname"] = nickNameBody
        }
        // profile-update
        val profileImageBody = RequestBody.create(MediaType.parse("text/plain"), isProfileUpdate.toString())

        mTextMap["profile-update"] = profileImageBody

        // profile image
        bitmap?.let {
            val bytes = ImageUtil.bitmapToPngBytes(bitmap)
            val requestFile = RequestBody.create(MediaType.parse("image/png"), bytes)
            // Yields profile-image"; filename="profile-image. When Retrofit places this key inside
            // name="..." of the part's Content-Disposition header, the part also carries a
            // filename.
            val fileName = String.format("%1\$s\"; filename=\"%1\$s",
                    "profile-image")
            mFileMap.put(fileName, requestFile)
            // The caller's bitmap is recycled once encoded and must not be drawn or reused after
            // send.
            it.recycle()
        }

        // Runs on the IO scheduler with callbacks on the main thread; the response body is not
        // read.
        apiService.postMyInfo(mTextMap, mFileMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { responseBody ->
                            mResultListener?.onModifyInfoSucceed()
                        },
                        { error ->
                            if (error is HttpException) {
                                // A 615 only calls onNickNameDuplicated, with no failure callback
                                // and no toast.
                                when (error.code()) {
                                    // 615: the nickname is already taken
                                    615 -> mResultListener?.onNickNameDuplicated()

                                    else -> {
                                        mResultListener?.onModifyInfoFailed()
                                        Toast.makeText(WenwoApplication.context, R.string.err_common_server, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            } else {
                                mResultListener?.onModifyInfoFailed()
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
    }

    override fun onRefresh(code: Int) {
    }

    companion object {
        private val TAG = SaveNickNameRequest::class.java.simpleName
    }
}
