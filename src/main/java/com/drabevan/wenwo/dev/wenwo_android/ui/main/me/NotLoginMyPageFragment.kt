/*
 * The screen shown to a logged-out user offers sign-up, email login, settings and three social
 * logins: Facebook, LINE and Weibo. Each social flow gets an access token from its SDK and sends
 * it to the server through a matching request class, which replies through one of three callbacks:
 * a Login, a failure, or not joined. Every successful login goes through handleLoginResult with
 * type 1, 2 or 3. That method clears stored Noti records, saves the token, user id and login type,
 * stores push counts, and then opens the terms, nickname or main screen. Tokens, the Facebook
 * callback manager and the Weibo handler live in the companion object so that onActivityResult and
 * the not-joined callbacks can reach them, which means onCreateView must run before any activity
 * result arrives.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatImageButton
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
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
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.FacebookLoginRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LineLoginRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.WeiboLoginRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.AlreadyJoinedUserAgreeActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.ApiSignUpActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.SaveNickNameV2Activity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.SignUpActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.setting.SettingActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineLoginApi
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WeiboAuthListener
import com.sina.weibo.sdk.auth.sso.SsoHandler
import com.sina.weibo.sdk.exception.WeiboException
import io.realm.Realm
import java.util.Arrays
import timber.log.Timber

class NotLoginMyPageFragment : BaseFragment(), FacebookLoginRequest.ResultListener, LineLoginRequest.ResultListener,
    WeiboLoginRequest.ResultListener {
  /**
   * Inflated root, which setLoginButtonsEnabled searches for the three social buttons; it is only
   * set once onCreateView has run.
   */
  lateinit var mView: View
  /**
   * Opened in onCreateView and closed in onDestroyView; handleLoginResult does nothing while it is
   * null or closed.
   */
  private var realm: Realm? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    mView = inflater!!.inflate(R.layout.fragment_not_login_my_page, container, false)
    realm = Realm.getDefaultInstance()

    // A new manager is made on each view creation and stored in the companion, so onActivityResult
    // forwards Facebook results to the manager that holds the callback registered below.
    notLogincallbackManager = CallbackManager.Factory.create()

    mView.findViewById<Button>(R.id.not_login_fragment_signup_btn).setOnClickListener { v: View? ->
      val setIntent = Intent(activity,
          SignUpActivity::class.java)
      startActivity(setIntent)
    }

    mView.findViewById<Button>(R.id.not_login_fragment_login_btn).setOnClickListener { v: View? ->
      val intent = Intent(activity,
          LoginActivity::class.java)
      startActivity(intent)
    }

    // Every outcome re-enables the social buttons; only onSuccess contacts the server, and its
    // reply returns through onFacebookLogin, onFacebookLoginFail or onFaceBookLoginNotJoined.
    LoginManager.getInstance()
        .registerCallback(notLogincallbackManager, object : FacebookCallback<LoginResult> {
          override fun onSuccess(
              loginResult: LoginResult) {
            setLoginButtonsEnabled(true)
            Timber.d("facebook token received")
            // Kept in the companion so onFaceBookLoginNotJoined can pass the same token to
            // sign-up.
            facebookAccessToken = loginResult.accessToken.token
            val facebookLoginRequest = FacebookLoginRequest()
            facebookLoginRequest.send(this@NotLoginMyPageFragment,
                facebookAccessToken)
          }

          override fun onCancel() {
            setLoginButtonsEnabled(true)
            Timber.d("Facebook Managerclose")
          }

          override fun onError(
              error: FacebookException) {
            setLoginButtonsEnabled(true)
            Timber.d("Facebook Manager: %s", error.message.toString())
          }
        })

    mView.findViewById<ImageView>(R.id.not_login_fragment_login_facebook_btn)
        .setOnClickListener { v: View? ->
          markLoginInProgress()
          LoginManager.getInstance()!!
              .logInWithReadPermissions(activity,
                  Arrays.asList("public_profile"))
        }

    mView.findViewById<ImageView>(R.id.not_login_fragment_login_line_btn)
        .setOnClickListener { v: View? ->
          try {
            // Buttons stay disabled while the LINE screen is open; they come back in
            // onActivityResult, or right away if building the intent throws.
            setLoginButtonsEnabled(false)
            val loginIntent = LineLoginApi.getLoginIntent(
                activity,
                "YOUR_LINE_CHANNEL_ID")
            // The result is handled in onActivityResult, whose LINE branch runs only when
            // requestCode equals LoginActivity.lineRequestCode.
            startActivityForResult(loginIntent,
                0)
          } catch (e: java.lang.Exception) {
            e.printStackTrace()
            setLoginButtonsEnabled(true)
          }
        }

    // Built once per view; each Weibo click wraps it in a fresh SsoHandler.
    weiboAuthInfo = AuthInfo(activity,
        "YOUR_WEIBO_APP_KEY",
        "https://app.example:3102/", "all")

    mView.findViewById<ImageView>(R.id.not_login_fragment_login_weibo_btn)
        .setOnClickListener { v: View? ->
          setLoginButtonsEnabled(false)
          // Stored in the companion so onActivityResult can hand results to its authorizeCallBack.
          weiboSsoHandler = SsoHandler(activity,
              weiboAuthInfo!!)
          weiboSsoHandler!!.authorize(object : WeiboAuthListener {
            override fun onComplete(bundle: Bundle) {
              setLoginButtonsEnabled(true)
              // 从 Bundle 中解析 Token
              val token = Oauth2AccessToken.parseAccessToken(
                  bundle)
              // An invalid session sends nothing; the buttons were already re-enabled above, so
              // the user can simply retry.
              if (token.isSessionValid) {
                weiboAccessToken = token.token
                // Token and uid are both kept because onWeiboLoginNotJoined passes both to
                // sign-up.
                weiboUid = token.uid

                val weiboLoginRequest = WeiboLoginRequest()
                weiboLoginRequest.send(this@NotLoginMyPageFragment,
                    token.token,
                    token.uid)
              }
            }

            override fun onWeiboException(e: WeiboException) {
              setLoginButtonsEnabled(true)
              e.printStackTrace()
            }

            override fun onCancel() {
              setLoginButtonsEnabled(true)
            }
          })
        }

    mView.findViewById<AppCompatImageButton>(R.id.not_login_me_setting).setOnClickListener { v: View? ->
      val setIntent = Intent(activity,
          SettingActivity::class.java)
      startActivity(setIntent)
      activity!!.overridePendingTransition(R.anim.activity_scroll_fade_in,
          R.anim.activity_scroll_fade_out)
    }

    return mView
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Every result is offered to the Weibo handler once one exists, before the Facebook and LINE
    // checks, which exclude each other.
    if (weiboSsoHandler != null) {
      weiboSsoHandler?.authorizeCallBack(requestCode, resultCode, data)
    }

    if (FacebookSdk.isFacebookRequestCode(requestCode)) {
      notLogincallbackManager.onActivityResult(requestCode, resultCode, data)
    } else if (requestCode == LoginActivity.lineRequestCode) {
      // LINE Login Result
      val result = LineLoginApi.getLoginResultFromIntent(data)

      // All three outcomes re-enable the buttons; only SUCCESS sends the token to the server
      // through LineLoginRequest.
      when (result.responseCode) {
        LineApiResponseCode.SUCCESS -> {
          setLoginButtonsEnabled(true)
          // On SUCCESS the credential is asserted non-null; the token is saved for
          // onLineLoginNotJoined.
          lineAccessToken = result.lineCredential!!.accessToken.accessToken

          Timber.i("line token received")

          val lineLoginRequest = LineLoginRequest()
          lineLoginRequest.send(this, activity, lineAccessToken)
        }
        LineApiResponseCode.CANCEL -> {
          setLoginButtonsEnabled(true)
          Timber.d("Line Login Canceled by user!!")
        }
        else -> {
          setLoginButtonsEnabled(true)
          Timber.d("Line Login Failed")
          Timber.d(result.errorData.toString())
        }
      }
    }

    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onDestroyView() {
    // After this, a late server reply reaching handleLoginResult finds the Realm closed and
    // returns without saving or navigating.
    if (realm != null) {
      realm!!.close()
    }
    super.onDestroyView()
  }

  /**
   * Callers here pass 1 for Facebook, 2 for LINE and 3 for Weibo; type 0 takes the email-tagged
   * terms branch below.
   */
  private fun handleLoginResult(
      login: Login?, loginType: Int) { // 1.Realm reset
    if (realm == null || realm!!.isClosed) {
      return
    }
    // The deletion runs in its own transaction and is skipped if one is already open, since Realm
    // cannot begin a transaction inside another.
    if (!realm!!.isInTransaction) {
      realm!!.beginTransaction()
      val delete = realm!!.where(Noti::class.java).findAll()
      if (!delete.isEmpty()) {
        delete.deleteAllFromRealm()
      }
      realm!!.commitTransaction()
    }

    // preference helper - save login info
    PreferenceHelper.getInstance().wenwoToken = login!!.wenwo_token
    PreferenceHelper.getInstance().wenwoUserId = login.wenwo_user_id
    PreferenceHelper.getInstance().loginType = loginType

    // mixpanel - save login info
    MixPanel.identifyUser()

    // 2.Save push count
    RealmHelper.savePushes(realm, login.getUnReadPushes(), login.getReadPushes())

    // 3.Check terms agreeness
    if (!login.isIs_terms_agree) {
      // If terms are not agreed, type 0 opens AlreadyJoinedUserAgreeActivity and logs an email
      // event, and any other type opens ApiSignUpActivity in terms mode. For example, a LINE login
      // (2) opens ApiSignUpActivity with viewType "terms" and the profile image if it is
      // non-empty.
      val intent = if (loginType == 0) {
        Intent(activity, AlreadyJoinedUserAgreeActivity::class.java)
            .apply {
              MixPanel.trackTwoPropertyEvent("type", "email", "id",
                  login.wenwo_user_id, this@NotLoginMyPageFragment.javaClass.simpleName, "login")
            }
      } else {
        Intent(activity, ApiSignUpActivity::class.java)
            .apply {
              putExtra("viewType", "terms")
              if (!TextUtils.isEmpty(login.profileImage)) {
                putExtra("profile", login.profileImage)
              }
            }
      }
      intent.putExtra("nicknameSet", login.is_nickname_set())
      // Clearing the task stops Back from returning to this logged-out screen.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      activity!!.startActivity(intent)
      return
    } else { // 4.Check nickname exist or not
      // Save and go mainActivity
      if (login.is_nickname_set()) {
        // With returnResult true and a nickname set, the host activity only gets RESULT_OK; no
        // screen is started and nothing is finished here.
        if (returnResult) {
          val returnIntent = Intent()
          activity!!.setResult(android.app.Activity.RESULT_OK, returnIntent)
          return
        }
      } else {
        // A missing nickname goes to nickname setup instead of the main screen, again clearing the
        // task.
        Intent(activity, SaveNickNameV2Activity::class.java).apply {
          if (!TextUtils.isEmpty(login.profileImage)) {
            putExtra("profile", login.profileImage)
          }
          flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }.also {
          activity!!.startActivity(it)
          return
        }
      }
    }
    // A complete login starts MainActivity and clears the task.
    Intent(activity, MainActivity::class.java).apply {
      // Reached only when terms are agreed, the nickname is set and returnResult is false.
      flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }.also {
      activity!!.startActivity(it)
    }
  }

  /**
   * Only the three social buttons are toggled; sign-up, email login and settings stay clickable.
   */
  private fun setLoginButtonsEnabled(isEnable: Boolean) {
    val loginBtnFacebook = mView.findViewById<ImageView>(
        R.id.not_login_fragment_login_facebook_btn)
    loginBtnFacebook.isEnabled = isEnable

    val loginBtnLine = mView.findViewById<ImageView>(
        R.id.not_login_fragment_login_line_btn)
    loginBtnLine.isEnabled = isEnable

    val loginBtnWeibo = mView.findViewById<ImageView>(
        R.id.not_login_fragment_login_weibo_btn)
    loginBtnWeibo.isEnabled = isEnable
  }

  override fun onFacebookLogin(login: Login) {
    handleLoginResult(login, 1)
  }

  /**
   * A failed server login only restores the buttons, so the user can try again.
   */
  override fun onFacebookLoginFail() {
    setLoginButtonsEnabled(true)
  }

  /**
   * An unregistered Facebook user goes to ApiSignUpActivity in join mode with joinType 1 and the
   * stored token under "acessToken".
   */
  override fun onFaceBookLoginNotJoined() {
    val intent = Intent(activity,
        ApiSignUpActivity::class.java)
    intent.putExtra("viewType", "join")
    intent.putExtra("joinType", 1)
    intent.putExtra("acessToken", facebookAccessToken)
    startActivity(intent)
  }

  override fun onLineLogin(login: Login) {
    handleLoginResult(login, 2)
  }

  override fun onLineLoginFail() {
    setLoginButtonsEnabled(true)
  }

  /**
   * Same as the Facebook case, but with joinType 2 and the LINE token.
   */
  override fun onLineLoginNotJoined() {
    val intent = Intent(activity,
        ApiSignUpActivity::class.java)
    intent.putExtra("viewType", "join")
    intent.putExtra("joinType", 2)
    intent.putExtra("acessToken", lineAccessToken)
    startActivity(intent)
  }

  override fun onWeiboLoginSuccessed(login: Login) {
    handleLoginResult(login, 3)
  }

  override fun onWeiboLoginFailed() {
    setLoginButtonsEnabled(true)
  }

  /**
   * Weibo sign-up also needs the uid, which is sent as "apiId" with joinType 3.
   */
  override fun onWeiboLoginNotJoined() {
    val intent = Intent(activity,
        ApiSignUpActivity::class.java)
    intent.putExtra("viewType", "join")
    intent.putExtra("joinType", 3)
    intent.putExtra("acessToken", weiboAccessToken)
    intent.putExtra("apiId", weiboUid)
    startActivity(intent)
  }

  /**
   * These values are shared by every instance and outlive view recreation, so one fragment's
   * callbacks write state that later callbacks read.
   */
  companion object {

    var facebookAccessToken: String? = null
    var lineAccessToken: String? = null
    var weiboAccessToken: String? = null

    var weiboUid: String? = null

    /**
     * When true, handleLoginResult reports RESULT_OK to the host activity instead of opening
     * MainActivity.
     */
    var returnResult = false
    private var loginInProgress = false

    lateinit var notLogincallbackManager: CallbackManager
    var weiboSsoHandler: SsoHandler? = null

    private var weiboAuthInfo: AuthInfo? = null

    fun newInstance(): NotLoginMyPageFragment {
      return NotLoginMyPageFragment()
    }

    fun markLoginInProgress() {
      loginInProgress = true
    }
  }
}
