/*
 * Runs a two-step post editor: a title step (category, title, thumbnail) is shown first, and a
 * contents step is pushed onto the back stack once the title step passes its checks. Both steps
 * read and write the process-wide WenwoApplication.contentsData and keep drafts in four Realm
 * tables, which this activity wipes when a session is abandoned or finished. The companion flag
 * returning decides what onStop does: true asks the current fragment to save its draft, false
 * deletes every draft table. The next, cancel and back handlers all branch on which fragment
 * currently sits in R.id.frameLayout.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.write

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatImageButton
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsDetailSave
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSaveDepth
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.SavedContentsImage
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime
import io.realm.Realm

class ContentsWriteActivity : BaseActivity() {


    /**
     * Opened lazily by several methods with the same open-or-reopen check and closed only in
     * onDestroy, so every method that writes to Realm first makes sure an open instance is held.
     */
    lateinit var mRealm: Realm

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contents_write)
        MainActivity.pendingTab = 500
        if (::mRealm.isInitialized) {
            if (mRealm.isClosed) {
                mRealm = Realm.getDefaultInstance()
            }
        } else {
            mRealm = Realm.getDefaultInstance()
        }

        MixPanelEventTime.running = false
        MixPanelEventTime.started = true

        // With no "type" extra, currentType keeps whatever value the companion already holds,
        // which may come from an earlier session in the same process because it starts at 1 and is
        // never reset here.
        if (intent.extras != null) {
            if (intent.extras!!.containsKey("type")) {
                currentType = intent.extras!!.getInt("type")
            }

        }

        // In edit mode, a copy of the post is kept in beforeData before the user changes anything.
        // contentsData must already be set by the caller, or the !! throws.
        if (currentType == typeEdit) {
            WenwoApplication.contentsData!!.beforeData = WenwoApplication.contentsData!!.copy()
        }


        // On recreation the fragment manager restores whichever fragment was showing, so adding
        // the title fragment again would put a second one over it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.frameLayout, WriteTitleFragment()).commit()
        }

        findViewById<TextView>(R.id.next_button).setOnClickListener {

            MixPanel.trackTypedEvent("next", ContentsWriteActivity::class.java.simpleName, "button_touch")
            MixPanel.trackButtonTouch(this@ContentsWriteActivity.javaClass.simpleName + " next")

            // On the contents step, the entered contents are submitted and then saved as a draft.
            // On the title step, the fields are checked in order, and each field is stored before
            // the next check runs.
            when (val fragment = supportFragmentManager.findFragmentById(R.id.frameLayout)) {

                is WriteContentsFragment -> {
                    fragment.submitContents()
                    fragment.saveContents()
                }
                is WriteTitleFragment -> {
                    val contents = WenwoApplication.contentsData!!
                    // A category of null or -1 counts as none selected. For example, with a
                    // category chosen but an empty title, the category is written to contentsData,
                    // the title toast shows, and the step does not advance.
                    if (fragment.mSelectCategoryButton.mType == null || fragment.mSelectCategoryButton.mType == -1)
                        Toast.makeText(fragment.context, fragment.getString(R.string.error_no_category_selected), Toast.LENGTH_SHORT).show()
                    else {
                        contents.category = fragment.mSelectCategoryButton.mType
                        if (TextUtils.isEmpty(fragment.mEtTitle.text.toString())) {
                            Toast.makeText(fragment.context, fragment.getString(R.string.error_no_title_content), Toast.LENGTH_SHORT).show()
                        } else {
                            contents.title = fragment.mEtTitle.text.toString()

                            if (TextUtils.isEmpty(fragment.imagePath)) {
                                Toast.makeText(fragment.context, fragment.getString(R.string.error_no_thumbnail), Toast.LENGTH_SHORT).show()
                            } else {
                                contents.mainImage = fragment.imagePath

                                (fragment.activity as? ContentsWriteActivity)?.showContentsFragment()
                            }
                        }
                    }
                    // The draft is saved whether or not validation passed, so partial input
                    // survives.
                    fragment.saveDraft()
                }

            }
        }

        // Unlike onBackPressed, leaving the contents step with nothing entered also deletes the
        // saved detail rows and clears the in-memory list before popping back to the title step.
        findViewById<AppCompatImageButton>(R.id.cancel_button).setOnClickListener {

            MixPanel.trackTypedEvent("close", ContentsWriteActivity::class.java.simpleName, "button_touch")
            MixPanel.trackButtonTouch(this@ContentsWriteActivity.javaClass.simpleName + "close")

            // Each branch evaluates to Unit. A frame holding no known fragment makes the button do
            // nothing beyond the tracking calls.
            return@setOnClickListener when (val fragment = supportFragmentManager.findFragmentById(R.id.frameLayout)) {

                is WriteTitleFragment -> if (fragment.hasContent()) showAlertDialogTitle()
                else super.onBackPressed()
                is WriteContentsFragment -> if (fragment.hasContents()) showAlertDialogContent()
                else {
                    mRealm.executeTransaction {
                        val list = it.where(ContentsDetailSave::class.java).findAll()
                        list.deleteAllFromRealm()
                    }
                    WenwoApplication.contentsData!!.contentsList.clear()
                    super.onBackPressed()
                }
                else -> {
                }
            }

        }
    }


    /**
     * When returning is false (set by confirming the title-screen cancel or by RESULT_OK or 609),
     * stopping wipes every saved draft table; otherwise the current fragment persists its draft
     * instead. The flag stays false until onDestroy, so WriteTitleFragment.onDestroyView does not
     * save the discarded draft again either.
     */
    override fun onStop() {
        if (!returning) {
            if (::mRealm.isInitialized) {
                if (mRealm.isClosed) {
                    mRealm = Realm.getDefaultInstance()
                }
            } else {
                mRealm = Realm.getDefaultInstance()
            }
            mRealm.executeTransaction {
                val contentsList = it.where(ContentsSave::class.java).findAll()
                contentsList.deleteAllFromRealm()
                val detailList = it.where(ContentsDetailSave::class.java).findAll()
                detailList.deleteAllFromRealm()
                val imageList = it.where(SavedContentsImage::class.java).findAll()
                imageList.deleteAllFromRealm()
                val depthList = it.where(ContentsSaveDepth::class.java).findAll()
                depthList.deleteAllFromRealm()
            }
        } else {
            when (val fragment = supportFragmentManager.findFragmentById(R.id.frameLayout)) {
                is WriteContentsFragment -> fragment.saveContents()

                is WriteTitleFragment -> fragment.saveDraft()
            }
        }
        super.onStop()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Set after the base teardown so that the next instance starts in save-on-stop mode.
        // Because the flag lives in the companion, it is shared by every instance of this
        // activity.
        returning = true
        if (!isChangingConfigurations) {
            WenwoApplication.contentsData = null
        }
        // onDestroy assumes mRealm was set in onCreate. contentsData is nulled first unless the
        // configuration is changing, so later users must expect null.
        mRealm.close()
    }

    /**
     * There is no negative button, so declining means dismissing the dialog. Only new posts lose
     * their detail rows and list, and dirty is set to true; in edit mode both are kept.
     * super.onBackPressed then pops back to the title step.
     */
    fun showAlertDialogContent() {
        android.support.v7.app.AlertDialog.Builder(this).setTitle(getString(R.string.label_alert)).setMessage(R.string.prompt_cancel).setPositiveButton(R.string.label_yes) { di, _ ->
            di.dismiss()

            if (currentType == typeNew) {
                if (!::mRealm.isInitialized) {
                    mRealm = Realm.getDefaultInstance()
                }

                mRealm.executeTransaction {
                    val list = it.where(ContentsDetailSave::class.java).findAll()
                    list.deleteAllFromRealm()
                }

                WenwoApplication.contentsData!!.contentsList.clear()
                dirty = true
            }
            super.onBackPressed()
        }.setOnCancelListener {
            it.dismiss()
        }.show()
    }


    fun showAlertDialogTitle() {
        android.support.v7.app.AlertDialog.Builder(this).setTitle(getString(R.string.label_alert)).setMessage(R.string.prompt_cancel).setPositiveButton(R.string.label_yes) { di, _ ->
            di.dismiss()
            // Cleared before going back, so the onStop that follows the finish wipes all four
            // draft tables instead of saving the title draft again.
            ContentsWriteActivity.returning = false

            if (!::mRealm.isInitialized || mRealm.isClosed) {
                mRealm = Realm.getDefaultInstance()
            }

            mRealm.executeTransaction {

                val contentsList = it.where(ContentsSave::class.java).findAll()
                contentsList.deleteAllFromRealm()
                val imageList = it.where(SavedContentsImage::class.java).findAll()
                imageList.deleteAllFromRealm()
                val list = it.where(ContentsDetailSave::class.java).findAll()
                list.deleteAllFromRealm()
            }



            // The title step is the root fragment and not on the back stack, so this back press
            // finishes the activity with no post data left.
            WenwoApplication.contentsData = null
            super.onBackPressed()
        }.setOnCancelListener {
            it.dismiss()
        }.show()
    }

    fun showContentsFragment() {
        // Added to the back stack so that a back press from the contents step pops back to the
        // title step instead of finishing.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, WriteContentsFragment()).addToBackStack(null).commit()

    }

    fun startSelectLocation() {
        val intent = Intent(this, ContentsSelectLocationActivity::class.java)
        // Request code 0 is the only one onActivityResult acts on.
        startActivityForResult(intent, 0)


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 0) {
            // On RESULT_OK, and identically on 609, returning is cleared, all four draft tables
            // and contentsData are dropped, and the activity finishes. With returning false,
            // onStop then deletes the tables once more instead of saving a draft.
            if (resultCode == Activity.RESULT_OK) {
                returning = false
                setResult(1, this.intent)
                if (::mRealm.isInitialized) {
                    if (mRealm.isClosed) {
                        mRealm = Realm.getDefaultInstance()
                    }
                } else {
                    mRealm = Realm.getDefaultInstance()
                }


                mRealm.executeTransaction {
                    val contentsList = it.where(ContentsSave::class.java).findAll()
                    contentsList.deleteAllFromRealm()
                    val imageList = it.where(SavedContentsImage::class.java).findAll()
                    imageList.deleteAllFromRealm()
                    val detailList = it.where(ContentsDetailSave::class.java).findAll()
                    detailList.deleteAllFromRealm()
                    val depthList = it.where(ContentsSaveDepth::class.java).findAll()
                    depthList.deleteAllFromRealm()
                }

                WenwoApplication.contentsData = null
                setResult(Activity.RESULT_CANCELED)
                finish()
            }


            // Handled the same way as RESULT_OK above.
            if (resultCode == 609) {
                returning = false
                setResult(1, this.intent)
                if (::mRealm.isInitialized) {
                    if (mRealm.isClosed) {
                        mRealm = Realm.getDefaultInstance()
                    }
                } else {
                    mRealm = Realm.getDefaultInstance()
                }


                mRealm.executeTransaction {
                    val contentsList = it.where(ContentsSave::class.java).findAll()
                    contentsList.deleteAllFromRealm()
                    val imageList = it.where(SavedContentsImage::class.java).findAll()
                    imageList.deleteAllFromRealm()
                    val detailList = it.where(ContentsDetailSave::class.java).findAll()
                    detailList.deleteAllFromRealm()
                    val depthList = it.where(ContentsSaveDepth::class.java).findAll()
                    depthList.deleteAllFromRealm()
                }

                WenwoApplication.contentsData = null
                setResult(Activity.RESULT_CANCELED)
                finish()
            }


        }
    }


    override fun onBackPressed() {
        // Back from either step asks for confirmation only when the fragment reports entered
        // content. Otherwise the default back runs without deleting anything, unlike the cancel
        // button on the contents step.
        when (val fragment = supportFragmentManager.findFragmentById(R.id.frameLayout)) {
            is WriteContentsFragment -> if (fragment.hasContents()) showAlertDialogContent() else super.onBackPressed()
            is WriteTitleFragment -> if (fragment.hasContent()) {
                showAlertDialogTitle()
            } else super.onBackPressed()
            else -> {
            }
        }

    }

    companion object {


        /**
         * Process-wide state shared with the fragments: returning chooses between saving and
         * wiping drafts on stop, and currentType holds typeNew (1) or typeEdit (2).
         */
        var returning = true
        var currentType = 1
            get() = field
        val typeEdit = 2
            get() = field
        val typeNew = 1
            get() = field
        /**
         * Set to true only when a new post's contents are discarded through the confirmation
         * dialog.
         */
        var dirty = false
            get() = field

    }

}
