/*
 * Sends an edit of saved contents as one multipart request. The request carries form fields from
 * the contents data, an optional main image and the image paths listed in the first stored
 * ContentsSave record. Send reads that record from Realm, builds the image parts, fills the text
 * fields through putDatas and posts the call. Its outcome reaches a ResultListener on the main
 * thread. Upload progress from ProgressRequestBody returns through onProgressUpdate and goes out
 * on the BusProvider bus. A 610 error calls refresh, and onRefresh reruns send with the stored
 * listener and data.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.os.Handler
import android.os.Looper

import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave
import com.drabevan.wenwo.dev.wenwo_android.http.ProgressRequestBody
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsData
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.ImageUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.HttpException

class ModifyContentsRequest : BaseRequest(), ProgressRequestBody.UploadCallbacks, RefreshListener {

    companion object {
        val TAG : String = ModifyContentsRequest::class.java.simpleName
    }

    /**
     * mListener and mData hold the arguments of the last send so onRefresh can repeat it.
     */
    lateinit var mListener: ResultListener
    lateinit var mData: ContentsData
    /**
     * Opened on the first send and reused by every later send, including resends after a refresh.
     */
    lateinit var mRealm : Realm

    fun send(listener: ResultListener, data: ContentsData) {

        if(!::mRealm.isInitialized){
            mRealm = Realm.getDefaultInstance()
        }

        var datas: ContentsSave? = null
        var images: ArrayList<String> = ArrayList()

        // collect the image paths of the saved contents
        mRealm.executeTransaction {
            val results = it.where(ContentsSave::class.java).findAll()

            if (results.size != 0) {
                datas = results[0]!!
                if (results[0]!!.details.size != 0) {
                    for (x in 0 until results[0]!!.details.size) {
                        if (results[0]!!.details[x]!!.type == ContentsDetailActivity.oneText) {
                            images.add(
                                results[0]!!.details[x]!!.content!!
                            )
                        }
                    }
                }
            }
        }


        mListener = listener
        mData = data

        val fields = HashMap<String, RequestBody>()
        var bodyThumbnailImage: MultipartBody.Part? = null
        var bodyImages: Array<MultipartBody.Part>? = null

        // A main image whose path starts with "https" gets no part. Progress is reported for the
        // main image only when data.images is non-null and empty; otherwise the plain PNG part is
        // used.
        if(data.mainImage != null) {
            if (!data.mainImage!!.startsWith("https" )) {
                if (data.images != null && data.images!!.size == 0) {
                    bodyThumbnailImage = getBodyFromImageWithProgress("main-image", data.mainImage!!)
                } else
                    bodyThumbnailImage = getBodyFromImage("main-image", data.mainImage!!)
            }
        }

        // Precondition: at least one ContentsSave must be stored, since datas!! throws
        // NullPointerException when the query found none.
        if(datas!!.images?.size != 0)
            bodyImages = getBodyFromImages("images", images)

        // nothing new to upload
        if(bodyThumbnailImage == null && (bodyImages == null || bodyImages!!.isEmpty())) {
            Handler(Looper.getMainLooper()).post { BusProvider.getInstance().post(BusProvider.NoFileEvent()) }
        }

        // putDatas must run after mData is assigned, because it copies mData into
        // WenwoApplication.contentsData before reading fields.
        putDatas(fields)

        // The saved record's tag is sent with the fields and whichever image parts were built;
        // either part may be null.
        apiService.modifyContents(datas!!.tag, fields, bodyThumbnailImage, bodyImages)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Any> { mListener.modifyContentsSuccess() },
               Consumer<Throwable>{ e->
                    // 610 refreshes the token, and onRefresh resends the edit.
                    if (e is HttpException && e.code() == 610) refresh(this)
                    else mListener.modifyContentsFailed()
                })

    }

    fun getBodyFromImage(name: String, path: String): MultipartBody.Part {
        val bytes = ImageUtil.readScaledAsPng(path)
        val file = RequestBody.create(MediaType.parse("image/png"), bytes)
        return MultipartBody.Part.createFormData(name, name, file)
    }

    fun getBodyFromImages(name: String, paths: List<String>): Array<MultipartBody.Part> {
        val list = ArrayList<MultipartBody.Part>()
        paths
            .filter { !it.startsWith("https") }
            .forEach {
                var bytes = ImageUtil.readScaledAsJpeg(it)
                val file: RequestBody = ProgressRequestBody(bytes, this, paths.indexOf(it), paths.size)
                list.add(MultipartBody.Part.createFormData(name, name, file))
            }
        return list.toTypedArray()
    }

    /**
     * Same PNG encoding as getBodyFromImage, but the body is created with position 0 of 1 so it
     * reports progress.
     */
    fun getBodyFromImageWithProgress(name: String, path: String): MultipartBody.Part {
        val bytes = ImageUtil.readScaledAsPng(path)
        val file = ProgressRequestBody(bytes, this, 0, 1)

        return MultipartBody.Part.createFormData(name, name, file)
    }

    /**
     * Only a 200 refresh result resends, with the listener and data from the last send; a failed
     * refresh reports the edit as failed.
     */
    override fun onRefresh(code: Int) {
        if(code == 200)
            send(mListener, mData)
        else
            mListener.modifyContentsFailed()
    }

    /**
     * The ratio string is read from WenwoApplication.contentsData before that global is replaced
     * by mData. Ratios therefore come from the previous global contents, while every other field
     * comes from mData.
     */
    fun putDatas(fields: HashMap<String, RequestBody>){

        var finalRatio: StringBuilder = StringBuilder()

        // Ratios of oneText entries are joined with "@#@#", and the separator is left off only
        // after the list's final index. For example, types [oneText 1.5, other, oneText 0.75] give
        // "1.5@#@#0.75".
        for(x in 0 until WenwoApplication.contentsData!!.contentsList.size){
            if(WenwoApplication.contentsData!!.contentsList[x].type == ContentsDetailActivity.oneText){
                if (x == WenwoApplication.contentsData!!.contentsList.size-1)
                    finalRatio.append(WenwoApplication.contentsData!!.contentsList[x].ratio)
                else {
                    finalRatio.append(WenwoApplication.contentsData!!.contentsList[x].ratio)
                    finalRatio.append("@#@#")
                }
            }   // type text check
        }   // for contentsList


        // use this mData
        WenwoApplication.contentsData = mData

        // Directory is always sent as "0". Each null lat, lon, si, gu, dong, route or param goes
        // out as an empty string, so every key is present in the map.
        WenwoApplication.contentsData!!.let { data ->

            val title = RequestBody.create(MediaType.parse("text/plain"), data.title)
            fields.put("title", title)
            val category = RequestBody.create(MediaType.parse("text/plain"), data.category.toString())
            fields.put("category", category)
            val directory = RequestBody.create(MediaType.parse("text/plain"), "0")
            fields.put("directory", directory)

            if(data.lat != null) {
                val lat = RequestBody.create(MediaType.parse("text/plain"), data.lat)
                fields.put("lat", lat)
            }else{
                val lat = RequestBody.create(MediaType.parse("text/plain"), "")
                fields.put("lat", lat)
            }

            if(data.lon != null) {
                val lon = RequestBody.create(MediaType.parse("text/plain"), data.lon)
                fields.put("lon", lon)
            }else{
                val lon = RequestBody.create(MediaType.parse("text/plain"), "")
                fields.put("lon", lon)
            }

            if(data.si != null) {
                val si = RequestBody.create(MediaType.parse("text/plain"), data.si)
                fields.put("si", si)
            }else{
                val si = RequestBody.create(MediaType.parse("text/plain"), "")
                fields.put("si", si)
            }

            if(data.gu != null) {
                val gu = RequestBody.create(MediaType.parse("text/plain"), data.gu)
                fields.put("gu", gu)
            }else{
                val gu = RequestBody.create(MediaType.parse("text/plain"), "")
                fields.put("gu", gu)
            }

            if(data.dong != null) {
                val dong = RequestBody.create(MediaType.parse("text/plain"), data.dong)
                fields.put("dong", dong)
            }else{
                val dong = RequestBody.create(MediaType.parse("text/plain"), "")
                fields.put("dong", dong)
            }

            val ratioParam = RequestBody.create(MediaType.parse("text/plain"), finalRatio.toString())
            fields.put("ratio-param" , ratioParam)

            if(data.route != null) {
                val route = RequestBody.create(MediaType.parse("text/plain"), data.route)
                fields.put("route", route)
            }else{
                val route = RequestBody.create(MediaType.parse("text/plain"), "")
                fields.put("route", route)
            }

            if(data.param != null) {
                val param = RequestBody.create(MediaType.parse("text/plain"), data.param)
                fields.put("param", param)
            }else{
                val param = RequestBody.create(MediaType.parse("text/plain"), "")
                fields.put("param", param)
            }
        }
    }

    /**
     * Finish and error callbacks from the upload body are ignored; only progress is forwarded.
     */
    override fun onFinish() {
    }


    override fun onError() {
    }

    override fun onProgressUpdate(percentage: Int) {
        BusProvider.getInstance().post(BusProvider.DialogProgress(percentage))
    }




    /**
     * Both callbacks arrive on the main thread; a 610 error triggers neither until the refresh
     * result comes back.
     */
    interface ResultListener {
        fun modifyContentsSuccess()
        fun modifyContentsFailed()
    }
}
