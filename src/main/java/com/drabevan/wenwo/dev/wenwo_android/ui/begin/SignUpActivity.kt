/*
 * Runs the account-creation screen, which signs a user up by email and password or signs them in
 * through Facebook, LINE or Weibo. Three text watchers keep the emailValid, passwordValid and
 * passwordMatches flags current, and updateSignupButtonState enables the sign-up button only when
 * all three hold and the agreement box is checked. The email join and each social login hand a
 * token to a request class, whose result comes back through one of the listener callbacks. From
 * there the user goes to handleLoginSuccess or to ApiSignUpActivity. A Realm instance is opened in
 * onCreate and closed in onDestroy, and between those calls it clears stored Noti rows and saves
 * pushes after a login.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti
import com.drabevan.wenwo.dev.wenwo_android.http.models.Join
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.EmailJoinRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.FacebookLoginRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LineLoginRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PushSettingPost
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.WeiboLoginRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.WebViewActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DataCheck
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineLoginApi
import com.linecorp.linesdk.auth.LineLoginResult
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WeiboAuthListener
import com.sina.weibo.sdk.auth.sso.SsoHandler
import com.sina.weibo.sdk.exception.WeiboException

import io.realm.Realm

import java.util.Arrays

import timber.log.Timber

/**
 * Implements the result listeners of five request classes, so each request passes this activity as
 * its listener and reports back through the overrides below.
 */
class SignUpActivity : BaseActivity(), EmailJoinRequest.resultListener, FacebookLoginRequest.ResultListener, LineLoginRequest.ResultListener, PushSettingPost.ResultListener, WeiboLoginRequest.ResultListener {

    //region View
    @BindView(R.id.btn_signup)
    lateinit var mSignupButton: Button
    @BindView(R.id.et_email)
    lateinit var mEmail: EditText
    @BindView(R.id.et_password)
    lateinit var mPassword: EditText
    @BindView(R.id.et_passwordagain)
    lateinit var mPasswordAgain: EditText
    @BindView(R.id.email_delete)
    lateinit var mEmailDel: ImageView
    @BindView(R.id.pw_delete)
    lateinit var mPwDel: ImageView
    @BindView(R.id.pw_again_delete)
    lateinit var mPwAgainDel: ImageView
    @BindView(R.id.email_prompt)
    lateinit var mEmailPrompt: TextView
    @BindView(R.id.pw_prompt)
    lateinit var mPwPrompt: TextView
    @BindView(R.id.pw_again_prompt)
    lateinit var mPwAgainPrompt: TextView
    @BindView(R.id.email_line)
    lateinit var emailLine: View
    @BindView(R.id.pw_line)
    lateinit var pwLine: View
    @BindView(R.id.pw_again_line)
    lateinit var pwAgainLine: View
    @BindView(R.id.normal_agree)
    lateinit var agreeButton: CheckBox
    @BindView(R.id.btn_facebook)
    lateinit var mFacebookLoginButton: ImageView
    @BindView(R.id.btn_wechat)
    lateinit var mLineLoginButton: ImageView
    @BindView(R.id.btn_weibo)
    lateinit var mWeibo: ImageView
    @BindView(R.id.personal_agree_button)
    lateinit var personalAgree: TextView
      @BindView(R.id.service_agree_button)
    lateinit var serviceAgree: TextView
    @BindView(R.id.location_agree_button)
    lateinit var locationAgree: TextView
    //endregion

    //region Variables
    private var emailValid: Boolean = false
    /**
     * Like emailValid and passwordMatches, this flag starts false and is written only by the text
     * watchers. updateSignupButtonState is its only reader, so a stale flag directly enables or
     * disables the button.
     */
    private var passwordValid: Boolean = false
    private var passwordMatches: Boolean = false
    /**
     * Opened in onCreate and closed in onDestroy. clearNotifications and handleLoginSuccess use
     * it, so neither may run outside that window.
     */
    private lateinit var realm: Realm
    //endregion

