/*
 * Sends a profile update to the server as a multipart form and reports the outcome through
 * ResultListener. send takes every profile field as an optional argument, puts each usable one
 * into a text-part map keyed by form field name, can add a PNG of the profile image to a file-part
 * map, and posts both maps through apiService. The response is observed on the main thread. There,
 * success or the HTTP status code decides which listener callback runs and whether a Toast is
 * shown.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.protocol

import android.text.TextUtils
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.BaseRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.base.RefreshListener
import com.drabevan.wenwo.dev.wenwo_android.utils.ImageUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.HttpException

import timber.log.Timber

class MyInfoRequest : BaseRequest(), RefreshListener {

    /**
     * Each error ends in exactly one of the three non-success callbacks. Status 615 gives
     * onNickNameDuplicated, 609 gives onEmailDuplicated, and any other status or non-HTTP error
     * gives onModifyInfoFailed.
     */
    interface ResultListener {
        fun onModifyInfoSucceed()

        fun onModifyInfoFailed()

        fun onNickNameDuplicated()

        fun onEmailDuplicated()
    }

    private var mResultListener: ResultListener? = null
    /**
     * Text parts keyed by the server's form field name, rebuilt on every send.
     */
    private var mTextMap: MutableMap<String, RequestBody>? = null
    private var mFileMap: MutableMap<String, RequestBody>? = null

    fun send(listener: ResultListener,
             profile_image: String?, nick_name: String?, sex: Boolean?, current_address: Int?, favorite: Int?, q_titles: String?, a_titles: String?, introduction: String?,
             email: String?,
             birthyear: Int?, service_agree: Boolean?, personal_agree: Boolean?, location_agree: Boolean?, profile_update: Boolean) {
        mResultListener = listener
        logging(profile_image, nick_name, sex, current_address, favorite, q_titles, a_titles, introduction, profile_update)

        // Fresh maps are made on every call, so fields from an earlier send are never carried into
        // this one.
        mTextMap = HashMap()
        mFileMap = HashMap()

        //key and value
        if (!TextUtils.isEmpty(nick_name)) {
            // A null or empty nickname adds no part.
            mTextMap!!.put("nickname", RequestBody.create(MediaType.parse("text/plain"), nick_name!!))
        }

        if(sex != null) {
            // Booleans and Ints go out as their toString text. For example, sex = true becomes the
            // part "true" and current_address = 12 becomes "12".
            mTextMap!!.put("sex", RequestBody.create(MediaType.parse("text/plain"), sex.toString()))
        }

        if (current_address != null) {
            mTextMap!!.put("current-address", RequestBody.create(MediaType.parse("text/plain"), current_address.toString()))
        }

        if (favorite != null) {
            // The favorite argument is sent under the key position.
            mTextMap!!.put("position", RequestBody.create(MediaType.parse("text/plain"), favorite.toString()))
        }

        // Unlike nickname, this part is sent whenever q_titles is non-null. An empty string fails
        // the first test but passes the second and goes out as an empty part, while null fails
        // both and is skipped.
        if (!TextUtils.isEmpty(q_titles) || q_titles==""){
            mTextMap!!.put("q-titles", RequestBody.create(MediaType.parse("text/plain"), q_titles!!))
        }

        if (!TextUtils.isEmpty(a_titles) || a_titles==""){
            mTextMap!!.put("a-titles", RequestBody.create(MediaType.parse("text/plain"), a_titles!!))
        }

        if (!TextUtils.isEmpty(introduction) || introduction==""){
            mTextMap!!.put("introduction", RequestBody.create(MediaType.parse("text/plain"), introduction!!))
        }

        if (email != null) {
            mTextMap!!.put("email", RequestBody.create(MediaType.parse("text/plain"), email))
        }

        if (birthyear != null) {
            mTextMap!!.put("birthyear", RequestBody.create(MediaType.parse("text/plain"), birthyear.toString()))
        }

        if (service_agree != null) {
            mTextMap!!.put("service-agree", RequestBody.create(MediaType.parse("text/plain"), service_agree.toString()))
        }

        if (personal_agree != null) {
            mTextMap!!.put("personal-agree", RequestBody.create(MediaType.parse("text/plain"), personal_agree.toString()))
        }

        if (location_agree != null) {
            mTextMap!!.put("location-agree", RequestBody.create(MediaType.parse("text/plain"), location_agree.toString()))
        }

        // Always sent, whether or not an image is attached.
        mTextMap!!.put("profile-update", RequestBody.create(MediaType.parse("text/plain"), profile_update.toString()))

        // The image part is added only when a path is given; otherwise mFileMap stays empty.
        if (profile_image != null)
        {
            // Multipart part name that also carries a filename, so the part is sent as a file
            val imageFile = String.format("%1\$s\"; filename=\"%1\$s", "profile-image")
            // The bytes come from the Bitmap that ImageUtil builds from the path and its EXIF
            // rotation, re-encoded as PNG, rather than from the file itself.
            val decodeScaledRotated = ImageUtil.decodeScaledRotated(profile_image, ImageUtil.getExifRotation(profile_image))
            val imageBody = RequestBody.create(MediaType.parse("image/png"), ImageUtil.bitmapToPngBytes(decodeScaledRotated)!!)

            mFileMap!!.put(imageFile, imageBody)
        }

        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // listener callbacks and Toasts run on the UI thread. On success the response body is
        // ignored.
        apiService.postMyInfo(mTextMap!!, mFileMap!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {data ->
                            mResultListener?.onModifyInfoSucceed()

                        },
                        {e ->
                            if(e is HttpException) {
                                // Only 615 and 609 get their own callbacks, and they show no
                                // Toast. Every other HTTP status reports failure and shows the
                                // unknown_error Toast.
                                when(e.code()) {
                                    615 -> {
                                        mResultListener?.onNickNameDuplicated()

                                    }
                                    609 -> {
                                        mResultListener!!.onEmailDuplicated()
                                        return@subscribe

                                    }else -> {
                                    mResultListener?.onModifyInfoFailed()
                                    Toast.makeText(WenwoApplication.context, R.string.unknown_error, Toast.LENGTH_SHORT).show()
                                }
                                }

                            }else {
                                // Any throwable that is not an HttpException is treated as
                                // offline.
                                mResultListener?.onModifyInfoFailed()
                                Toast.makeText(WenwoApplication.context, "Network Offline", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
    }

    /**
     * Writes each argument with Timber.d. A null value prints as the text null, for example
     * "Nick_Name = null". The email, birthyear and agreement flags are not logged.
     */
    private fun logging(profile_image: String?, nick_name: String?, sex: Boolean?, current_address: Int?, favorite: Int?, q_titles: String?, a_titles: String?, introduction: String?, profile_update: Boolean?) {
        Timber.d("Profile_Image = ".plus(profile_image))
        Timber.d("Nick_Name = ".plus(nick_name))
        Timber.d("Sex = ".plus(sex))
        Timber.d("Current_Adress = ".plus(current_address))
        Timber.d("Position = ".plus(favorite))
        Timber.d("Q_Titles = ".plus(q_titles))
        Timber.d("A_Titles = ".plus(a_titles))
        Timber.d("Introduction = ".plus(introduction))
        Timber.d("Profile_Update = ".plus(profile_update))
    }

    /**
     * Does nothing with the code; send never calls refresh.
     */
    override fun onRefresh(code: Int) {
    }

    /**
     * Builds an image/png body straight from the file at path, without the decoding and rotation
     * that send applies.
     */
    private fun getBodyFromImage(path: String): RequestBody {
        val file = File(path)
        val requestFile = RequestBody.create(MediaType.parse("image/png"), file);

        return requestFile
    }

    companion object {
        private val TAG = MyInfoRequest::class.java.simpleName
    }
}
