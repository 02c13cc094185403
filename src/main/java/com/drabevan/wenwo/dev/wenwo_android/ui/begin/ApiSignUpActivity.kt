/*
 * Runs the final sign-up step for a social-account user in one of two modes, chosen by the
 * "viewType" extra. In "terms" mode the email row is hidden, only the agreement checkbox counts,
 * and the positive button sends MyInfoRequest; its success leads to MainActivity or the nickname
 * screen. In "join" mode the user enters an email, and joinType picks a Facebook, Line or Weibo
 * join request carrying the stored access token. The text watcher and the checkbox handler each
 * set a flag and call updateSignUpButton, which gates the button. Every join success goes through
 * handleJoinSuccess, which clears stored Noti records, saves the session in PreferenceHelper and
 * replaces the task with the nickname screen.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti
import com.drabevan.wenwo.dev.wenwo_android.http.models.ApiSignUp
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.FacebookJoinRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LineJoinRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.MyInfoRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.WeiboJoinRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.WebViewActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DataCheck
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

import io.realm.Realm

/**
 * Each request's send receives this activity, which implements the matching ResultListener, so
 * results come back to the overrides below.
 */
class ApiSignUpActivity : BaseActivity(), FacebookJoinRequest.ResultListener, LineJoinRequest.ResultListener, MyInfoRequest.ResultListener, WeiboJoinRequest.ResultListener {

    private var emailValid: Boolean = false // 이메일이 유효한지
    private var agreeChecked: Boolean = false // 이용약관 동의 여부

    /**
     * Assigned in onCreate and used by every keyboard-hiding path, so none of those paths may run
     * before onCreate.
     */
    lateinit var mInputMethodManager: InputMethodManager

    @BindView(R.id.linear)
    lateinit var linear: LinearLayout
    @BindView(R.id.location_agree)
    lateinit var locationAgree: TextView
    @BindView(R.id.btn_cancel)
    lateinit var mCancleButton: ImageView
    @BindView(R.id.email)
    lateinit var mEmail: EditText
    @BindView(R.id.email_cancle)
    lateinit var mEmailCancle: ImageView
    @BindView(R.id.btn_pos)
    lateinit var mSignupButton: Button
    @BindView(R.id.personal_agree)
    lateinit var personalAgree: TextView
    @BindView(R.id.service_agree)
    lateinit var serviceAgree: TextView

