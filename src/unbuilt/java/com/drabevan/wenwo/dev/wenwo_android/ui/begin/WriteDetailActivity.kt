/*
 * Collects optional profile details (sex, place of residence, a status message and a free-text
 * introduction) and submits them in one MyInfoRequest. Each choice field opens a list dialog and
 * writes the picked string straight into its text view, and the send button later reads those
 * texts back to build the request. This activity is the request's result listener: a successful
 * update opens MainActivity as a fresh task, while the failure and duplicate callbacks do nothing.
 * The skip link opens MainActivity the same way without sending anything.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.MyInfoRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import kotlinx.android.synthetic.main.write_detail_activity.*

class WriteDetailActivity : BaseActivity(), MyInfoRequest.ResultListener {
    override fun onEmailDuplicated() {}
    override fun onNickNameDuplicated() {}

    // Left empty, so a failed update gives the user no feedback and the form stays open.
    override fun onModifyInfoFailed() {
    }

    override fun onModifyInfoSucceed() {
        // NEW_TASK together with CLEAR_TASK discards every activity in the current task, so
        // pressing back from MainActivity cannot return to this form.
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.write_detail_activity)

        // Tapping the background outside the inputs hides the soft keyboard.
        rootLayout.setOnClickListener {
            hideKeyboard()
        }

        //성별
        tvSex.setOnClickListener {
            val sexList = arrayListOf(getString(R.string.male), getString(R.string.female))

            val typeItems = sexList.toTypedArray()

            val builder = AlertDialog.Builder(this)

            builder.a(getString(R.string.select_sex))

            builder.b(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                    .setItems(typeItems) { _, which ->
                        val select = typeItems[which].toString()
                        tvSex.text = select
                        // Index 0 is male in sexList, so choosing male gets the introdice_hint
                        // color and choosing female gets text_darkgrey.
                        if (which == 0){
                            tvSex.setTextColor(resources.getColor(R.color.introdice_hint))
                        } else{
                            tvSex.setTextColor(resources.getColor(R.color.text_darkgrey))
                        }
                    }
            builder.c()
        }

        //거주지
        tvLocation.setOnClickListener {
            val locationList = arrayListOf(getString(R.string.Seoul),
                    getString(R.string.Daegu),
                    getString(R.string.Busan),
                    getString(R.string.Daejeon),
                    getString(R.string.Japan))

            val typeItems = locationList.toTypedArray()

            val builder = AlertDialog.Builder(this)

            builder.a(getString(R.string.select_where_you_live))

            builder.b(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                    .setItems(typeItems) { _, which ->
                        val select = typeItems[which].toString()
                        tvLocation.text = select
                    }
            builder.c()
        }

        //상태메세지
        tvState.setOnClickListener {
            val stateList = arrayListOf(getString(R.string.on_vacation),
                    getString(R.string.reading),
                    getString(R.string.busy),
                    getString(R.string.at_meeting))

            val typeItems = stateList.toTypedArray()

            val builder = AlertDialog.Builder(this)

            builder.a(getString(R.string.select_status))

            builder.b(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                    .setItems(typeItems) { _, which ->
                        val select = typeItems[which].toString()
                        tvState.text = select
                    }
            builder.c()
        }

        //send button
        finishButton.setOnClickListener {

            // Stays null when the displayed text is neither the male nor the female string.
            var sex: Boolean? = null
            if(tvSex.text.toString() == getString(R.string.male)) sex = true
            else if(tvSex.text.toString() == getString(R.string.female)) sex = false

            // Residence and status are recovered from the displayed labels, so they depend on the
            // label text exactly as the dialogs wrote it.
            val residence = WenwoUtil.parseGroupCode(tvLocation.text.toString())
            val status = WenwoUtil.parseOptionCode(tvState.text.toString())
            val detail = etIntroduce.text.toString()

            val myInfoRequest = MyInfoRequest()
            // Passes this activity as the result listener; every field not collected on this
            // screen is sent as null, and profileFileImg is sent as false.
            myInfoRequest.send(this, null,
                    nickName = null,
                    pw = null,
                    sex = sex,
                    residence = residence,
                    status = status,
                    tags = null,
                    introduction = detail,
                    imgFileName = null,
                    passMsg = null,
                    email = null,
                    imgOriginUri = null,
                    imgOutputUri = null,
                    profileFileImg = false
            )
        }

        // cancel only closes this screen, while tvLater replaces the whole task with MainActivity.
        cancel.setOnClickListener {
            finish()
        }

        tvLater.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
