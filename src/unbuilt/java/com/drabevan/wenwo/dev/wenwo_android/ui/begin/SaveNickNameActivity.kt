/*
 * Collects a nickname and an optional profile picture, sends both to the server, and opens the
 * detail-writing screen on success. Each edit re-validates the nickname and enables the next
 * button only when it passes. The picture is either a path passed in through the starting intent
 * or a URI returned by the crop screen, and both survive recreation through the saved-state
 * bundle. Saving turns the chosen picture into a bitmap, decoding the cropped file or downloading
 * the path on an IO thread, then sends the request off the main thread. The request answers
 * through three listener callbacks, and each one dismisses the loading indicator shown when saving
 * began.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import butterknife.BindView
import butterknife.OnClick

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.crashlytics.android.Crashlytics
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.SaveNickNameRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DataCheck
import com.drabevan.wenwo.dev.wenwo_android.utils.ImageUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.addDisposable
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.showToast
import com.tedpark.tedpermission.rx2.TedRx2Permission
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SaveNickNameActivity : BaseActivity(), SaveNickNameRequest.ResultListener {

    companion object {
        /**
         * Prefix for the crop-error lines written to Crashlytics in onActivityResult.
         */
        private val tag = SaveNickNameActivity::class.java.simpleName
    }

    private val disposables = CompositeDisposable()
    @BindView
    lateinit var mNickname: EditText
    @BindView
    lateinit var mProfileImageButton: ImageView
    @BindView
    lateinit var mNextButton: Button

    private lateinit var toast: Toast
    /**
     * Written only by the text watcher, which sets the next button's enabled state from it at the
     * same moment.
     */
    private var nicknameValid = false
    /**
     * A path from the intent's "profile" extra. It is downloaded at save time only when no cropped
     * URI exists.
     */
    private var profilePath: String? = null
    /**
     * The URI of the most recent crop result. When set it takes precedence over profilePath when
     * saving.
     */
    private var profileUri: Uri? = null

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            // The whole current text is checked on every change, so the button follows the latest
            // content, including after deletions.
            nicknameValid = DataCheck.isNicknameValid(s.toString())
            mNextButton.isEnabled = nicknameValid
        }

        override fun afterTextChanged(s: Editable) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_save_nick_name)

        // The intent extra is the starting value, and a saved-state value under the same key
        // replaces it after recreation.
        profilePath = if (intent.extras != null && intent.extras!!.containsKey("profile")) intent.getStringExtra("profile") else null
        if (savedInstanceState != null && savedInstanceState.containsKey("profile")) {
            profilePath = savedInstanceState.getString("profile")
        }
        profileUri = savedInstanceState?.getParcelable("profileUri")
        if (!TextUtils.isEmpty(profilePath)) {
            GlideApp.with(this)
                    .load(profilePath)
                    .transform(CircleCrop())
                    .into(mProfileImageButton)
        }
        // When both a path and a URI exist, this second load targets the same view, so Glide
        // replaces the first request and the cropped image is what shows.
        if (profileUri != null) {
            GlideApp.with(this)
                    .load(profileUri)
                    .transform(CircleCrop())
                    .into(mProfileImageButton)
        }

        // One toast instance is kept so onBackPressed can check whether it is still on screen.
        toast = Toast.makeText(this, R.string.human_check_back, Toast.LENGTH_SHORT)

        // Gaining focus only sends analytics events and does not affect validation.
        mNickname.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            if (b) {
                MixPanel.trackNamedPropertyEvent("type", "nickname", this@SaveNickNameActivity.javaClass.simpleName, "text_begin_editing")
                MixPanel.trackButtonTouch("text_begin_editing nickname")
            }
        }

        mNickname.addTextChangedListener(textWatcher)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The path is stored only when non-empty, while the URI is stored even when null.
        if (!TextUtils.isEmpty(profilePath)) {
            outState.putString("profile", profilePath)
        }
        outState.putParcelable("profileUri", profileUri)
        super.onSaveInstanceState(outState)
    }

    @OnClick
    fun onLayoutClicked() {
        hideKeyboard();
    }

    @OnClick
    fun saveNickName() {
        MixPanel.trackTypedEvent("next", this@SaveNickNameActivity.javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(this@SaveNickNameActivity.javaClass.simpleName + " next")

        // Every outcome must dismiss this indicator: the download error path does so directly, and
        // the others do so through the request callbacks.
        showLoading()

        // Picture choice order: a freshly cropped image wins, then no picture at all, else the
        // path handed in is downloaded and sent. Clearing the picture in the dialog resets both
        // profileUri and profilePath, so no picture is sent.
        if (profileUri != null) {
            // The EXIF rotation is read first so the scaled bitmap is decoded upright before
            // upload.
            val c = ImageUtil.getExifRotation(profileUri?.path)
            uploadProfile(ImageUtil.decodeScaledRotated(profileUri?.path, c));
        } else if (profilePath == null) {
            uploadProfile(null)
        } else {
            // In this branch profilePath is non-null. The download runs on an IO thread, and the
            // upload is started back on the main thread.
            val disposable = Maybe.just(profilePath!!)
                    .subscribeOn(Schedulers.io())
                    .map {  ImageUtil.downloadBitmap(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        uploadProfile(it);
                    }, {
                        dismissLoading()
                        showToast(this, "Download Image Error!!")
                    })

            // Registering the download lets onDestroy cancel it if the activity goes away before
            // it finishes.
            addDisposable(disposables, disposable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables?.clear()
    }

    fun uploadProfile(b: Bitmap?) {

        // The text is read here on the calling thread, before the send moves to an IO thread.
        val nickname = mNickname.text.toString()

        Schedulers.io().scheduleDirect {
            // The activity is passed as the result listener, so the request's outcome arrives
            // through the three callback overrides below.
            SaveNickNameRequest().send(this@SaveNickNameActivity, b, nickname, true)
        }
    }

    @OnClick
    fun saveProfile() {

        // Item 0 starts the camera and crop flow, and item 1 removes the picture.
        val items = arrayOf<CharSequence>(getString(R.string.profile_item0), getString(R.string.profile_item1))

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.change_profile_picture)
        builder.setItems(items) { dialog, which ->
            if (which == 0) {
                // The cropper opens with a 1:1 aspect ratio only when camera and storage
                // permissions are granted. Denial and errors are silently ignored.
                TedRx2Permission.with(this@SaveNickNameActivity)
                        .a(R.string.ted_permission_rationale)
                        .a()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .request()
                        .subscribe(Consumer { result -> if (result.isGranted) { CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(1, 1).start(this@SaveNickNameActivity) } }, Consumer { throwable -> }, Action {})

            } else if (which == 1) {
                // Clearing both fields sends saveNickName down its no-picture branch.
                profileUri = null
                profilePath = null
                mProfileImageButton.setImageResource(R.drawable.ic_portrait_white)
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    override fun onBackPressed() {
        // Back must be pressed twice: the first press shows the toast, and a second press while it
        // is still visible finishes the activity.
        if (toast.view.isShown) {
            finish()
        } else {
            toast.show()
        }
    }

    override fun onModifyInfoSucceed() {
        dismissLoading()
        // The detail screen is started without finishing this activity, so back navigation returns
        // here.
        startActivity(Intent(this, WriteDetailActivity::class.java))
    }

    override fun onNickNameDuplicated() {
        dismissLoading()
        Toast.makeText(this, R.string.nickname_duplicated, Toast.LENGTH_SHORT).show()
    }

    override fun onModifyInfoFailed() {
        dismissLoading()
        Toast.makeText(this, R.string.wenwo_server_error_message, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // A null result intent is ignored. A successful crop replaces the shown picture, and a
            // crop error is only logged.
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE ->
                data?.run {
                    val result = CropImage.getActivityResult(this)
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            profileUri = result.uri
                            GlideApp.with(this@SaveNickNameActivity)
                                    .load(profileUri)
                                    .transform(CircleCrop())
                                    .into(mProfileImageButton)
                        }
                        CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE ->
                            Crashlytics.log("$tag// error: ${result.error}")
                    }
                }
        }
    }
}
