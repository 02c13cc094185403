/*
 * Uploads a content post as one multipart request. send reads the image URLs of the first saved
 * ContentsSave row from Realm and encodes the main image and any extra images as parts. putDatas
 * builds the text fields from the ContentsData. The call runs on an IO thread, and the listener is
 * told of success or failure on the main thread. Upload progress from ProgressRequestBody is
 * posted to the bus as DialogProgress events, and onRefresh repeats send with the stored listener
 * and data.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.util.Log

import com.crashlytics.android.Crashlytics
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave
import com.drabevan.wenwo.dev.wenwo_android.http.ProgressRequestBody
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsData
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.ImageUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PostContentsRequest : BaseRequest(), ProgressRequestBody.UploadCallbacks, RefreshListener {


    /**
     * Opened lazily on the first send and reused on later sends and on retries from onRefresh.
     */
    lateinit var mRealm: Realm
    /**
     * Holds every ContentsSave row, but only index 0 is read, so an empty table makes result[0]!!
     * throw.
     */
    lateinit var result: RealmResults<ContentsSave>

    interface ResultListener {
        fun postContentsSuccessed()
        fun postContentsFailed()
    }

    lateinit var mListener: ResultListener
    lateinit var mData: ContentsData

    fun send(listener: ResultListener, data: ContentsData) {
        val start = System.currentTimeMillis()

        if (!this::mRealm.isInitialized) {
            mRealm = Realm.getDefaultInstance()
        }
        val resultImages: MutableList<String> = mutableListOf()
        // Copies row 0's image URLs inside a Realm transaction. The later reads of result happen
        // outside it.
        mRealm.executeTransaction { realm ->
            result = realm.where(ContentsSave::class.java).findAll()
            Log.d(TAG, "result[0]!! ratio -> " + result[0]!!.memo)
            // Loops over the images of row 0.
            for (i in 0 until result[0]!!.images.size) {
                if (result[0]!!.images.size != 0) {
                    Log.d("resultimages", result.toList().toString())
                    resultImages.add(i, result[0]!!.images[i]!!.url)
                }
            }
        }

        mListener = listener
        mData = data
        // Forced to 0 on every send, matching the constant "directory" field written by putDatas.
        data.directory = 0
        val fields = HashMap<String, RequestBody>()

        val finalImages: MutableList<String> = mutableListOf()
        // Lists row 0's image URLs in stored order. These paths are read and encoded as the extra
        // image parts.
        for (i in 0 until result[0]!!.images.size) {
            finalImages.add(result[0]!!.images[i]!!.url)
        }
        Log.d(TAG, "finalImages size : " + finalImages.size)
        Log.d(TAG, "finalImages size : " + finalImages.size)


        val finalImage: Array<MultipartBody.Part>?
        val finalMainImage: MultipartBody.Part

        // Only one side carries progress. With no extra images, the main image reports as part 0
        // of 1. Otherwise each extra image reports its own index, and the main PNG is sent without
        // progress.
        if (result[0]!!.images.size == 0) {
            finalMainImage = getBodyFromImageWithProgress("main-image", data.mainImage!!)
            finalImage = null
        } else {
            finalMainImage = getBodyFromImage("main-image", data.mainImage!!)
            finalImage = getBodyFromImages("images", finalImages)
            Log.d(TAG, "finalImage : " + finalImages.size)
        }



        // Must run before the call: it fills fields and also replaces
        // WenwoApplication.contentsData with mData.
        putDatas(fields)
        apiService.postContents(fields, finalMainImage, finalImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mListener.postContentsSuccessed()
                }, { e ->
                    e.printStackTrace()
                    Crashlytics.logException(e)
                    mListener.postContentsFailed()
                })

        // Taken right after subscribe, so the logged time covers image encoding and request setup,
        // not the server reply.
        val end = System.currentTimeMillis()

        Log.d("photopicker", "콘텐츠 전송 소요 시간 : " + ((end - start).toDouble() / 1000) + "초")
    }

    /**
     * Sends the scaled image as PNG, using the field name as the part's file name too.
     */
    fun getBodyFromImage(name: String, path: String): MultipartBody.Part {
        val bytes = ImageUtil.readScaledAsPng(path)
        return MultipartBody.Part
                .createFormData(name, name,
                        RequestBody.create(MediaType.parse("image/png"), bytes))
    }

    /**
     * Every path becomes a JPEG part under the same field name. The progress index comes from
     * indexOf, so duplicate paths share the first index: paths [a, b, a] give indices 0, 1, 0,
     * each out of 3.
     */
    fun getBodyFromImages(name: String, paths: List<String>): Array<MultipartBody.Part> {
        val list = mutableListOf<MultipartBody.Part>()
        for (item: String in paths) {
            val bytes = ImageUtil.readScaledAsJpeg(item)
            list.add(MultipartBody.Part
                    .createFormData(name, name,
                            ProgressRequestBody(bytes, this, paths.indexOf(item), paths.size)))
        }
        return list.toTypedArray()
    }

    fun getBodyFromImageWithProgress(name: String, path: String): MultipartBody.Part {
        val bytes = ImageUtil.readScaledAsPng(path)
        return MultipartBody.Part
                .createFormData(name, name,
                        ProgressRequestBody(bytes, this, 0, 1))
    }

    fun putDatas(fields: HashMap<String, RequestBody>) {
        // Ratio is read from the global contentsData before it is overwritten, so ratio-param
        // comes from the earlier global, not from mData. The global must be non-null on entry or
        // the !! throws.
        val ratio: String? = WenwoApplication.contentsData!!.ratio
        WenwoApplication.contentsData = mData
        val data = WenwoApplication.contentsData!!
        with(fields) {
            put("title", RequestBody.create(MediaType.parse("text/plain"), data.title))
            put("category", RequestBody.create(MediaType.parse("text/plain"), data.category.toString()))
            put("directory", RequestBody.create(MediaType.parse("text/plain"), "0"))
            put("param", RequestBody.create(MediaType.parse("text/plain"), data.param))
            Log.d(TAG, "finalImage : " + data.param)

            // Optional fields are added only when non-null, so the server sees them as absent
            // rather than empty.
            if (data.lat != null)
                put("lat", RequestBody.create(MediaType.parse("text/plain"), data.lat))
            if (data.lon != null)
                put("lon", RequestBody.create(MediaType.parse("text/plain"), data.lon))
            if (data.si != null)
                put("si", RequestBody.create(MediaType.parse("text/plain"), data.si))
            if (data.gu != null)
                put("gu", RequestBody.create(MediaType.parse("text/plain"), data.gu))
            if (data.dong != null)
                put("dong", RequestBody.create(MediaType.parse("text/plain"), data.dong))
            if (ratio != null)
                put("ratio-param", RequestBody.create(MediaType.parse("text/plain"), ratio))
            else{
                Log.d(TAG, "postContents ratio222 " + data.ratio)
            }

            if (data.route != null)
                put("route", RequestBody.create(MediaType.parse("text/plain"), data.route))

        }
    }

    /**
     * Only code 200 triggers a resend. Any other code ends silently without calling the listener.
     */
    override fun onRefresh(code: Int) {
        if (code == 200) {
            send(mListener, mData)
        }
    }


    /**
     * Relays each percentage as a DialogProgress event so a dialog can follow the upload.
     */
    override fun onProgressUpdate(percentage: Int) {
        BusProvider.getInstance().post(BusProvider.DialogProgress(percentage))
    }

    override fun onError() {
    }

    override fun onFinish() {
    }

    companion object {
        val TAG = PostContentsRequest::class.java.simpleName
    }
}
