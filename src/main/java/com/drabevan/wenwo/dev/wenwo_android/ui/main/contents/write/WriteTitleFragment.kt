/*
 * Builds the first write step, where a user picks a category, types a title of up to 23
 * characters, crops a 4:3 main image and picks a route. onCreateView fills the form from
 * WenwoApplication.contentsData in edit mode, or otherwise from the single ContentsSave row in
 * Realm through loadSavedContents. Picker results come back through onActivityResult by request
 * code: 0 for the category, 2 for the route and the cropper's own code for the image. saveDraft
 * writes the form back into that same row, and loading, saving and hasContent all share mRealm,
 * which onCreateView opens.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.write

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gun0912.tedpermission.TedPermissionResult
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsDetailSave
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.contents.ContentsWriteButton
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.route.RouteView
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.tedpark.tedpermission.rx2.TedRx2Permission
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import io.reactivex.functions.Consumer
import io.realm.Realm

class WriteTitleFragment : BaseFragment() {
    companion object

    /**
     * Last category id from the picker, or -1 when the result has no "type" extra. It is null
     * until a category is picked.
     */
    private var categoryType: Int? = null
    lateinit var mSelectCategoryButton: ContentsWriteButton
    lateinit var mRouteButton: ContentsWriteButton
    lateinit var mEtTitle: EditText
    lateinit var mTitleCount: TextView
    lateinit var mSelectImageButton: ImageView
    lateinit var mRouteView: RouteView
    /**
     * Cropped file path, the edit data's mainImage, or the draft's stored value. saveDraft skips
     * it when empty, while hasContent counts any non-null value.
     */
    var imagePath: String? = null
    /**
     * Opened in onCreateView and reopened by saveDraft if it is closed. hasContent uses it
     * directly, so it must run after onCreateView.
     */
    lateinit var mRealm: Realm

    override fun onDestroyView() {
        // The first destroy only sets the shared ContentsWriteActivity.returning flag and does not
        // save. Every later destroy, while the flag stays true, saves the draft.
        if (!ContentsWriteActivity.returning) {
            ContentsWriteActivity.returning = true
        } else {
            saveDraft()
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_write_title, container, false)
        // Realm is opened once per fragment instance, and a recreated view reuses it.
        if (!this@WriteTitleFragment::mRealm.isInitialized) {
            mRealm = Realm.getDefaultInstance()
        }
        mSelectCategoryButton = view.findViewById(R.id.category_button)
        mRouteButton = view.findViewById(R.id.route_button)
        mEtTitle = view.findViewById(R.id.et_title)
        mTitleCount = view.findViewById(R.id.title_count)
        mSelectImageButton = view.findViewById(R.id.select_image)
        mRouteView = view.findViewById(R.id.routeView)

        mRouteButton.setType(999)
        // Edit mode reads the content being edited from the application-wide contentsData, which
        // must be non-null here or the !! throws.
        if (ContentsWriteActivity.currentType == ContentsWriteActivity.typeEdit) {
            val data = WenwoApplication.contentsData!!
            if (data.category != null) {
                mSelectCategoryButton.setType(data.category)
            }

            mEtTitle.setText(data.title)
            // The counter shows the current length against the 23-character cap, so "Seoul" gives
            // "5 / 23".
            mTitleCount.text = mEtTitle.text.toString().length.toString() + " / 23"

            val params = mSelectImageButton.layoutParams as ConstraintLayout.LayoutParams
            // Height is three quarters of the width to match the 4:3 crop, so a 400 px width gives
            // 300.
            params.height = params.width * 3 / 4
            mSelectImageButton.scaleType = ImageView.ScaleType.FIT_XY
            GlideApp.with(this)
                    .load(data.mainImage).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mSelectImageButton)
            imagePath = data.mainImage

            if (data.route != null) {
                mRouteView.visibility = View.VISIBLE
                // A stored route is one string joined by "*$*", so "A*$*B*$*C" becomes [A, B, C].
                // The view is cleared before the new list is set.
                val route = data.route?.split("*$*")?.toMutableList()
                mRouteView.clearRoute()
                mRouteView.setRoute(route)

                mRouteButton.hideIcon()
            }
        } else {
            // New content restores the local draft instead.
            loadSavedContents()
        }

        mRouteButton.setOnClickListener {
            hideKeyboard()
            val intent = Intent(context, SelectRouteActivity::class.java)
            // SINGLE_TOP stops a second tap from starting another picker while one is already on
            // top. Request code 2 is matched in onActivityResult.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivityForResult(intent, 2)
        }


        mSelectCategoryButton.setOnClickListener {
            MixPanel.trackTypedEvent("open_select_category", javaClass.simpleName, "button_touch")
            MixPanel.trackButtonTouch(this@WriteTitleFragment.javaClass.simpleName + " open_select_category")
            val intent = Intent(context, SelectCategroyActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            // Request code 0 is matched in onActivityResult as the category result.
            startActivityForResult(intent, 0)
        }

        mEtTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter changes only below 24 characters, so any longer text leaves it at
                // its last value, such as "23 / 23".
                if (mEtTitle.text.length < 24) {
                    mTitleCount.text = "${mEtTitle.text.length} / 23"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        mSelectImageButton.setOnClickListener {
            // Storage write and camera permission must both be granted before the cropper opens
            // with guidelines and a fixed 4:3 ratio. A denial does nothing, and stream errors are
            // only printed. The crop result comes back to this fragment under
            // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            TedRx2Permission.with(context)
                    .setRationaleMessage(R.string.permission_album_denied)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .request()
                    .subscribe(Consumer<TedPermissionResult> {
                        if (it.isGranted)
                            CropImage.activity()
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setAspectRatio(4, 3)
                                    .start(context, this@WriteTitleFragment)


                    }, Consumer { t -> t.printStackTrace() })
        }

        return view
    }

    // Restores the locally saved draft into the form.
    private fun loadSavedContents() {
        mRealm.executeTransaction(Realm.Transaction { realm ->
            val data = realm.where(ContentsSave::class.java).findAll()
            if (data.size == 0) {
                return@Transaction
            }
            // A row whose four fields are all null counts as no draft. The early return also skips
            // the dirty-flag handling below.
            if (data[0].id == null && data[0].parentId == null && data[0].title == null && data[0].summary == null) {
                return@Transaction
            }

            "저장된 콘텐츠 있다!!" + data[0]

            // The draft row reuses fields: parentId holds the category, id the title text, title
            // the image path and summary the joined route. saveDraft writes the same mapping.
            if (data[0].parentId != null) {
                mSelectCategoryButton.setType(data[0].parentId)
            }
            mEtTitle.setText(data[0].id)
            "data.title : " + data[0].id
            mTitleCount.text = mEtTitle.text.toString().length.toString() + " / 23"

            if (data[0].title != null) {
                val params = mSelectImageButton.layoutParams as ConstraintLayout.LayoutParams
                params.height = params.width * 3 / 4
                mSelectImageButton.scaleType = ImageView.ScaleType.FIT_XY
                GlideApp.with(this).load(data[0].title).into(mSelectImageButton)
                imagePath = data[0].title

            }

            if (data[0].summary != null) {
                mRouteView.visibility = View.VISIBLE
                val route = data[0].summary?.split("*$*")?.toMutableList()
                mRouteView.clearRoute()
                mRouteView.setRoute(route)

                mRouteButton.hideIcon()

            }
            // Detail drafts are looked at only after the title-level draft was found non-empty.
            val data2 = realm.where(ContentsDetailSave::class.java).findAll()

            // dirty alternates between calls. One call clears it and returns, and the next may
            // show the saved detail and sets it again. So the detail prompt appears at most on
            // every other full load.
            if (ContentsWriteActivity.dirty) {
                ContentsWriteActivity.dirty = false
                return@Transaction
            }
            if (data2.size != 0) {
                // A detail row with any of type, content, contentsDetailId or ratio set makes the
                // host switch to the contents step, but only when the host is a
                // ContentsWriteActivity.
                if (data2[0].type != null || data2[0].content != null ||
                        data2[0].contentsDetailId != null || data2[0].ratio != null
                        ) {
                    if (activity is ContentsWriteActivity) {
                        StringBuilder().append("type : ").append(data2[0])
                        val contentsWriteActivity = activity as ContentsWriteActivity
                        contentsWriteActivity.showContentsFragment()
                    }
                }
            }
            ContentsWriteActivity.dirty = true
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A category result without the "type" extra passes -1 to the button.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            categoryType = data?.getIntExtra("type", -1)
            mSelectCategoryButton.setType(categoryType)

        }

        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // The route picker leaves its result in contentsData.route and not in the Intent,
                // so contentsData must be non-null.
                val d = WenwoApplication.contentsData!!.route
                mRouteView.visibility = View.VISIBLE
                val route = d?.split("*$*")?.toMutableList()
                mRouteView.clearRoute()
                mRouteView.setRoute(route)

                mRouteButton.hideIcon()
                // The current form is saved and the draft is reloaded after the route changes,
                // which also goes through the dirty toggle.
                saveDraft()
                loadSavedContents()

            } else {
                // Any other route result hides the route view and reloads the draft row. The
                // in-memory route is cleared only after that reload.
                mRouteView.visibility = View.GONE
                mRouteButton.setType(999)
                loadSavedContents()
                WenwoApplication.contentsData!!.route = null
            }
        }



        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            // Only a successful crop updates imagePath and the preview. The error code is ignored,
            // and the earlier image stays.
            if (resultCode == Activity.RESULT_OK) {
                val resultUri = result.uri
                // The Uri's path is stored, so the draft keeps a file path and not a Uri string.
                imagePath = resultUri.path
                val params = mSelectImageButton.layoutParams as ConstraintLayout.LayoutParams
                params.height = params.width * 3 / 4
                mSelectImageButton.scaleType = ImageView.ScaleType.FIT_XY
                GlideApp.with(this)
                        .load(resultUri).into(mSelectImageButton)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {

            }
        }
    }

    fun saveDraft() {
        // Nothing is written when all four inputs are empty: no category (null or -1), blank
        // title, no image and no route. So an untouched form never creates a draft row.
        if ((mSelectCategoryButton.mType == null || mSelectCategoryButton.mType == -1) &&
                TextUtils.isEmpty(mEtTitle.text.toString())
                && TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(WenwoApplication.contentsData!!.route)) {
            return
        }
        // saveDraft can run from onDestroyView or before onCreateView has set mRealm, so it opens
        // or reopens the default Realm as needed.
        if (this::mRealm.isInitialized) {
            if (mRealm.isClosed()) {
                mRealm = Realm.getDefaultInstance()
            }
        } else {
            mRealm = Realm.getDefaultInstance()
        }

        mRealm.executeTransaction(Realm.Transaction { r ->
            val contentsSave: ContentsSave
            val results = r.where(ContentsSave::class.java).findAll()

            // Only one ContentsSave row is used: it is created on the first save, and after that
            // the first row is updated.
            if (results.isEmpty()) {
                contentsSave = r.createObject(ContentsSave::class.java)
            } else {
                contentsSave = results[0]
            }
            // Each field is written only when the form has a value, so clearing a value keeps the
            // old draft value. For example, erasing the title leaves the earlier id in the row.
            if (mSelectCategoryButton.mType != null && mSelectCategoryButton.mType != -1) {
                contentsSave.parentId = mSelectCategoryButton.mType
                "콘텐츠 카테고리 : ${mSelectCategoryButton.mType}"
            } else {
                "콘텐츠 카테고리 : ${mSelectCategoryButton.mType}"

            }
            if (!TextUtils.isEmpty(mEtTitle.text.toString())) {
                "콘텐츠 타이틀 : ${mEtTitle.text.toString()}"
                contentsSave.id = mEtTitle.text.toString()
            } else {
                "콘텐츠 타이틀22222 : ${mEtTitle.text.toString()}"
            }
            if (!TextUtils.isEmpty(imagePath)) {
                contentsSave.title = imagePath
            }
            // The route comes from contentsData, not from the route view, and contentsData must be
            // non-null.
            if (WenwoApplication.contentsData!!.route != null) {
                contentsSave.summary = WenwoApplication.contentsData!!.route
            }
            "${contentsSave.parentId} "
        })
    }

    // True when the user has entered anything, including a route saved in the local draft.
    fun hasContent() : Boolean {
        // A null mType counts as content here, while saveDraft treats null as no category.
        if (mSelectCategoryButton.mType != -1) {
            return true
        }
        if (!TextUtils.isEmpty(mEtTitle.text.toString().trim())) {
            return true
        }
        // Any non-null path counts, even an empty one.
        if (imagePath != null) {
            return true
        }
        var isContentExist = false
        // The route is checked in the Realm draft and not in contentsData. mRealm must already be
        // set and open, because this method does not reopen it.
        mRealm.executeTransaction(Realm.Transaction { r ->
            val results = r.where(ContentsSave::class.java).findAll()
            if (results.size != 0) {
                if (results[0].summary != null) {
                    isContentExist = true
                }
            }
        })
        return isContentExist
    }
}