    //region LifeCycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        realm = Realm.getDefaultInstance()
        // Each watcher recomputes its flag on every keystroke and then refreshes the button. The
        // focus listeners further down only restyle the fields and never touch the flags.
        mEmail.addTextChangedListener(emailTextWatcher)
        mPassword.addTextChangedListener(passwordTextWatcher)
        mPasswordAgain.addTextChangedListener(passwordAgainTextWatcher)
        mWeibo.visibility = View.VISIBLE
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint flags already set on the view and only
        // adds the underline.
        personalAgree.paintFlags = personalAgree.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        serviceAgree.paintFlags = serviceAgree.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        locationAgree.paintFlags = locationAgree.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // The agreement checkbox is the fourth condition for enabling sign-up, so toggling it must
        // re-run the same check the text watchers use.
        agreeButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                updateSignupButtonState()
            }
        })

        // Must run before any social button is tapped. It creates the callbackManager that
        // onActivityResult uses and the weiboAuthInfo that onLoginWeibo reads, and both are
        // lateinit.
        accessFacebook()
        mEmail.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Validation runs only when the field loses focus, so the error styling does not
                // flash while the user is still typing.
                if(hasFocus) return

                // A valid email restores the normal underline colour and hides the prompt.
                // Otherwise the line turns the error colour and the prompt shows the email warning
                // text.
                if(DataCheck.isValidEmail(mEmail.text.toString())){
                    emailLine.setBackgroundColor(resources.getColor(R.color.color_EE6349))
                    mEmailPrompt.visibility = View.GONE
                }else{
                    emailLine.setBackgroundColor(resources.getColor(R.color.color_f71400))
                    mEmailPrompt.visibility = View.VISIBLE
                    mEmailPrompt.text = resources.getText(R.string.emailwarning)
                }

            }
        })
        mPassword.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if(hasFocus) return

                // Same pattern as the email field, but the prompt keeps whatever text the layout
                // gives it.
                if(DataCheck.isValidPassword(mPassword.text.toString())) {
                    pwLine.setBackgroundColor(resources.getColor(R.color.color_EE6349))
                    mPwPrompt.visibility = View.GONE
                }
                else
                {
                    pwLine.setBackgroundColor(resources.getColor(R.color.color_f71400))
                    mPwPrompt.visibility = View.VISIBLE
                }
            }
        })
        mPasswordAgain.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if(hasFocus) return

                // This is a plain string comparison, so two empty fields count as a match and hide
                // the prompt.
                if(mPassword.text.toString().equals(mPasswordAgain.text.toString()))
                {
                    mPwAgainPrompt.visibility = View.GONE
                    pwAgainLine.visibility = View.GONE
                }
                else
                {
                    mPwAgainPrompt.visibility = View.VISIBLE
                    pwAgainLine.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * All three social buttons are disabled while any one flow is running, so a second flow cannot
     * start on top of it. Each SDK and backend failure or cancel path turns them back on.
     */
    private fun setSocialLoginEnabled(isEnabled: Boolean) {
        mFacebookLoginButton.isEnabled = isEnabled
        mLineLoginButton.isEnabled = isEnabled
        mWeibo.isEnabled = isEnabled
    }

    override fun onDestroy() {
        // The isInitialized check covers an onCreate that failed before realm was assigned, and
        // the isClosed check avoids closing the instance twice.
        if(::realm.isInitialized && realm.isClosed.not()) realm.close()
        super.onDestroy()
    }
    //endregion

    //region Button Click Listeners
    @OnClick(R.id.btn_signup)
    fun onSignupClicked()
    {
        MixPanel.trackTypedEvent("sign", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " sign")
        val email = mEmail.text.toString()
        val password = mPassword.text.toString()
        val token=PreferenceHelper.getInstance().wenwoToken
        val uuid=PreferenceHelper.getInstance().uuid
        // The agreement checkbox doubles as the notification opt-in and is sent as the string
        // "true" or "false".
        val wantsReceiveNoification = agreeButton.isChecked.toString()
        // The loading indicator shown here is dismissed in onJoinSuccessed, onJoinFailed and
        // onEmailDuplicated, whichever one the request calls.
        showLoading()
        EmailJoinRequest().send(this,email,password,wantsReceiveNoification,token,uuid)
    }


    @OnClick(R.id.btn_signup_cancel)
    fun onCancelClicked() {
        finish()
    }

    @OnClick(R.id.signup_tologin)
    fun onToLogin() {
        finish()
    }

    @OnClick(R.id.signup_parent)
    fun onLayoutClicked() {
        hideKeyboard()
        val isValid = emailValid.toString() + passwordValid + passwordMatches
    }

    @OnClick(R.id.btn_facebook)
    fun onLoginFacebook() {
        // The outcome arrives through onActivityResult, which hands it to callbackManager and then
        // to the callback registered in accessFacebook.
        setSocialLoginEnabled(false)
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"))
    }

    @OnClick(R.id.btn_wechat)
    fun onLoginLine() {
        try {
            // The buttons are disabled first, and the catch turns them back on if building the
            // intent or starting it throws, so the screen is not left locked.
            setSocialLoginEnabled(false)
            val loginIntent: Intent = LineLoginApi.getLoginIntent(this, "YOUR_LINE_CHANNEL_ID")
            // Request code 0 identifies the LINE login result in onActivityResult
            startActivityForResult(loginIntent, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            setSocialLoginEnabled(true)
        }
    }

    @OnClick(R.id.btn_weibo)
    fun onLoginWeibo() {
        setSocialLoginEnabled(false)
        // A new handler is made on every tap and kept in the field, so onActivityResult can
        // forward the SDK result to it through authorizeCallBack.
        weiboSsoHandler = SsoHandler(this@SignUpActivity, weiboAuthInfo)
        weiboSsoHandler!!.authorize(object : WeiboAuthListener {
            override fun onComplete(bundle: Bundle?) {
                setSocialLoginEnabled(true)
                // The token and uid are stored in fields before the request is sent, so
                // onWeiboLoginNotJoined can pass them on to ApiSignUpActivity. An invalid session
                // ends the flow silently, with the buttons already re-enabled.
                val mAccessToken = Oauth2AccessToken.parseAccessToken(bundle)
                if (mAccessToken.isSessionValid) {
                    weiboAccessToken = mAccessToken.token
                    weiboUserId = mAccessToken.uid

                    WeiboLoginRequest().send(this@SignUpActivity, weiboAccessToken!!, weiboUserId!!)
                }
            }

            override fun onWeiboException(e: WeiboException) {
                setSocialLoginEnabled(true)
                e.printStackTrace()
            }

            override fun onCancel() {
                setSocialLoginEnabled(true)
            }
        })
    }

    @OnClick(R.id.email_delete)
    fun onEmailDel() {
        // Clearing the text fires the email watcher, which hides the delete icon and sets
        // emailValid to false. The password delete handlers work the same way.
        mEmail.setText("")
    }

    @OnClick(R.id.pw_delete)
    fun onPwDel() {
        mPassword.setText("")
    }

    @OnClick(R.id.pw_again_delete)
    fun onPwAgainDel() {
        mPasswordAgain.setText("")
    }
    //endregion

    //region Utility Functions

    fun updateSignupButtonState() {
        // All four conditions are required. For example, a valid email, a valid password and
        // matching fields with the box unchecked still leave the button disabled.
        if (emailValid && passwordValid && passwordMatches && agreeButton.isChecked)
        {
            mSignupButton.isEnabled = true
        }
        else
        {
            mSignupButton.isEnabled = false
        }
    }

    private fun clearNotifications() {
        // The order is open, delete, close around the write: beginTransaction, then the Noti
        // deletion, then commitTransaction. The deletion is skipped when the result is empty, but
        // the open and close around it always run as a pair.
        realm.beginTransaction()
        val notis = realm.where(Noti::class.java).findAll()
        if (!notis.isEmpty()) notis.deleteAllFromRealm()
        realm.commitTransaction()
    }
    //endregion

    //region SignUp Listener
    override fun onJoinSuccessed(Join: Join) {
        // Stores the returned token and user id, records is_first through setNickname, and sets
        // loginType 0 for an email account before moving on to the nickname screen.
        dismissLoading()
        clearNotifications()
        val wenwoToken = Join.wenwo_token
        val wenwoUserId = Join.wenwo_user_id
        val is_firstlogin = Join.isIs_first
        PreferenceHelper.getInstance().wenwoToken = (wenwoToken)
        PreferenceHelper.getInstance().wenwoUserId = (wenwoUserId)
        PreferenceHelper.getInstance().setNickname(is_firstlogin)
        PreferenceHelper.getInstance().loginType = (0)
        val intent = Intent(this, SaveNickNameV2Activity::class.java)
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the nickname
        // screen cannot return here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun onJoinFailed() {
        dismissLoading()
    }
    override fun onEmailDuplicated() {
        // Uses the same error styling as the email focus listener but a different message.
        // emailValid is left unchanged, so the button stays enabled for a retry.
        MixPanel.trackNamedPropertyEvent("type", "email", javaClass.simpleName, "duplicated")
        dismissLoading()
        emailLine.setBackgroundColor(resources.getColor(R.color.color_f71400))
        mEmailPrompt.visibility = View.VISIBLE
        mEmailPrompt.text = resources.getText(R.string.emaildublicatepormpt)
    }
    //endregion

    //region AgreePage Listener
    @OnClick(R.id.service_agree_button)
        fun onServiceAgree() {
        MixPanel.trackTypedEvent("term", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " term")
        // Index 0 opens the service terms, 1 the information terms and 2 the location terms, as
        // mapped in openTermsPage.
        openTermsPage(0)
    }

    @OnClick(R.id.personal_agree_button)
    fun onPersonalAgree() {
        MixPanel.trackTypedEvent("term", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " term")
        openTermsPage(1)
    }

    @OnClick(R.id.location_agree_button)
    fun onLocationAgree() {
        MixPanel.trackTypedEvent("term", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " term")
        openTermsPage(2)
    }

    private fun openTermsPage(index: Int) {
        val currentLocale = resources.configuration.locale
        val currentLanguage = currentLocale.toString()
        // An index outside 0 to 2 leaves pageName empty, so the URL ends in a bare "#".
        var pageName = ""
        var lang = "cn."
        if (currentLanguage.equals("zh_CN")) {
            lang = "cn."
        } else if (currentLanguage.equals("ko_KR")) {
            lang = "ko."
        } else if (currentLanguage.equals("zh_TW")) {
            lang = "tw."
        } else if (currentLanguage.equals("zh_HK")) {
            lang = "hk."
        }
        if (index == 0) {
            pageName = "service"
        } else if (index == 1) {
            pageName = "information"
        } else if (index == 2) {
            pageName = "location"
        }
        // The URL is passed to WebViewActivity as the "url" extra.
        val url = "https://$lang" + "app.example/terms#"+ pageName
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)


    }
    //endregion

    //region Field Validation Listeners
    private val emailTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // INVISIBLE, unlike GONE, keeps the delete icon's space, so the field's layout does
            // not shift as text appears and disappears.
            if (s.isNotEmpty()) {
                mEmailDel.visibility = View.VISIBLE
            } else {
                mEmailDel.visibility = View.INVISIBLE
            }
            emailValid = DataCheck.isValidEmail(s.toString())
            updateSignupButtonState()
        }
        override fun afterTextChanged(s: Editable?) {}
    }

    private val passwordTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isNotEmpty()) {
                mPwDel.visibility = View.VISIBLE
            } else {
                mPwDel.visibility = View.INVISIBLE
            }
            passwordValid = DataCheck.isValidPassword(s.toString())
            // Editing the first password can also make or break the match. For example, with the
            // confirm field holding "abc1234", typing the final "4" into this field sets
            // passwordMatches to true.
            passwordMatches = s.toString().equals(mPasswordAgain.text.toString())
            updateSignupButtonState()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    private val passwordAgainTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isNotEmpty()) {
                mPwAgainDel.visibility = View.VISIBLE
            } else {
                mPwAgainDel.visibility = View.INVISIBLE
            }
            val comparedText = mPassword.toString() + s.toString()
            // The match is recomputed whenever either password field changes, so passwordMatches
            // always reflects the current contents of both fields.
            passwordMatches = mPassword.text.toString().equals(s.toString())
            updateSignupButtonState()
        }

        override fun afterTextChanged(s: Editable?) {}

    }
    //endregion

    //region Social Login Listeners

    override fun onFacebookLogin(login: Login) {
        // The loginType values passed to handleLoginSuccess are 1 for Facebook, 2 for LINE and 3
        // for Weibo. The email join stores 0.
        handleLoginSuccess(login!!, 1)
    }

    override fun onFacebookLoginFail() {
        setSocialLoginEnabled(true)
    }

    override fun onFaceBookLoginNotJoined() {
        // A backend reply that the social account has no user yet opens ApiSignUpActivity in join
        // mode, with the provider's number and the token kept from the SDK step.
        val intent = Intent(this, ApiSignUpActivity::class.java)
        intent.putExtra("viewType", "join")
        intent.putExtra("joinType", 1)
        intent.putExtra("acessToken", facebookAccessToken)
        startActivity(intent)
    }

    override fun pushSettingSuccessed() {

    }

    override fun onLineLogin(login: Login) {
        handleLoginSuccess(login!!, 2)
    }

    override fun onLineLoginFail() {
        setSocialLoginEnabled(true)
    }

    override fun onLineLoginNotJoined() {
        val intent = Intent(this, ApiSignUpActivity::class.java)
        intent.putExtra("viewType", "join")
        intent.putExtra("joinType", 2)
        intent.putExtra("acessToken", lineAccessToken)
        startActivity(intent)
    }

    override fun onWeiboLoginSuccessed(login: Login) {
        handleLoginSuccess(login!!, 3)
    }

    override fun onWeiboLoginFailed() {
        setSocialLoginEnabled(true)
    }

    override fun onWeiboLoginNotJoined() {
        // Weibo is the only provider that also forwards the user id under "apiId", taken from the
        // uid saved in onLoginWeibo.
        val intent = Intent(this, ApiSignUpActivity::class.java)
        intent.putExtra("viewType", "join")
        intent.putExtra("joinType", 3)
        intent.putExtra("acessToken", weiboAccessToken)
        intent.putExtra("apiId", weiboUserId)
        startActivity(intent)
    }

    //endregion

    private fun handleLoginSuccess(login: Login, loginType: Int) {
        // Stored notifications are cleared in their own committed transaction before savePushes
        // writes the pushes returned with the login, so old and new rows never mix.
        clearNotifications()
        PreferenceHelper.getInstance().wenwoToken = login.wenwo_token
        PreferenceHelper.getInstance().wenwoUserId = login.wenwo_user_id
        PreferenceHelper.getInstance().loginType = loginType
        MixPanel.identifyUser()

        RealmHelper.savePushes(realm, login.unReadPushes, login.readPushes)

        val intent: Intent
        // Routing depends on two flags. If terms are not agreed, the user goes to an agreement
        // screen (AlreadyJoinedUserAgreeActivity for type 0, ApiSignUpActivity in "terms" mode
        // otherwise). If terms are agreed, the user goes to MainActivity when the nickname is set,
        // or to SaveNickNameV2Activity when it is not.
        if (!login.isIs_terms_agree) {
            if (loginType == 0) {
                intent = Intent(this, AlreadyJoinedUserAgreeActivity::class.java)
            } else {
                intent = Intent(this, ApiSignUpActivity::class.java)
                intent.putExtra("viewType", "terms")
                if (!TextUtils.isEmpty(login.profileImage)) {
                    intent.putExtra("profile", login.profileImage)
                }
            }
            // Both agreement screens receive nicknameSet, so the step after agreement can decide
            // whether a nickname still has to be chosen.
            intent.putExtra("nicknameSet", login.is_nickname_set)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        } else {
            if (login.is_nickname_set) {
                intent = Intent(this, MainActivity::class.java)
                // Only CLEAR_TOP is used here. It clears activities above an existing
                // MainActivity, and finish() below removes this screen from the stack as well.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            } else {
                intent = Intent(this, SaveNickNameV2Activity::class.java)

                if (!TextUtils.isEmpty(login.profileImage)) {
                    intent.putExtra("profile", login.profileImage)
                }
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

        }

        startActivity(intent)
        finish()

    }

    //region Social Login
    private lateinit var callbackManager: CallbackManager

    /**
     * Each provider token is held from the SDK step until the backend replies, because the
     * not-joined handlers forward it to ApiSignUpActivity.
     */
    private var facebookAccessToken: String? = null
    private var lineAccessToken: String? = null



    private lateinit var weiboAuthInfo: AuthInfo
    /**
     * Null until the first Weibo tap, which is why onActivityResult checks it before forwarding
     * results.
     */
    private var weiboSsoHandler: SsoHandler? = null
    private var weiboAccessToken: String? = null
    private var weiboUserId: String? = null



    fun accessFacebook() {
        // Must be created before the first Facebook login, because onActivityResult passes
        // Facebook results to this manager.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult?) {
                if (loginResult != null) {
                    setSocialLoginEnabled(true)
                    val token = loginResult.accessToken
                    facebookAccessToken = token.token
                    // The token is sent to the backend, and the reply comes back through
                    // onFacebookLogin, onFacebookLoginFail or onFaceBookLoginNotJoined.
                    FacebookLoginRequest().send(this@SignUpActivity, facebookAccessToken)
                }
            }

            override fun onCancel() {
                setSocialLoginEnabled(true)
                Timber.d("Facebook Managerclose")
            }

            override fun onError(exception: FacebookException) {
                setSocialLoginEnabled(true)
                Timber.d("Facebook Manager: %s", exception.message.toString())

            }
        })
        // Built with an app key, a redirect URL and the "all" scope. Every SsoHandler created in
        // onLoginWeibo uses this object.
        weiboAuthInfo = AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://app.example:3102/", "all")
    }


    /**
     * Each result goes through up to three steps. First the Weibo handler sees it, if one exists,
     * whatever the request code. Then Facebook request codes are consumed and the method returns.
     * Only after that is request code 0 treated as the LINE result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (weiboSsoHandler != null) {
            weiboSsoHandler!!.authorizeCallBack(requestCode, resultCode, data)
        }
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
            return
        }
        if (requestCode == 0) {
            val result: LineLoginResult = LineLoginApi.getLoginResultFromIntent(data)
            // All three branches re-enable the social buttons. Only SUCCESS stores the access
            // token and starts the backend request, which reports back through the LINE listener
            // methods.
            when (result.responseCode) {
                LineApiResponseCode.SUCCESS -> {
                    setSocialLoginEnabled(true)
                    lineAccessToken = result.lineCredential.accessToken.accessToken
                    Timber.i("line token received")
                    LineLoginRequest().send(this, this, lineAccessToken)
                }
                LineApiResponseCode.CANCEL -> {
                    setSocialLoginEnabled(true)
                    Timber.d("Line Login Canceled by user!!")
                }
                else -> {
                    setSocialLoginEnabled(true)
                    Timber.d("Line Login Failed")
                    Timber.d(result.errorData.toString())
                }
            }
        }
    }
    //endregion
}
