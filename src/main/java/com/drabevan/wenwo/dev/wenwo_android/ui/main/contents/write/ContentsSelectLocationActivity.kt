/*
 * Lets the user pick a location for the contents being written, or none, and then uploads them.
 * The choice is copied into the app-wide contents data and into the stored ContentsSave draft row.
 * Either a post or a modify request is then sent on a background thread, chosen by
 * ContentsWriteActivity.currentType. While it runs, a wait dialog tracks progress from bus events;
 * its dismiss listener reads saveSucceeded, which the result callbacks set. On success it sets
 * RESULT_OK, logs analytics timing and finishes, so mRealm and mFragment must be set in onCreate
 * before any callback runs.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.write

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.Toast

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSaveDepth
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.ModifyContentsRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PostContentsRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsData
import com.drabevan.wenwo.dev.wenwo_android.ui.main.question.SelectLocationFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.question.WaitDialog
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime
import com.squareup.otto.Subscribe

import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import timber.log.Timber

/**
 * Acts as the listener for the location fragment and for both request types, so each path from a
 * tapped choice to a finished upload passes through this one instance.
 */
class ContentsSelectLocationActivity : BaseActivity()
    , ModifyContentsRequest.ResultListener, PostContentsRequest.ResultListener
        , SelectLocationFragment.OnFragmentInteractionListener {

    lateinit var container : FrameLayout
    // Set by the four result callbacks and read only when the wait dialog is dismissed; true makes
    // that dismissal finish the screen, false leaves it open for another try.
    private var saveSucceeded : Boolean = false
    lateinit var mFragment : SelectLocationFragment
    // Created on the first send and reused by later sends; null before that, which is why
    // onDestroy and the bus handlers check it.
    private var waitDialog : WaitDialog? = null
    lateinit var mRealm : Realm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps a Realm that is already assigned, so only the first call opens the default
        // instance.
        if(!this::mRealm.isInitialized){
            mRealm = Realm.getDefaultInstance()
        }

        // A new ContentsSaveDepth row is created first, and findAll then includes it, so the list
        // is never empty here and the first row in the result is the one whose depth changes.
        mRealm.executeTransaction(Realm.Transaction {
            var savedDepth = it.createObject(ContentsSaveDepth::class.java)
            Timber.d("savedDepth create realmObject!! depth -> $savedDepth")
            var save = it.where(ContentsSaveDepth::class.java).findAll()
            if (save.size != 0){
                save[0]!!.`realmSet$depth`(2)  // 2로 값 변경
            }
        })
        setContentView(R.layout.activity_contents_select_location)

        // Must come before any progress event can arrive; onDestroy unregisters it.
        BusProvider.getInstance().register(this)

        container = findViewById(R.id.container)

        // 현재 보여줄 프래그먼트 결정
        val transaction = supportFragmentManager.beginTransaction()
        // Kept in a field so the failure callbacks can re-enable its next button.
        mFragment = SelectLocationFragment()
        transaction.add(R.id.container, mFragment)
        transaction.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing an open dialog as the activity goes away keeps its window from outliving the
        // activity; dismissing also runs the listener set in showWaitDialog.
        if(waitDialog != null && waitDialog!!.isShowing){
            waitDialog!!.dismiss()
        }
        BusProvider.getInstance().unregister(this)
    }


    // Clears the location from the app-wide data and from the stored draft, then sends. A non-null
    // tag on the draft selects an edit, a null tag a new post; with no stored row, currentType
    // keeps whatever value it already had.
    override fun onDefaultSelected() {
        val data = WenwoApplication.contentsData!!
        data.si = null
        data.gu = null
        data.dong = null
        data.lat = null
        data.lon = null
        // With no saved row, the app-wide data is sent, as in the location path.
        var contents = data
        mRealm.executeTransaction(Realm.Transaction {
            var obj = it.where(ContentsSave::class.java).findAll()
            if(obj.size != 0) {
                obj[0]!!.regDate = null
                obj[0]!!.modDate = null
                obj[0]!!.url = null
                obj[0]!!.content = null
                obj[0]!!.writer = null
                if(obj[0]!!.tag != null){
                    ContentsWriteActivity.currentType = ContentsWriteActivity.typeEdit
                }else{
                    ContentsWriteActivity.currentType = ContentsWriteActivity.typeNew
                }
                contents = ContentsData(obj[0])
            }
        })

        sendContents(contents)
    }

    // Same flow as onDefaultSelected, but with the chosen values. The draft row stores sido,
    // gugun, dong, latitude and longitude in its regDate, modDate, url, content and writer fields,
    // in that order, before ContentsData is built from it.
    override fun onLocationSelected(sido: String?, gugun: String?, dong: String?, latitude : String?, longitude : String?) {
        val data = WenwoApplication.contentsData!!
        data.si = sido
        data.gu = gugun
        data.dong = dong
        data.lat = latitude
        data.lon = longitude
        var contents : ContentsData? = null
        mRealm.executeTransaction(Realm.Transaction {
            var obj = it.where(ContentsSave::class.java).findAll()
            if(obj.size != 0) {
                obj[0]!!.regDate = sido
                obj[0]!!.modDate = gugun
                obj[0]!!.url = dong
                obj[0]!!.content = latitude
                obj[0]!!.writer = longitude
                if(obj[0]!!.tag != null){
                    ContentsWriteActivity.currentType = ContentsWriteActivity.typeEdit
                }else{
                    ContentsWriteActivity.currentType = ContentsWriteActivity.typeNew
                }
                contents = ContentsData(obj[0])
            }else{
                contents = data
            }

        })

        // executeTransaction runs the block synchronously, so one of its two branches has assigned
        // contents before this line.
        sendContents(contents!!)
    }

    private fun sendContents(data : ContentsData) {
        showWaitDialog()
        // If currentType matches neither value, no request is sent and the dialog stays shown.
        if(ContentsWriteActivity.currentType == ContentsWriteActivity.typeNew){
            // The request runs on RxJava's io scheduler, keeping the network call off the main
            // thread; its outcome returns through this activity's listener methods.
            Schedulers.io().scheduleDirect {
                PostContentsRequest().send(this@ContentsSelectLocationActivity, data)
            }
        }else if(ContentsWriteActivity.currentType == ContentsWriteActivity.typeEdit){
            Schedulers.io().scheduleDirect {
                ModifyContentsRequest().send(this@ContentsSelectLocationActivity, data)
            }
        }
    }

    private fun showWaitDialog() {
        // A finishing activity cannot show a dialog window, so nothing is created.
        if (isFinishing) return
        if (waitDialog == null) {
            waitDialog = WaitDialog(this).apply {
                this.setOnDismissListener {
                    // Only a dismissal after success ends the screen; the failure callbacks also
                    // dismiss the dialog but leave the screen open.
                    if (saveSucceeded) {
                        setResult(Activity.RESULT_OK)

                        // A paused timer marks an edit. Its duration runs from lastEventTime to
                        // now in seconds, so 2500 ms gives "2.5". The selected category index is
                        // shifted up by one before the topic name is looked up.
                        if (MixPanelEventTime.paused) {
                            MixPanelEventTime.lastSendTime = System.currentTimeMillis()

                            MixPanel.trackFourPropertyEvent("duration", ((MixPanelEventTime.lastSendTime - MixPanelEventTime.lastEventTime) / 1000.0).toString(), "category",
                                    WenwoUtil.getTopicName(SelectCategroyActivity.getSelectedType() + 1), "contents_id", WenwoApplication.contentsData!!.contentsId.toString(),
                                    "location_type", MixPanelEventTime.lastEventName, this@ContentsSelectLocationActivity.javaClass.simpleName, "modify_contents")

                            // Cleared so that the next success goes through the registration
                            // branch below.
                            MixPanelEventTime.paused = false;
                            Timber.d("modify_contents success location : " + MixPanelEventTime.lastEventName)
                            Timber.d("modify_contents success location : " + MixPanelEventTime.lastEventName)
                        } else {
                            // Registration is timed from trackStartTime to now, in seconds as
                            // above.
                            MixPanelEventTime.trackEndTime = System.currentTimeMillis();

                            MixPanel.trackThreePropertyEvent("duration", ((MixPanelEventTime.trackEndTime - MixPanelEventTime.trackStartTime) / 1000.0).toString(),
                                    "category", WenwoUtil.getTopicName(SelectCategroyActivity.getSelectedType() + 1),
                                      "location_type", MixPanelEventTime.lastEventName, this@ContentsSelectLocationActivity.javaClass.simpleName, "register_contents")

                            Timber.d("register_contents success location : " + MixPanelEventTime.lastEventName)
                            Timber.d("register_contents category NUM : " + (SelectCategroyActivity.getSelectedType() + 1))
                            Timber.d("register_contents category TEXT : " + WenwoUtil.getTopicName(SelectCategroyActivity.getSelectedType() + 1))
                            Timber.d("Timber : " )
                            Timber.d("modify22222_contents success location : " + MixPanelEventTime.lastEventName)
                        }
                        Timber.d("콘텐츠 작성및 수정 시간 : " + (MixPanelEventTime.trackEndTime - MixPanelEventTime.trackStartTime)  / 1000.0 )

                        finish()
                    }
                }
            }
            waitDialog?.apply {
                // Configured only when the dialog is first created; with outside touches disabled,
                // the user cannot close it by tapping around it during the upload.
                this.switchToDoneState()
                this.setCanceledOnTouchOutside(false)
            }
            if (!isFinishing) {
                waitDialog?.show()
            }
        } else {
            // On a later send the existing dialog is shown again unless it is already visible.
            if (!waitDialog?.isShowing!!) {
                waitDialog?.show()
            }
        }
    }

    override fun postContentsSuccessed() {
        // Set before the dialog is asked to close, so its dismiss listener sees the success.
        saveSucceeded = true
        waitDialog?.showDoneAndDismiss()

    }

    override fun postContentsFailed() {
        saveSucceeded = false
        // The caller receives 609 unless a later success replaces it with RESULT_OK before the
        // activity finishes.
        setResult(609)
        mFragment.enableNextButton()
        Toast.makeText(this, "Fail To Post Contents!!", Toast.LENGTH_SHORT).show()
        waitDialog?.dismiss()
    }

    override fun modifyContentsSuccess() {
        saveSucceeded = true
        waitDialog?.showDoneAndDismiss()
        // Only the edit path posts RefreshContentsDetail on the bus.
        BusProvider.getInstance().post(BusProvider.RefreshContentsDetail())
    }

    override fun modifyContentsFailed() {
        // Re-enabling the button lets the user send again, and that send reuses the stored dialog.
        mFragment.enableNextButton()
        saveSucceeded = false
        setResult(609)
        Toast.makeText(this, "Fail To Modify Contents!!", Toast.LENGTH_SHORT).show()
        waitDialog?.dismiss()
    }

    @Subscribe
    fun onProgress(event: BusProvider.DialogProgress) {
        // Progress events that arrive before any send find no dialog and are ignored.
        if (waitDialog != null) {
            waitDialog?.setProgressSafe(event.progress)
        }
    }

    @Subscribe
    fun onNoFileProgress(event: BusProvider.NoFileEvent) {
        // Same guard as onProgress: without a dialog the event has no effect.
        if (waitDialog != null) {
            waitDialog?.animateProgress()
        }
    }
}
