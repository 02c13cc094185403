/*
 * Uploads an answer to a question as a multipart request. The text and question id become
 * plain-text parts. Each image path is decoded, rotated by its EXIF angle, re-encoded as PNG and
 * wrapped in a body that reports upload progress. The request runs on the IO scheduler, and its
 * result reaches the ResultListener stored by send on the main thread. While the image bodies are
 * written, onProgressUpdate relays each progress value to the event bus as a DialogProgress event.
 * An HTTP 610 failure is handed to refresh with this request as the listener, and other failures
 * show a toast.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.ProgressRequestBody
import com.drabevan.wenwo.dev.wenwo_android.http.models.PostAnswerResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterAnswer
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.ImageUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.HttpException

import timber.log.Timber

class RegisterAnswerRequest : BaseRequest(), ProgressRequestBody.UploadCallbacks, RefreshListener {
    private lateinit var mMap: MutableMap<String, RequestBody>
    private lateinit var mImages: Array<MultipartBody.Part?>
    private var mResultListener: ResultListener? = null

    interface ResultListener {
        fun onRegisterSucceed(result: PostAnswerResult)

        fun onRegisterFailed()
    }

    fun send(listener: ResultListener, data: RegisterAnswer) {
        mResultListener = listener
        // Both maps and the image array are rebuilt on every send, so a second call replaces the
        // parts of the first.
        mMap = HashMap<String, RequestBody>()
        loggingData(data)

        // text
        val textBody = RequestBody.create(MediaType.parse("text/plain"), data.text)
        // questionId
        val qidBody = RequestBody.create(MediaType.parse("text/plain"), data.qeuestionId.toString())

        mMap["question-id"] = qidBody
        mMap["text"] = textBody

        // image
        val images = data.images

        // An empty image list still sends the request, just with no image parts. The NoFileEvent
        // is posted through the main looper so bus subscribers receive it on the main thread.
        if (images.isEmpty()) Handler(Looper.getMainLooper()).post({
            BusProvider.getInstance().post(BusProvider.NoFileEvent())
        })

        // There is one slot per path, in the same order, and a null path leaves its slot null.
        // Index and count tie progress to one image: the second of three images is sent with index
        // 1 and count 3.
        mImages = arrayOfNulls(images.size)
        for (i in 0 until images.size) {
            val file = images[i]
            mImages[i] = getBodyFromImage("images", file, i, images.size)
        }

        apiService.postAnswer(mMap, mImages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            mResultListener?.onRegisterSucceed(result)
                        },
                        { e ->
                            e.printStackTrace()
                            // The failure callback runs for every error, including 610, before the
                            // refresh or the toast.
                            mResultListener?.onRegisterFailed()

                            if (e is HttpException) {
                                when (e.code()) {
                                    // 610 is answered with a refresh instead of an error toast
                                    610 -> refresh(this)

                                    else ->
                                        Toast.makeText(WenwoApplication.context, R.string.err_common_server, Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
    }

    /**
     * Returns null for a null path without touching the file. Otherwise the whole image is decoded
     * and encoded in memory on the thread that called send, before the request is subscribed. The
     * given name is used as both the form field and the file name.
     */
    private fun getBodyFromImage(name: String, path: String?, index: Int, count: Int): MultipartBody.Part? {
        if (path == null) {
            return null
        }

        val angle = ImageUtil.getExifRotation(path)
        val bitmap = ImageUtil.decodeScaledRotated(path, angle)
        val bytes = ImageUtil.bitmapToPngBytes(bitmap)
        val body = ProgressRequestBody(bytes, this, index, count)
        return MultipartBody.Part.createFormData(name, name, body)
    }

    companion object {
        private val TAG = RegisterAnswerRequest::class.java.simpleName
    }

    private fun loggingData(answer: RegisterAnswer) {
        Timber.d("text = ${answer.text}")
        Timber.d("question-id = ${answer.qeuestionId.toString()}")
    }

    override fun onProgressUpdate(progress: Int) {
        BusProvider.getInstance().post(BusProvider.DialogProgress(progress))
    }

    override fun onError() {
    }

    override fun onFinish() {
    }

    override fun onRefresh(code: Int) {

    }
}
