/*
 * Lets the user build an ordered list of text route entries as arrow images alternating with
 * RouteButton views in a vertical LinearLayout, restores them from the first ContentsSave Realm
 * record, and saves them joined by "*$*" into both WenwoApplication.contentsData.route and that
 * record. onCreate rebuilds the views through addArrowView and addRouteButton; tapping an arrow
 * inserts a new entry and arrow after it, and an entry's cancel button removes the entry with its
 * following arrow. putDatas runs from the next button and from onStop, where mSavingDraft stops it
 * from finishing the activity.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.write

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatImageButton
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.route.RouteButton
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import io.realm.Realm

class SelectRouteActivity : BaseActivity() {
    lateinit var mLinearLayout: LinearLayout
    lateinit var mCancelButton: AppCompatImageButton
    lateinit var mNextButton: TextView
    lateinit var mScrollView: ScrollView
    lateinit var mRealm: Realm
    /**
     * True only while onStop's call to putDatas runs, so that call saves the draft without calling
     * finish().
     */
    private var mSavingDraft = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!this::mRealm.isInitialized) {
            mRealm = Realm.getDefaultInstance()
        }
        setContentView(R.layout.activity_route_select)

        mLinearLayout = findViewById(R.id.linearLayout)
        mCancelButton = findViewById(R.id.cancel_button)
        mNextButton = findViewById(R.id.next_button)
        mScrollView = findViewById(R.id.scrollView)

        mCancelButton.setOnClickListener {
            MixPanel.trackTypedEvent("close",this.javaClass.simpleName,"button_touch")
            MixPanel.trackButtonTouch(this.javaClass.simpleName + " close")
            setResult(RESULT_CANCELED)
            showAlertDialogRoute()
        }

        mNextButton.setOnClickListener {
            MixPanel.trackTypedEvent("next",this.javaClass.simpleName,"button_touch")
            MixPanel.trackButtonTouch(this.javaClass.simpleName + " next")
            putDatas()
        }

        // The shared contentsData must already be set before this screen opens; the !! throws
        // otherwise.
        val contentsData = WenwoApplication.contentsData!!

        mRealm.executeTransaction {
            val contentsSaveList = it.where(ContentsSave::class.java).findAll()

            // A stored summary replaces whatever route contentsData already held; an empty result
            // or a null summary leaves it as it was.
            if(contentsSaveList.size != 0 && contentsSaveList[0].summary != null){
                contentsData.route = contentsSaveList[0].summary
            }
        }

        if (!TextUtils.isEmpty(contentsData.route)) {
            // Route entries are stored joined by the literal "*$*" separator
            val routeStrings = contentsData.route!!.split("*$*")

            // The layout always starts with an arrow, so entries and arrows alternate with arrows
            // at even indices.
            addArrowView(0)

            for (routeString in routeStrings) {
                // Each pass appends after the current last child: with one arrow, position is 0,
                // giving a button at 1 and an arrow at 2; the next pass puts them at 3 and 4.
                val position = mLinearLayout.childCount - 1
                addRouteButton(position + 1, routeString)
                addArrowView(position + 2)
            }

            // The range stops before the last child, so every arrow but the final one gets the
            // border icon, and the final arrow keeps the dashed icon set in addArrowView.
            val childCount = mLinearLayout.childCount - 2
            val childViews = (0..childCount).map { mLinearLayout.getChildAt(it) }

            childViews.filterIsInstance<ImageView>().forEach { it.setImageResource(R.drawable.ic_arrow_border) }


        } else {
            addArrowView(0)
        }
    }

    fun showAlertDialogRoute() {
        AlertDialog.Builder(this)
                .setTitle(getString(R.string.content_cancel_message))
                .setMessage(R.string.content_cancel_sub_message)
                .setPositiveButton(R.string.alert_delete_ok
                ) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                    // Inside this member function super refers to the base activity, so the
                    // dialog-showing override below is bypassed.
                    super.onBackPressed()
                }
                .setNegativeButton(R.string.cancel,
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                .show()
    }


    /**
     * Back always asks for confirmation first, and leaves only through the dialog's positive
     * button.
     */
    override fun onBackPressed() {
        showAlertDialogRoute()
    }

    fun addArrowView(position: Int) {
        // This event is also logged for each arrow created while restoring in onCreate.
        MixPanel.trackTypedEvent("add_text_box",this.javaClass.simpleName,"button_touch")
        MixPanel.trackButtonTouch(this.javaClass.simpleName + " add_text_box")
        val arrowImageView = ImageView(this)
        arrowImageView.setImageResource(R.drawable.ic_arrow_border)
        val imagelayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        imagelayoutParams.topMargin = Utils.dpToPx(24)
        arrowImageView.layoutParams = imagelayoutParams
        mLinearLayout.addView(arrowImageView, position)

        // Every addition marks the layout's last child dashed; the cast expects the layout to end
        // in an arrow, as the arrow and entry pairing keeps it.
        val lastElement = mLinearLayout.getChildAt(mLinearLayout.childCount - 1) as ImageView
        lastElement.setImageResource(R.drawable.ic_arrow_dash)
        // Only an arrow appended at the end scrolls the view to the bottom, after a 200 ms delay.
        if (arrowImageView == lastElement) {

            Handler().postDelayed({
                mScrollView.smoothScrollTo(0, mLinearLayout.bottom)
            }, 200)
        }

        arrowImageView.setOnClickListener { view ->

            val emptyEditTextCheck: Boolean
            val childCount = mLinearLayout.childCount

            // The inclusive range asks for one index past the end; getChildAt returns null there,
            // and filterIsInstance drops it. Any empty entry blocks adding a new one.
            emptyEditTextCheck = if (childCount > 1) {
                val childs = (0..childCount).map { mLinearLayout.getChildAt(it) }
                childs.filterIsInstance<RouteButton>().any { TextUtils.isEmpty(it.text) }
            } else {
                false
            }

            if (emptyEditTextCheck) {
                Toast.makeText(this, getString(R.string.input_wenwo_alert), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val index = mLinearLayout.indexOfChild(view)

            // The tapped arrow was the dashed tail, so it turns bordered because a new dashed
            // arrow will follow: tapping index 2 of 3 children adds an entry at 3 and an arrow at
            // 4.
            if (index == mLinearLayout.childCount - 1) {
                arrowImageView.setImageResource(R.drawable.ic_arrow_border)
            }
            addRouteButton(index + 1, null)
            addArrowView(index + 2)
        }
    }

    fun addRouteButton(position: Int, text: String?) {
        val routeButton = RouteButton(this)

        val buttonLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        buttonLayoutParams.topMargin = Utils.dpToPx(24)
        routeButton.layoutParams = buttonLayoutParams

        mLinearLayout.addView(routeButton, position)

        // A restored non-null text marks the next button as active right away.
        if (text != null) {
            routeButton.mEditText.setText(text)
            mNextButton.setTextColor(resources.getColor(R.color.colorPrimary))
        }

        routeButton.mEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only insertions raise count; deleting text never turns the next button gray
                // again.
                if (count > 0) {
                    mNextButton.setTextColor(resources.getColor(R.color.colorPrimary))
                }
            }
        })

        routeButton.mCancelButton.setOnClickListener {
            MixPanel.trackTypedEvent("delete_element",this.javaClass.simpleName,"button_touch")
            MixPanel.trackButtonTouch(this.javaClass.simpleName + " delete_element")
            val index = mLinearLayout.indexOfChild(routeButton)
            // Removes the route button together with the arrow that follows it
            mLinearLayout.removeViewAt(index)
            // Removing the entry shifts its following arrow into the same index, so the second
            // call removes that arrow.
            mLinearLayout.removeViewAt(index)
            val lastChildView = mLinearLayout.getChildAt(mLinearLayout.childCount - 1)
            if (lastChildView is ImageView) {
                lastChildView.setImageResource(R.drawable.ic_arrow_dash)
            }

            // One child means only the leading arrow is left, so no entries remain and the next
            // button goes gray.
            if (mLinearLayout.childCount == 1) {
                mNextButton.setTextColor(resources.getColor(R.color.colorDarkGray))
            }
        }
    }

    override fun onStop() {
        mSavingDraft = true
        putDatas()
        mSavingDraft = false
        super.onStop()
    }

    /**
     * Gathers the entries, writes them to contentsData and Realm, sets the result and, unless
     * called from onStop, finishes.
     */
    fun putDatas() {
        val contentsData = WenwoApplication.contentsData!!
        val stringBuilder = StringBuilder()
        val childsLength = mLinearLayout.childCount
        // More than one child means at least one entry. An empty entry shows a toast and returns
        // before anything is stored or finished, even when called from onStop.
        if (childsLength > 1) {
            val childs = (0..childsLength).map {mLinearLayout.getChildAt(it) }
            for (childView in childs.filterIsInstance<RouteButton>()) {
                if (TextUtils.isEmpty(childView.text)) {
                    Toast.makeText(this, getString(R.string.input_wenwo_alert), Toast.LENGTH_SHORT).show()
                    dismissLoading()
                    return
                }

                stringBuilder.append(childView.text)
                stringBuilder.append("*$*")
            }
            setResult(Activity.RESULT_OK)
        }else{
            setResult(Activity.RESULT_CANCELED)
        }

        // The trailing separator is cut off: entries "A" and "B" build "A*$*B*$*", length 8, which
        // becomes "A*$*B"; no entries leave it empty and the route becomes null.
        if (stringBuilder.length > 3) {
            contentsData.route = stringBuilder.substring(0, stringBuilder.length - 3)
        } else {
            contentsData.route = null
        }

        if (!this::mRealm.isInitialized) {
            mRealm = Realm.getDefaultInstance()
        }

        // Updates the first ContentsSave record, or creates one if none exists.
        mRealm.executeTransaction {
            val contentSave  = it.where(ContentsSave::class.java).findAll()

            val contentsSaveData = if(contentSave.isEmpty()){
                it.createObject(ContentsSave::class.java)
            }else {
                contentSave[0]
            }

            if (contentsData.route != null) {
                contentsSaveData.summary = contentsData.route
            }

            // A builder shorter than 3 characters means no entry was appended, so the stored
            // summary is cleared.
            if(stringBuilder.length < 3){
                contentsSaveData.summary = null
            }
        }

        if (!mSavingDraft) {
            finish()
        }
    }

    companion object {
        private val TAG = SelectRouteActivity::class.java.simpleName
    }
}
