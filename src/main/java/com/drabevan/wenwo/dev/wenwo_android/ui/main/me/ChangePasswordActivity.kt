/*
 * Changes the user's password. Three text watchers test each field against one pattern on every
 * keystroke, setting a validity flag and keeping the last valid text, and updateButtonState
 * enables the button only when all three flags are true. A click compares the new and confirm
 * fields and, if they match, sends an EditPwRequest. The outcome comes back through
 * EditPwRequest.ResultListener, which shows a toast and, on success, goes back.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import butterknife.BindView
import butterknife.OnClick

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.EditPwRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

import java.util.regex.Pattern

class ChangePasswordActivity : BaseActivity(), EditPwRequest.ResultListener {

    /**
     * All three flags start false and change only in the watchers.
     */
    var currentPwValid = false
    var newPwValid = false
    var confirmPwValid = false
    /**
     * These hold the last text that passed the pattern, not the live field text. If "abc123" is
     * typed and one character deleted, currentPw stays "abc123" while its flag turns false and the
     * button is disabled.
     */
    var currentPw = ""
    var newPw = ""
    var confirmPw: String = ""

    @OnClick
    internal fun onClicked() {
        hideKeyboard()
        // The live field texts are compared here, not the stored values.
        if (mNewPw.text.toString() == mConfirmPw.text.toString()) {
            //api request
            val editPwRequest = EditPwRequest()
            // The button is enabled only while all three flags are true, so the stored values
            // match what the fields showed when it was pressed.
            editPwRequest.send(this, currentPw, newPw)
        } else {
            Toast.makeText(this, getString(R.string.not_matched_password), Toast.LENGTH_SHORT).show()
        }
    }

    @OnClick internal fun onCancel() {
        MixPanel.trackTypedEvent("close", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " close")
        onBackPressed()
    }

    override fun onEditPwSuccessed() {
        Toast.makeText(this, getString(R.string.password_changed_successfully), Toast.LENGTH_SHORT).show()
        onBackPressed()
    }

    override fun onOriginPwDifferent() {
        // The server reports a wrong current password with the same mismatch string used by the
        // local check.
        Toast.makeText(this, R.string.not_matched_password, Toast.LENGTH_SHORT).show()
    }

    @BindView(R.id.fragment_base_my_wenwo_change_password_layout) lateinit var mLayout: ConstraintLayout
    @BindView(R.id.fragment_base_my_wenwo_change_password_current_password) lateinit var mCurrentPw: EditText
    @BindView(R.id.fragment_base_my_wenwo_change_password_new_password) lateinit var mNewPw: EditText
    @BindView(R.id.fragment_base_my_wenwo_change_password_confirm_password) lateinit var mConfirmPw: EditText
    @BindView(R.id.fragment_base_my_wenwo_change_password_button) lateinit var mButton: Button


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        // The button stays disabled until each of the three watchers has seen valid text.
        mButton.isEnabled = false

        mCurrentPw.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The whole text must be 6 to 20 characters and contain at least one ASCII letter
                // and one digit. "abc123" passes, "abcdef" fails for lack of a digit, and "a1" is
                // too short.
                if (Pattern.matches("^(?=.*?[a-zA-Z])(?=.*?[0-9]).{6,20}$", s.toString())) {
                    currentPwValid = true
                    currentPw = s.toString()
                } else {
                    currentPwValid = false
                }
                updateButtonState()
            }

        })
        mNewPw.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Same rule as the current-password field; only newPw and its flag are touched.
                if (Pattern.matches("^(?=.*?[a-zA-Z])(?=.*?[0-9]).{6,20}$", s.toString())) {
                    newPwValid = true
                    newPw = s.toString()
                } else {
                    newPwValid = false
                }
                updateButtonState()
            }

        })
        mConfirmPw.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Same rule again, for the confirmation field.
                if (Pattern.matches("^(?=.*?[a-zA-Z])(?=.*?[0-9]).{6,20}$", s.toString())) {
                    confirmPwValid = true
                    confirmPw = s.toString()
                } else {
                    confirmPwValid = false
                }
                updateButtonState()
            }

        })
    }

    fun updateButtonState() {
        // For example, with the current and new fields valid but the confirm field at "abc", the
        // button is disabled.
        if (confirmPwValid && currentPwValid && newPwValid) {
            mButton.isEnabled = true
        } else {
            mButton.isEnabled = false
        }
    }

    // Swallows clicks on the background layout
    @OnClick internal fun onLayoutClicked() {}
 }