    /**
     * Join-mode extras: accessToken goes to every join request, and apiId only to the Weibo one.
     */
    private var accessToken: String? = null
    private var joinType = 0
    /**
     * Opened only in join mode and closed in onDestroy; clearNotifications dereferences it with
     * !!, so it is only valid on the join path.
     */
    private var realm: Realm? = null
    private var apiId: String? = null
    private var viewType: String? = null
    /**
     * Terms-mode extras: nicknameSet and profile decide where onModifyInfoSucceed navigates.
     */
    private var nicknameSet: Boolean? = null
    private var profile: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_api_sign_up)
        // viewType에 따라 약관 동의 화면과 가입 화면을 구분
        try {
            // If the intent has no extras, the !! throws and the empty catch below skips the rest
            // of the block, leaving viewType null, and onSignUp then matches neither of its
            // branches.
            viewType = intent.extras!!.getString("viewType")
            if (viewType == "terms") {
                mSignupButton.setText(R.string.back_info)
                nicknameSet = intent.extras!!.getBoolean("nicknameSet")
                if (intent.extras!!.containsKey("profile")) {
                    profile = intent.extras!!.getString("profile")
                }

                // 숨김 처리
                linear.visibility = View.INVISIBLE
                // The email row is hidden in terms mode, which is why updateSignUpButton ignores
                // emailValid when viewType is "terms".
                mCancleButton.visibility = View.INVISIBLE

            } else {
                joinType = intent.extras!!.getInt("joinType")
                accessToken = intent.extras!!.getString("acessToken")
                apiId = intent.extras!!.getString("apiId")

                // The instance is needed only after a join succeeds, so it is not opened in terms
                // mode.
                realm = Realm.getDefaultInstance()
            }
        } catch (e: Exception) {

        }

        // 첨부약관에 밑줄
        personalAgree.paintFlags = personalAgree.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        serviceAgree.paintFlags = serviceAgree.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        locationAgree.paintFlags = locationAgree.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // 키보드 열기
        mEmail!!.requestFocus()
        // Focus is requested first so showSoftInput has the email field to open the keyboard on.
        mInputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mInputMethodManager.showSoftInput(mEmail, 0)

        mEmail!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Runs on every edit, including setText("") from onEmailCancle, so the clear icon,
            // emailValid and the button state follow the field's current text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    mEmailCancle!!.visibility = View.VISIBLE
                } else {
                    mEmailCancle!!.visibility = View.INVISIBLE
                }

                // 이메일 정규 표현 체크
                emailValid = DataCheck.isValidEmail(s.toString())

                // 가입 버튼 활성화 여부
                updateSignUpButton()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * The single agreeTerm checkbox supplies the one agreement flag that onSignUp sends for all
     * terms.
     */
    @OnCheckedChanged(R.id.agreeTerm)
    internal fun onAgreeChecked(button: CompoundButton, checked: Boolean) {
        agreeChecked = checked

        // 가입 버튼 활성화 여부
        updateSignUpButton()
    }

    // 가입버튼 활성화 여부
    fun updateSignUpButton() {
        // The button is enabled only while the terms box is checked and, outside terms mode (where
        // the email row is hidden), the email passes the format check; both handlers call this
        // after changing their flag.
        if ((emailValid || viewType == "terms") && agreeChecked) {
            mSignupButton!!.isEnabled = true
        } else {
            mSignupButton!!.isEnabled = false
        }
    }

    @OnClick(R.id.btn_cancel)
    fun onCancelClicked() {
        MixPanel.trackTypedEvent("close",
                javaClass.simpleName,
                "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + "close")

        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setTitle(R.string.dialog_title)
        alertBuilder.setMessage(R.string.dialog_msg)
        // The negative (cancel) button hides the keyboard and closes the screen, while the
        // positive (confirm) button only dismisses the dialog and keeps the user here.
        alertBuilder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { di, i ->
            mInputMethodManager.hideSoftInputFromWindow(mEmail!!.windowToken, 0)
            finish()
        })
        alertBuilder.setPositiveButton(R.string.confirm, DialogInterface.OnClickListener { di, i ->
            di.dismiss()
        })

        alertBuilder.show()
    }

    /**
     * Only defers to the default, so back closes the screen without the confirmation dialog that
     * the close button shows.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }


    @OnClick(R.id.btn_neg)
    fun onToLogin() {
        // Closes the screen with no confirmation, hiding the keyboard first.
        mInputMethodManager.hideSoftInputFromWindow(mEmail!!.windowToken, 0)
        finish()
    }

    @OnClick(R.id.email_cancle)
    fun onEmailCancle() {
        mEmail!!.setText("")
        mEmailCancle!!.visibility = View.INVISIBLE
        // Disables the button at once, whether or not the terms box is checked.
        mSignupButton!!.isEnabled = false
    }

    @OnClick(R.id.btn_pos)
    fun onSignUp() {
        // Loading stays visible until a callback dismisses it; the failure and duplicate callbacks
        // all do.
        showLoading()
        // Join requests take the flag as text, e.g. a checked box gives "true".
        val agree = java.lang.Boolean.toString(agreeChecked)
        val email = mEmail!!.text.toString()
        if (viewType == "terms") {
            // Terms mode updates the existing account: the same agreement flag fills the three
            // Boolean arguments, followed by false.
            MyInfoRequest().send(this,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    agreeChecked,
                    agreeChecked,
                    agreeChecked, false)
        } else if (viewType == "join") {
            // 1 sends a Facebook request, 2 a Line request and 3 a Weibo request, the only one
            // that also needs apiId; any other value sends nothing.
            if (joinType == 1) {
                // 페이스북 가입 요청
                FacebookJoinRequest().send(this, agree, email, accessToken)
            } else if (joinType == 2) {
                // 라인 가입 요청
                LineJoinRequest().send(this, agree, email, accessToken)
            } else if (joinType == 3) {
                // 웨이보 가입 요청
                WeiboJoinRequest().send(this, agree, email, accessToken!!, apiId!!)
            }
        }
    }

    /**
     * 약관 보기

     * @param view
     */
    fun onShowTerm(view: View) {
        val resources = this.resources
        val config = resources.configuration
        val sysLocale: String
        sysLocale = config.locale.toString()
        val tag = view.tag.toString()
        // The locale maps to a host prefix: ko_KR gives "ko.", zh_TW "tw.", zh_HK "hk.", and zh_CN
        // or any other locale, such as en_US, gives "cn.".
        var language = ""
        //判断是在哪个区域
        if (sysLocale == "zh_CN") {
            language = "cn."
        } else if (sysLocale == "ko_KR") {
            language = "ko."
        } else if (sysLocale == "zh_TW") {
            language = "tw."
        } else if (sysLocale == "zh_HK") {
            language = "hk."
        } else {
            language = "cn."
        }
        // The view's tag becomes the URL fragment, so each terms link must carry a tag naming its
        // section.
        val url = "https://" + language + "service.example/terms#" + tag

        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    /* 페이스북 가입 관련 */
    override fun onFacebookJoin(up: ApiSignUp) {
        // Each success handler passes its own joinType number, which handleJoinSuccess stores as
        // loginType.
        dismissLoading()
        handleJoinSuccess(up, 1)
    }

    /**
     * Failure only hides loading; unlike the duplicate-email case, no message is shown.
     */
    override fun onFacebookJoinFail() {
        dismissLoading()
    }

    override fun onFacebookEmailDuplicated() {
        dismissLoading()
        Toast.makeText(this, R.string.email_duplicated, Toast.LENGTH_SHORT).show()
    }

    /* 라인 가입 관련 */
    override fun onLineJoin(up: ApiSignUp) {
        dismissLoading()
        handleJoinSuccess(up, 2)
    }

    override fun onLineJoinFail() {
        dismissLoading()
    }

    override fun onLineEmailDuplicated() {
        dismissLoading()
        Toast.makeText(this, R.string.email_duplicated, Toast.LENGTH_SHORT).show()
    }


    /* 微博 가입 관련 */

    override fun onWeiboJoinSuccessed(up: ApiSignUp) {
        dismissLoading()
        handleJoinSuccess(up, 3)
    }

    override fun onWeiboJoinFailed() {
        dismissLoading()
    }

    override fun onWeiboEmailDuplicated() {
        dismissLoading()
        Toast.makeText(this, R.string.email_duplicated, Toast.LENGTH_SHORT).show()
    }

    /**
     * Deletes every stored Noti in one transaction; the commit below runs whether or not anything
     * was found.
     */
    private fun clearNotifications() {
        realm!!.beginTransaction()
        val result = realm!!.where(Noti::class.java).findAll()

        if (!result.isEmpty()) {
            result.deleteAllFromRealm()
        }

        realm!!.commitTransaction()
    }

    /**
     * Reached only from join callbacks, which follow requests sent in join mode, where onCreate
     * opened realm.
     */
    private fun handleJoinSuccess(up: ApiSignUp, joinType: Int) {
        MixPanel.trackTwoPropertyEvent("id",
                up!!.user_id_num,
                "type",
                "email",
                javaClass.simpleName,
                "sign_up")
        mInputMethodManager.hideSoftInputFromWindow(mEmail!!.windowToken, 0)
        dismissLoading()

        // 기존 알림 정보 삭제
        clearNotifications()


        // The session is saved before the nickname screen starts, so that screen can read the
        // token, user id and login type.
        PreferenceHelper.getInstance().wenwoToken = up.wenwo_token
        PreferenceHelper.getInstance().wenwoUserId = up.user_id_num
        PreferenceHelper.getInstance().loginType = joinType

        val go2Nick = Intent(this, SaveNickNameV2Activity::class.java)
        // CLEAR_TASK with NEW_TASK empties the task, so back from the nickname screen cannot
        // return to the sign-up screens.
        go2Nick.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        //下面是如果头像不是空
        if (!TextUtils.isEmpty(up.profile_image)) {
            // The profile extra is added only when the server returned a non-empty image.
            go2Nick.putExtra("profile", up.profile_image)
        }
        startActivity(go2Nick)

        finish()
    }

    /**
     * Terms-mode success; the comparison with true treats a null nicknameSet as not set, so that
     * case goes to the nickname screen.
     */
    override fun onModifyInfoSucceed() {
        mInputMethodManager.hideSoftInputFromWindow(mEmail!!.windowToken, 0)
        // 닉네임이 이미 설정되어 있으면 메인으로 이동
        if (nicknameSet == true) {
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP closes any activities above an existing MainActivity in the task rather
            // than stacking a new one on top of them.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        } else {
            val go2Nick = Intent(this, SaveNickNameV2Activity::class.java)
            if (profile != null) {
                go2Nick.putExtra("profile", profile)
            }
            go2Nick.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(go2Nick)
            finish()
        }
    }

    /**
     * The MyInfoRequest duplicate case gets the same toast as the join requests.
     */
    override fun onEmailDuplicated() {
        dismissLoading()
        Toast.makeText(this, R.string.email_duplicated, Toast.LENGTH_SHORT).show()
    }

    override fun onNickNameDuplicated() {
        dismissLoading()

    }

    override fun onModifyInfoFailed() {
        dismissLoading()

    }

    /**
     * Hides the keyboard for whichever view has focus; realm?.close() does nothing in terms mode,
     * where no instance was opened.
     */
    override fun onDestroy() {
        val view = currentFocus
        if (view != null) mInputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        realm?.close()
        super.onDestroy()
    }

    companion object {

        private val TAG = ApiSignUpActivity::class.java.simpleName
    }
}
