/*
 * Signs a user in by email and password or through Facebook, LINE or Weibo, then stores the
 * session and sends the user to the next screen. For email, two text watchers validate the fields
 * and enable the login button, and the click sends EmailLoginRequest, whose success calls
 * handleLogin with type 0. Each social path disables the three social buttons and runs that SDK's
 * auth flow, with results coming back through onActivityResult or SDK callbacks; it keeps the
 * token and sends the matching request, with this activity as listener. Success callbacks call
 * handleLogin with type 1, 2 or 3, and "not joined" callbacks open ApiSignUpActivity with the
 * token. The Realm opened in onCreate is closed in onDestroy, and handleLogin relies on it in
 * between.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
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
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.EmailLoginRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.FacebookLoginRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LineLoginRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PushSettingPost
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.WeiboLoginRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DataCheck
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineLoginApi
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WeiboAuthListener
import com.sina.weibo.sdk.auth.sso.SsoHandler
import com.sina.weibo.sdk.exception.WeiboException
import com.squareup.picasso.Picasso

import io.realm.Realm

import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale

import timber.log.Timber

class LoginActivity : BaseActivity(), FacebookLoginRequest.ResultListener, LineLoginRequest.ResultListener, PushSettingPost.ResultListener, WeiboLoginRequest.ResultListener {
    /**
     * Holds the update prompt shown from onCreate so onDestroy can dismiss it rather than leave
     * its window attached to a destroyed activity.
     */
    private var updateDialog: AlertDialog? = null
    /**
     * Views filled by ButterKnife binding; every use dereferences them with !!, so each access
     * assumes binding has already run.
     */
    @JvmField @BindView(R.id.login_background) internal var mBackground: ConstraintLayout? = null
    @JvmField @BindView(R.id.login_background_iamge) internal var mBackgroundImage: ImageView? = null
    @JvmField @BindView(R.id.login_email) internal var mEmail: EditText? = null
    @JvmField @BindView(R.id.login_facebook) internal var mFacebookLoginButton: ImageView? = null
    @JvmField @BindView(R.id.login_line) internal var mLineLoginButton: ImageView? = null
    @JvmField @BindView(R.id.login_login) internal var mLoginButton: Button? = null
    @JvmField @BindView(R.id.login_del_email) internal var mLoginEmailDel: ImageView? = null
    @JvmField @BindView(R.id.login_del_pw) internal var mLoginPwDel: ImageView? = null
    @JvmField @BindView(R.id.login_password) internal var mPassword: EditText? = null
    @JvmField @BindView(R.id.login_relative_layout) internal var mRelativeLayout: RelativeLayout? = null
    @JvmField @BindView(R.id.login_weibo) internal var mWeibo: ImageView? = null
    /**
     * Created in onCreate before the Facebook callback is registered; onActivityResult forwards
     * Facebook request codes to it, and lateinit makes any earlier access throw.
     */
    lateinit var callbackManager: CallbackManager
    /**
     * Rewritten by the watchers on every text change; updateLoginButton enables login only when
     * both are true.
     */
    private var emailValid: Boolean = false
    private var passwordValid: Boolean = false
    /**
     * Read from the "isMain" extra, defaulting to false; when true, back navigation reopens
     * MainActivity instead of returning a result.
     */
    private var fromMain: Boolean = false
    /**
     * Read from the "isBack" extra; when true, a login with terms agreed and nickname set only
     * finishes with a result instead of opening MainActivity.
     */
    private var fromBack: Boolean = false
    /**
     * Social tokens are kept here so the "not joined" callbacks can pass them on to
     * ApiSignUpActivity.
     */
    private var facebookToken: String? = null
    private var lineToken: String? = null
    /**
     * Created on each Weibo click; once it exists, onActivityResult hands every result that
     * carries data to it.
     */
    private var ssoHandler: SsoHandler? = null
    private var weiboToken: String? = null
    private var weiboUid: String? = null
    /**
     * Default instance opened in onCreate and closed in onDestroy; handleLogin throws if it is
     * still null.
     */
    private var realm: Realm? = null
    private var authInfo: AuthInfo? = null
    /**
     * Shows the clear icon while the field has text and recomputes emailValid on every change, so
     * deleting the last character hides the icon and re-checks validity.
     */
    private val emailWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            if (s.length > 0) {
                getLoginEmailDel().setVisibility(View.VISIBLE)
            } else {
                getLoginEmailDel().setVisibility(View.INVISIBLE)
            }

            emailValid = DataCheck.isValidEmail(s.toString())
            updateLoginButton()
        }

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(editable: Editable) {

        }
    }
    /**
     * Same pattern as emailWatcher for the password field, driving passwordValid and the password
     * clear icon.
     */
    private val passwordWatcher = object: TextWatcher {
        override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            if (s.length > 0) {
                getLoginPwDel().setVisibility(View.VISIBLE)
            } else {
                getLoginPwDel().setVisibility(View.INVISIBLE)
            }

            passwordValid = DataCheck.isValidPassword(s.toString())
            updateLoginButton()
        }

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(editable: Editable) {

        }
    }

    /**
     * Non-null accessors used by the watchers; they throw if binding has not filled the views.
     */
    fun getLoginEmailDel(): ImageView {
        return mLoginEmailDel!!
    }

    fun getLoginPwDel(): ImageView {
        return mLoginPwDel!!
    }

    /**
     * Sets up the screen: picks the background, prepares Weibo auth, reads the launch extras,
     * attaches the watchers and registers the Facebook callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        applyStatusBarMode(this, false)
        realm = Realm.getDefaultInstance()
        val screenRatio = Utils.getScreenAspectRatio()
        // The hour comes from the device's default time zone; the locale only affects formatting.
        val sdf = SimpleDateFormat("HH", Locale.KOREA)
        val currentHourIn24Format = sdf.format(Date())
        print(currentHourIn24Format)
        // For example "05" parses to 5 and gives night, "19" gives day because the check is
        // strictly greater than 19, and "20" gives night.
        val currentTime = Integer.parseInt(currentHourIn24Format)
        // Night background outside 06-19 h, day background otherwise; picked by screen aspect ratio
        if (6 > currentTime || 19 < currentTime) {
            // Ratios that match none of the three known values fall back to the wide drawable,
            // both by day and by night.
            if (screenRatio == Utils.getWidescreenRatio()) {
                Picasso.with(this).load(R.drawable.login_night_wide).into(mBackgroundImage, null)
            } else if (screenRatio == Utils.getTallAspectRatio()) {
                Picasso.with(this).load(R.drawable.login_night_tall).into(mBackgroundImage, null)
            } else if (screenRatio == Utils.getTwoToOneRatio()) {
                Picasso.with(this).load(R.drawable.login_night_two_to_one).into(mBackgroundImage, null)
            } else {
                Picasso.with(this).load(R.drawable.login_night_wide).into(mBackgroundImage, null)
            }
        } else {
            if (screenRatio == Utils.getWidescreenRatio()) {
                Picasso.with(this).load(R.drawable.login_day_wide).into(mBackgroundImage, null)
            } else if (screenRatio == Utils.getTallAspectRatio()) {
                Picasso.with(this).load(R.drawable.login_day_tall).into(mBackgroundImage, null)
            } else if (screenRatio == Utils.getTwoToOneRatio()) {
                Picasso.with(this).load(R.drawable.login_day_two_to_one).into(mBackgroundImage, null)
            } else {
                Picasso.with(this).load(R.drawable.login_day_wide).into(mBackgroundImage, null)
            }
        }

        // onWeiboLogin throws if this is still null, so Weibo login only works after onCreate has
        // reached this point.
        authInfo = AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://login.example:3102/", "all")
        mWeibo!!.setVisibility(View.VISIBLE)
        // A stored user id means a session already exists, so the screen closes itself; finish()
        // returns and the setup below still runs.
        if (PreferenceHelper.getInstance().wenwoUserId != null) {
            finish()
        }
        val intent = getIntent()
        if (intent.getExtras() != null) {
            val intent = getIntent()
            val extras = intent.getExtras() ?: throw NullPointerException()
            // Only an explicit true "isUpdated" extra shows the prompt; the positive button just
            // dismisses it and the negative button finishes the activity. Failures while building
            // or showing it are printed and ignored.
            if (extras.containsKey("isUpdated") && getIntent().getBooleanExtra("isUpdated", false)) {
                try {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.update_available))
                    builder.setMessage(getString(R.string.update_desc))
                    builder.setMessage(getString(R.string.update_desc))
                    builder.setPositiveButton(getString(R.string.update), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                    builder.setNegativeButton(getString(R.string.no), DialogInterface.OnClickListener { _, _ -> finish() })
                    updateDialog = builder.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        mEmail!!.addTextChangedListener(emailWatcher)
        mPassword!!.addTextChangedListener(passwordWatcher)
        callbackManager = CallbackManager.Factory.create()
        // Action id 0 (EditorInfo.IME_NULL, what a hardware Enter reports) calls onLoginClicked
        // directly, whatever the login button's enabled state is.
        mPassword!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i == 0) {
                    onLoginClicked()
                    return true
                }
                return false
            }
        })
        val intent2 = getIntent()
        if (intent2.getExtras() != null) {
            val intent2 = getIntent()
            val extras = intent2.getExtras() ?: throw NullPointerException()
            // Each flag is set only when its key is present, so a missing key keeps the default
            // false.
            if (extras.containsKey("isMain") && getIntent() != null) {
                fromMain = getIntent().getBooleanExtra("isMain", false)
            }
            val intent3 = getIntent()
            val extras2 = intent3.getExtras() ?: throw NullPointerException()
            if (extras2.containsKey("isBack") && getIntent() != null) {
                fromBack = getIntent().getBooleanExtra("isBack", false)
            }
        }
        // Every outcome re-enables the social buttons. On success the token is stored and
        // FacebookLoginRequest replies through onFacebookLogin, onFacebookLoginFail or
        // onFaceBookLoginNotJoined.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                enableSocialButtons(this@LoginActivity)
                Timber.d("facebook token received")
                setFacebookToken(this@LoginActivity, loginResult.getAccessToken().getToken())
                FacebookLoginRequest().send(this@LoginActivity, getFacebookToken(this@LoginActivity))
            }

            override fun onCancel() {
                enableSocialButtons(this@LoginActivity)
                Timber.d("Facebook Managerclose")
            }

            override fun onError(exception: FacebookException) {
                enableSocialButtons(this@LoginActivity)
                Timber.d("Facebook Manager: %s", exception.message.toString())
            }
        })
    }

    /**
     * Dismisses the update prompt and closes the Realm only if still open, so repeated teardown
     * does not close it twice.
     */
    override fun onDestroy() {
        if (updateDialog != null) {
            updateDialog!!.dismiss()
        }

        if (realm != null && !realm!!.isClosed()) {
            realm!!.close()
        }

        super.onDestroy()
    }

    /**
     * Results without data are ignored. Weibo's handler sees every other result first, then
     * Facebook request codes go to callbackManager and lineRequestCode goes to LINE parsing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (ssoHandler != null) {
                ssoHandler!!.authorizeCallBack(requestCode, resultCode, data)
            }

            if (FacebookSdk.isFacebookRequestCode(requestCode)) {
                callbackManager.onActivityResult(requestCode, resultCode, data)
            } else if (requestCode == lineRequestCode) {
                val result = LineLoginApi.getLoginResultFromIntent(data)
                val responseCode = result.getResponseCode()

                // All three LINE outcomes re-enable the social buttons; only SUCCESS extracts the
                // token and sends LineLoginRequest, with this activity as both context and
                // listener.
                when (responseCode) {
                    LineApiResponseCode.SUCCESS -> {
                        setSocialButtonsEnabled(true)
                        // A success without a credential throws here rather than sending an empty
                        // token.
                        val credential = result.getLineCredential() ?: throw NullPointerException()
                        val accessToken = credential.getAccessToken()
                        lineToken = accessToken.getAccessToken()
                        Timber.i("line token received")
                        LineLoginRequest().send(this@LoginActivity, this@LoginActivity, lineToken)
                        return
                    }
                    LineApiResponseCode.CANCEL -> {
                        setSocialButtonsEnabled(true)
                        Timber.d("Line Login Canceled by user!!")
                        return
                    }
                    else -> {
                        setSocialButtonsEnabled(true)
                        Timber.d("Line Login Failed")
                        Timber.d(result.getErrorData().toString())
                    }
                }
            }
        }
    }

    /**
     * Disabling all three together keeps a second social flow from starting while one is pending;
     * every flow's callbacks switch them back on.
     */
    private fun setSocialButtonsEnabled(enabled: Boolean) {
        this.mFacebookLoginButton!!.setEnabled(enabled)
        this.mLineLoginButton!!.setEnabled(enabled)
        this.mWeibo!!.setEnabled(enabled)
    }

    /**
     * Clearing the text fires the watcher, which hides the clear icon and recomputes validity for
     * the emptied field.
     */
    @OnClick(R.id.login_del_pw)
    internal fun onPwDel() {
        mPassword!!.setText("")
    }

    @OnClick(R.id.login_del_email)
    internal fun onEmailDel() {
        mEmail!!.setText("")
    }

    /**
     * Shows loading and sends the credentials with the stored uuid. Each failure callback only
     * dismisses loading; success goes to handleLogin, which always finishes this screen.
     */
    @OnClick(R.id.login_login)
    internal fun onLoginClicked() {
        showLoading()

        val email = mEmail!!.getText().toString()
        val password = mPassword!!.getText().toString()
        val uuid = PreferenceHelper.getInstance().uuid
        EmailLoginRequest().send(object : EmailLoginRequest.resultListener {
            override fun onEmailLoginLoaded(login: Login) {
                handleLogin(login, 0)
            }

            override fun loginPasswordError() {
                dismissLoading()
            }

            override fun notFoundEmail() {
                dismissLoading()
            }

            override fun onNetWorkError() {
                dismissLoading()
            }
        }, email, password, uuid)
    }

    /**
     * Records analytics, locks the social buttons and asks only for public_profile; the answer
     * returns via onActivityResult to callbackManager.
     */
    @OnClick(R.id.login_facebook)
    internal fun onLoginFacebook() {
        MixPanel.trackSubTypedEvent("api_login", "facebook", LoginActivity::class.java.simpleName,"button_touch")
        MixPanel.trackButtonTouch(LoginActivity::class.java.getSimpleName() + " api_login")
        setSocialButtonsEnabled(false)
        LoginManager.getInstance().logInWithReadPermissions(this@LoginActivity, Arrays.asList("public_profile"))
    }

    /**
     * If building or starting the LINE intent throws, the buttons are unlocked again so the user
     * can retry.
     */
    @OnClick(R.id.login_line)
    internal fun onLoginLine() {
        MixPanel.trackSubTypedEvent("api_login", "line", LoginActivity::class.java.simpleName,"button_touch")
        MixPanel.trackButtonTouch(LoginActivity::class.java.getSimpleName() + " api_login")
        try {
            setSocialButtonsEnabled(false)
            startActivityForResult(LineLoginApi.getLoginIntent(this@LoginActivity, "YOUR_LINE_CHANNEL_ID"), lineRequestCode)
        } catch (e: Exception) {
            e.printStackTrace()
            setSocialButtonsEnabled(true)
        }

    }

    /**
     * A new SsoHandler per click keeps onActivityResult routing to the latest flow. onComplete
     * unlocks the buttons, and only a valid session stores the token and uid and sends
     * WeiboLoginRequest; otherwise nothing more happens.
     */
    @OnClick(R.id.login_weibo)
    internal fun onWeiboLogin() {
        MixPanel.trackSubTypedEvent("api_login", "weibo", LoginActivity::class.java.simpleName,"button_touch")
        MixPanel.trackButtonTouch(LoginActivity::class.java.getSimpleName() + " api_login")

        setSocialButtonsEnabled(false)

        ssoHandler = SsoHandler(this@LoginActivity, authInfo ?: throw NullPointerException())
        ssoHandler!!.authorize(object : WeiboAuthListener {
            override fun onComplete(bundle: Bundle) {
                enableSocialButtons(this@LoginActivity)
                val token = Oauth2AccessToken.parseAccessToken(bundle)
                if (token.isSessionValid()) {
                    setWeiboToken(this@LoginActivity, token.getToken())
                    setWeiboUid(this@LoginActivity, token.getUid())
                    WeiboLoginRequest().send(this@LoginActivity, token.getToken(), token.getUid())
                }
            }

            override fun onWeiboException(exception: WeiboException) {
                enableSocialButtons(this@LoginActivity)
                exception.printStackTrace()
            }

            override fun onCancel() {
                enableSocialButtons(this@LoginActivity)
            }
        })
    }

    /**
     * The close button behaves exactly like the system back button.
     */
    @OnClick(R.id.login_close)
    internal fun onCancelClicked() {
        onBackPressed()
    }

    @OnClick(R.id.login_find)
    internal fun toFindPw() {
        startActivity(Intent(this, FindPwActivity::class.java))
    }

    @OnClick(R.id.login_signIn)
    internal fun toSignUp() {
        MixPanel.trackTypedEvent("open_sign", LoginActivity::class.java.simpleName,"button_touch")
        MixPanel.trackButtonTouch(LoginActivity::class.java.getSimpleName() + " open_sign")
        startActivity(Intent(this, SignUpActivity::class.java))
    }

    /**
     * Dropping the transition here applies to every finish from this activity, including those in
     * handleLogin and onBackPressed.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Likewise every launch from this activity, including the sign-up and main screens, runs
     * without a transition animation.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        overridePendingTransition(0, 0)
    }

    @OnClick(R.id.login_layout)
    internal fun onLayoutClicked() {
        hideKeyboard()
    }

    /**
     * With fromMain, MainActivity is brought forward with CLEAR_TOP; otherwise result -1
     * (Activity.RESULT_OK) is set and the screen finishes. super.onBackPressed then runs in both
     * cases.
     */
    override fun onBackPressed() {
        hideKeyboard()
        if (fromMain) {
            val intent = Intent(this, MainActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } else {
            setResult(-1, Intent())
            finish()
        }
        super.onBackPressed()
        overridePendingTransition(0, 0)
    }

    /**
     * For example, a valid email with a password that fails DataCheck leaves optIn false and the
     * button disabled.
     */
    fun updateLoginButton() {
        Timber.d("Email:" + emailValid + ",Pw:" + passwordValid)
        var optIn = false
        if (emailValid && passwordValid) {
            optIn = true
        }

        mLoginButton!!.isEnabled = optIn
    }

    /**
     * loginType is 0 for email, 1 Facebook, 2 LINE and 3 Weibo, as passed by the callers. Stored
     * Noti records are cleared only while the Realm is open, then the token, user id and type go
     * to PreferenceHelper before pushes are saved, so each login starts from an empty notification
     * store.
     */
    fun handleLogin(login: Login, loginType: Int) {
        if (realm == null) {
            throw NullPointerException()
        }
        if (!realm!!.isClosed()) {
            realm!!.beginTransaction()
            val notis = realm!!.where(Noti::class.java).findAll()
            if (!notis.isEmpty()) {
                notis.deleteAllFromRealm()
            }
            realm!!.commitTransaction()
        }
        PreferenceHelper.getInstance().wenwoToken = login!!.getWenwo_token()
        PreferenceHelper.getInstance().wenwoUserId = login.getWenwo_user_id()
        PreferenceHelper.getInstance().loginType = loginType
        MixPanel.identifyUser()

        RealmHelper.savePushes(realm, login.getUnReadPushes(), login.getReadPushes())

        var intent: Intent
        // Terms not yet agreed: email users go to AlreadyJoinedUserAgreeActivity and social users
        // to the terms view of ApiSignUpActivity with any profile image. Both carry nicknameSet
        // and clear the task so back cannot return here.
        if (!login.isIs_terms_agree()) {
            if (loginType == 0) {
                intent = Intent(this, AlreadyJoinedUserAgreeActivity::class.java)
                MixPanel.trackTwoPropertyEvent("type", "email", "id", login.getWenwo_user_id(), LoginActivity::class.java.simpleName, "login")
                StringBuilder().append("email login success id : ").append(login.getWenwo_user_id()).toString()
            } else {
                intent = Intent(this, ApiSignUpActivity::class.java)
                intent.putExtra("viewType", "terms")
                if (!TextUtils.isEmpty(login.getProfileImage())) {
                    intent.putExtra("profile", login.getProfileImage())
                }

            }
            intent.putExtra("nicknameSet", login.is_nickname_set())
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        } else if (login.is_nickname_set()) {
            if (fromBack) {
                setResult(-1, Intent())
                finish()
                return
            }
            intent = Intent(this, MainActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        } else {
            intent = Intent(this, SaveNickNameV2Activity::class.java)
            if (!TextUtils.isEmpty(login.getProfileImage())) {
                intent.putExtra("profile", login.getProfileImage())
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Required by PushSettingPost.ResultListener; a success needs no action here.
     */
    override fun pushSettingSuccessed() {

    }

    /**
     * Facebook, LINE and Weibo successes all funnel into handleLogin, differing only in the login
     * type code.
     */
    override fun onFacebookLogin(login: Login) {
        handleLogin(login, 1)
    }

    override fun onFacebookLoginFail() {
        setSocialButtonsEnabled(true)
    }

    /**
     * Unregistered Facebook users go to sign-up with joinType 1 and the stored token under
     * "acessToken"; this screen stays open beneath it.
     */
    override fun onFaceBookLoginNotJoined() {
        val intent = Intent(this@LoginActivity, ApiSignUpActivity::class.java)
        intent.putExtra("viewType", "join")
        intent.putExtra("joinType", 1)
        intent.putExtra("acessToken", facebookToken)
        startActivity(intent)
    }

    override fun onLineLogin(login: Login) {
        handleLogin(login, 2)
    }

    /**
     * Same hand-off for LINE with joinType 2 and the LINE token.
     */
    override fun onLineLoginNotJoined() {
        val intent = Intent(this@LoginActivity, ApiSignUpActivity::class.java)
        intent.putExtra("viewType", "join")
        intent.putExtra("joinType", 2)
        intent.putExtra("acessToken", lineToken)
        startActivity(intent)
    }

    override fun onLineLoginFail() {
        setSocialButtonsEnabled(true)
    }

    /**
     * Weibo also needs the user id, passed as "apiId" next to the token, with joinType 3.
     */
    override fun onWeiboLoginNotJoined() {
        val intent = Intent(this@LoginActivity, ApiSignUpActivity::class.java)
        intent.putExtra("viewType", "join")
        intent.putExtra("joinType", 3)
        intent.putExtra("acessToken", weiboToken)
        intent.putExtra("apiId", weiboUid)
        startActivity(intent)
    }

    override fun onWeiboLoginSuccessed(login: Login) {
        handleLogin(login, 3)
    }

    override fun onWeiboLoginFailed() {
        setSocialButtonsEnabled(true)
    }

    /**
     * The helpers take the activity explicitly so the SDK callbacks can reach its private token
     * fields and buttons.
     */
    companion object {

        /**
         * Request code for the LINE intent; onActivityResult checks Facebook's codes before
         * comparing against this value.
         */
        val lineRequestCode = 0
        private val TAG = LoginActivity::class.java!!.getSimpleName()

        private fun enableSocialButtons(activity: LoginActivity) {
            activity.setSocialButtonsEnabled(true)
        }

        private fun setFacebookToken(activity: LoginActivity, token: String?) {
            activity.facebookToken = token
        }

        private fun getFacebookToken(activity: LoginActivity): String? {
            return activity.facebookToken
        }

        private fun setWeiboToken(activity: LoginActivity, token: String?) {
            activity.weiboToken = token
        }

        private fun setWeiboUid(activity: LoginActivity, uid: String) {
            activity.weiboUid = uid
        }
    }
}
