/*
 * The confirm button stays disabled until the checkbox is ticked. Pressing it shows the loading
 * indicator and sends a MyInfoRequest with this activity as the result listener. Every result
 * callback dismisses the loading indicator, but only onModifyInfoSucceed moves on to another
 * screen.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin

import android.content.Intent
import android.os.Bundle
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.MyInfoRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.AgreeActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import kotlinx.android.synthetic.main.activity_already_joined_user_agree.*

/**
 * Terms agreement for an email user who joined before the terms existed. The "nicknameSet" extra
 * picks the next screen once the agreement is saved: main, or the nickname screen.
 */
class AlreadyJoinedUserAgreeActivity : BaseActivity(), MyInfoRequest.ResultListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_already_joined_user_agree)

        agreeTerm.setOnCheckedChangeListener { _, checked -> btn_pos.isEnabled = checked }
        service_agree.setOnClickListener { showTerms(0) }
        personal_agree.setOnClickListener { showTerms(1) }
        btn_pos.setOnClickListener {
            showLoading()
            // Only the trailing boolean arguments carry values; each earlier argument is null.
            MyInfoRequest().send(this, null, null, null, null, null, null, null, null, null, null, true, true, true, false)
        }
    }

    private fun showTerms(type: Int) {
        // The "type" extra tells AgreeActivity which terms to show: 0 from the service link, 1
        // from the personal-data link.
        startActivity(Intent(this, AgreeActivity::class.java).putExtra("type", type))
    }

    override fun onModifyInfoSucceed() {
        dismissLoading()
        val intent = if (intent.getBooleanExtra("nicknameSet", false)) {
            Intent(this, MainActivity::class.java)
        } else {
            Intent(this, SaveNickNameV2Activity::class.java)
        }
        // Clearing the task removes this screen and everything under it, so back cannot return to
        // them.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    // On failure or a duplicate report the user stays on this screen and can press the button
    // again.
    override fun onModifyInfoFailed() {
        dismissLoading()
    }

    override fun onNickNameDuplicated() {
        dismissLoading()
    }

    override fun onEmailDuplicated() {
        dismissLoading()
    }
}
