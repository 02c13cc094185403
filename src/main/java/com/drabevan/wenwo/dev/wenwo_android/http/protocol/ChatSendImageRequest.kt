/*
 * Uploads chat images for a brand. send copies each Uri's path into mTempImages, turns each path
 * into a JPEG multipart part and enqueues chatApiService.conciergeImageChat with the stored token.
 * Each part is a ProgressRequestBody that reports back to this object, and onProgressUpdate posts
 * a DialogProgress event on the bus. Retrofit's callback signals success for successful responses.
 * Other response codes give failure with a retry toast, and a failed call gives failure with an
 * offline toast. resize, getBodyFromImage and getResizeFileImage are separate image helpers that
 * send does not call.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.ProgressRequestBody
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.ImageUtil
import java.io.FileNotFoundException
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChatSendImageRequest : BaseRequest(), ProgressRequestBody.UploadCallbacks, RefreshListener {
    interface ResultListener {
        fun onChatImagePostSuccess()
        fun onChatImagePostFailed()
    }

    private var mResultListener: ResultListener? = null
    private var mBrandId: String = ""
    private var mMessage: String = ""
    private lateinit var mImages: Array<MultipartBody.Part>
    /**
     * mTempImages holds the paths of the current send call only.
     */
    private val mTempImages = arrayListOf<String>()

    /**
     * mResultListener is assigned before enqueue, which is what lets the callbacks below use !! on
     * it.
     */
    fun send(listener: ResultListener, brandId: String, images: ArrayList<Uri>) {
        mResultListener = listener
        mBrandId = brandId
        val body_content_1 = HashMap<String, RequestBody>()
        // This local shadows the parameter: from here on brandId is the text/plain RequestBody
        // passed to conciergeImageChat.
        val brandId = RequestBody.create(MediaType.parse("text/plain"), mBrandId)
        body_content_1.put("brand-id", brandId)

        val token = PreferenceHelper.getInstance().wenwoToken
        // The list is reused across calls, so clearing it keeps paths from an earlier send out of
        // this upload.
        mTempImages.clear()
        for (uri in images) {
            // Only the Uri's path component is kept, and ImageUtil later reads each image by that
            // path string.
            mTempImages.add(uri.path.toString())
        }
        mImages = getBodyFromImages("images", mTempImages)
        chatApiService.conciergeImageChat(token, brandId, mImages).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    mResultListener!!.onChatImagePostSuccess()
                } else {
                    // 613 and other codes differ only in the log tag; both fail the listener and
                    // show the retry toast.
                    when (response.code()) {
                        613 -> {
                            mResultListener!!.onChatImagePostFailed()
                            Log.d("response.code11 : ", response.code().toString() + "")
                            Toast.makeText(WenwoApplication.context, R.string.connect_retry, Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            Log.d("response.code22 : ", response.code().toString() + "")
                            mResultListener!!.onChatImagePostFailed()
                            Toast.makeText(WenwoApplication.context, R.string.connect_retry, Toast.LENGTH_SHORT).show()
                        }

                    }
                }
            }

            // Reached when no HTTP response arrives at all, e.g. the connection fails.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                mResultListener!!.onChatImagePostFailed()
                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Returns null for a null path; otherwise it reads the EXIF rotation, decodes a scaled,
     * rotated bitmap, encodes it as PNG and wraps the bytes in a progress-reporting body with its
     * index and total.
     */
    private fun getBodyFromImage(name: String, path: String?, index: Int, total: Int): MultipartBody.Part? {
        if (path == null) return null
        val orientation = ImageUtil.getExifRotation(path)
        val bitmap = ImageUtil.decodeScaledRotated(path, orientation)
        val output = ImageUtil.bitmapToPngBytes(bitmap)
        val requestBodyFile = ProgressRequestBody(output, this, index, total)
        return MultipartBody.Part.createFormData(name, name, requestBodyFile)
    }

    /**
     * The first decode fills options.outWidth/outHeight. The loop then doubles the sample size
     * while both halved sides stay at least resize. For 4000x3000 with resize 800: 2000x1500
     * passes (size 2), then 750 < 800 stops it, so the image decodes at sample size 2.
     */
    fun resize(context: Context, uri: Uri, resize: Int): Bitmap {
        val sampleSize = 1
        var resizeBitmap: Bitmap? = null
        val options = BitmapFactory.Options()
        try {
            BitmapFactory.decodeStream(context.contentResolver.openInputStream(uri), null, options)

            var width = options.outWidth
            var height = options.outHeight
            var samplesize = sampleSize

            while (true) {
                if (width / 2 < resize || height / 2 < resize)
                    break
                width /= 2
                height /= 2
                samplesize *= 2
            }
            options.inSampleSize = samplesize
            val bitmap = BitmapFactory.decodeStream(context.contentResolver.openInputStream(uri), null, options)
            resizeBitmap = bitmap
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // If the stream cannot be opened, the exception is printed and resizeBitmap stays null, so
        // this !! throws NullPointerException.
        return resizeBitmap!!
    }

    fun getBodyFromImages(paramName: String, images: ArrayList<String>): Array<MultipartBody.Part> {
        val parts = arrayListOf<MultipartBody.Part>()
        for (image in images) {
            val startTimeResizeAndCompressImageBeforeSend = System.currentTimeMillis()
            val compressedImage = ImageUtil.readScaledAsJpeg(image)
            val endTimeResizeAndCompressImageBeforeSend = System.currentTimeMillis()
            // Durations are logged in seconds, e.g. 1500 ms shows as "1.5 초".
            Log.d("resizeAndCompressImageBeforeSend 소요시간 : ", ((endTimeResizeAndCompressImageBeforeSend - startTimeResizeAndCompressImageBeforeSend) / 1000.0).toString() + " 초 ")

            val startTimeProgressRequestBody = System.currentTimeMillis()
            // indexOf returns the first match, so duplicate paths give their parts the same
            // progress index; total is the full list size.
            val reqBody = ProgressRequestBody(compressedImage, this, images.indexOf(image), images.size)
            val endTimeProgressRequestBody = System.currentTimeMillis()
            Log.d("ProgressRequestBody 소요시간 : ", ((endTimeProgressRequestBody - startTimeProgressRequestBody) / 1000.0).toString() + " 초 ")

            Log.d("reqBody @@@@@@@@@@@ ", reqBody.toString() + "")
            // paramName serves as both the form field name and the file name of every part.
            val part = MultipartBody.Part.createFormData(paramName, paramName, reqBody)
            parts.add(part)
        }


        Log.d("parts ->", parts.toString() + "")
        return parts.toTypedArray()
    }

    /**
     * The returned single part holds only the file_route text, used as both field name and value;
     * the decoded bitmap is not included in it.
     */
    fun getResizeFileImage(file_route: String, decodeSample: Int, resizeWeight: Int, resizeHeight: Int): Array<MultipartBody.Part> {
        val parts = arrayListOf<MultipartBody.Part>()

        val opt = BitmapFactory.Options()
        opt.inSampleSize = decodeSample
        val bitmap = BitmapFactory.decodeFile(file_route, opt)
        Bitmap.createScaledBitmap(bitmap, resizeWeight, resizeHeight, true)//크기는 조정하고 필터는 킨다.

        val proFileImg = file_route

        val part = MultipartBody.Part.createFormData(proFileImg, proFileImg)
        parts.add(part)
        return parts.toTypedArray()
    }

    /**
     * Does nothing, so this request is never retried through the refresh path.
     */
    override fun onRefresh(code: Int) {

    }

    /**
     * Forwards each upload percentage from ProgressRequestBody to bus subscribers of
     * DialogProgress.
     */
    override fun onProgressUpdate(percentage: Int) {
        BusProvider.getInstance().post(BusProvider.DialogProgress(percentage))
    }

    override fun onError() {
    }

    override fun onFinish() {
    }
}
