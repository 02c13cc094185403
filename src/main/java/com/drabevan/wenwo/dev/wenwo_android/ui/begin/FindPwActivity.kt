/*
 * Lets a user ask for a password reset by email. After each text change, the send button is
 * enabled exactly when the whole typed text passes DataCheck.isValidEmail. A tap sends
 * FindPwRequest with the stored token and the address, and this activity takes the reply as its
 * ResultListener. Success shows a toast and closes the screen, while wrong data shows a toast and
 * keeps the screen open for another try.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.FindPwRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DataCheck
import kotlinx.android.synthetic.main.activity_find_pw.*

/**
 * Opened from LoginActivity's find link: sends a password reset mail to the entered address.
 */
class FindPwActivity : BaseActivity(), FindPwRequest.ResultListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_pw)

        // Cancel closes the screen without sending anything.
        button_cancel.setOnClickListener { finish() }
        email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The full current text is checked, not only the changed part, so pasting or
                // deleting is judged the same way as typing.
                send_button.isEnabled = DataCheck.isValidEmail(s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })
        send_button.setOnClickListener {
            // The activity is passed in both slots; since it implements
            // FindPwRequest.ResultListener, the outcome can reach the overrides below.
            FindPwRequest().send(this, this, PreferenceHelper.getInstance().wenwoToken, email.text.toString())
        }
    }

    override fun onFindPwSuccessed() {
        Toast.makeText(this, R.string.find_password_sent, Toast.LENGTH_SHORT).show()
        finish()
    }

    // The screen stays open so the address can be corrected and sent again.
    override fun onDataWrong() {
        Toast.makeText(this, R.string.find_password_wrong, Toast.LENGTH_SHORT).show()
    }

    override fun onFindPwFailed() {
    }
}
