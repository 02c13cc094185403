/*
 * Hosts the app's main screen: a bottom bar of tabs whose fragments share one container and are
 * created on first use, then hidden or shown. The activity also receives the results of the
 * Facebook, Line and Weibo sign-ins started from NotLoginMyPageFragment. onCreate binds the views,
 * opens a Realm kept until onDestroy, registers on the Otto bus, passes a fresh launch intent
 * through onNewIntent and handlePushIntent, and offers to resume saved answer or contents drafts.
 * selectTab and hideOtherFragments share one FragmentTransaction, while FragmentHideFlag and
 * tabEnterTime link tab switches to the MixPanel duration events sent on hide and in onPause.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import butterknife.OnClick

import com.crashlytics.android.Crashlytics
import com.facebook.FacebookSdk
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.AnswerSave
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti
import com.drabevan.wenwo.dev.wenwo_android.http.models.AdoptCheck
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.AdoptCheckRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.FacebookLoginRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LineLoginRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.WeiboLoginRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.AlreadyJoinedUserAgreeActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.ApiSignUpActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.SaveNickNameV2Activity
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.MainMenuView
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.NotiDialogActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsCategoryFlag
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.write.ContentsWriteActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.NewContentsFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.event.EventActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.event.EventFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.home.HomeFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.home.NewHomeFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.MeFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.NotLoginMyPageFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.question.QuestionActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat.ChattingActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.walkthrough.WalkThroughActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.LocaleHelper
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.FragmentHideFlag
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.HomeFragmentFlag
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelTimeLog
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MyProfileFlag
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineLoginApi
import com.squareup.otto.Subscribe

import io.realm.Realm

import java.util.Locale
import java.util.regex.Pattern

import timber.log.Timber

/**
 * The four ResultListener interfaces are implemented here so that requests sent with this activity
 * as listener report back to it. Each sign-in reaches handleLoginSuccess with its own type number:
 * 1 Facebook, 2 Line, 3 Weibo, while 0 is treated as email.
 */
class MainActivity : BaseActivity(),AdoptCheckRequest.ResultListener,FacebookLoginRequest.ResultListener,LineLoginRequest.ResultListener,WeiboLoginRequest.ResultListener{
    /**
     * Facebook sign-in matched an existing account, so it is stored with login type 1.
     */
    override fun onFacebookLogin(login: Login) {
        handleLoginSuccess(login, 1)
    }

    override fun onFacebookLoginFail() {
    }

    /**
     * The Facebook account has no user yet, so ApiSignUpActivity opens in join mode with the token
     * that the sign-in flow stored on NotLoginMyPageFragment. The extra keys are plain strings, so
     * any rename must also be made wherever they are read.
     */
    override fun onFaceBookLoginNotJoined() {
        startActivity(Intent(this, ApiSignUpActivity::class.java).apply {
            putExtra("viewType", "join")
            putExtra("joinType", 1)
            putExtra("acessToken", NotLoginMyPageFragment.facebookAccessToken)
        })
    }

    /**
     * Line sign-in matched an existing account and is stored with login type 2.
     */
    override fun onLineLogin(login: Login) {
        handleLoginSuccess(login, 2)

    }

    /**
     * Same join path as Facebook, but with joinType 2 and the Line token kept on
     * NotLoginMyPageFragment.
     */
    override fun onLineLoginNotJoined() {
        startActivity(Intent(this, ApiSignUpActivity::class.java).apply {
            putExtra("viewType", "join")
            putExtra("joinType", 2)
            putExtra("acessToken", NotLoginMyPageFragment.lineAccessToken)
        })
    }

    override fun onLineLoginFail() {

    }

    /**
     * Weibo sign-in matched an existing account and is stored with login type 3.
     */
    override fun onWeiboLoginSuccessed(login: Login) {
        handleLoginSuccess(login, 3)

    }

    override fun onWeiboLoginFailed() {

    }

    /**
     * The Weibo join path also passes the Weibo uid as "apiId", unlike the other two join paths.
     */
    override fun onWeiboLoginNotJoined() {
        startActivity(Intent(this, ApiSignUpActivity::class.java).apply {
            putExtra("viewType", "join")
            putExtra("joinType", 3)
            putExtra("acessToken", NotLoginMyPageFragment.weiboAccessToken)
            putExtra("apiId", NotLoginMyPageFragment.weiboUid)
        })
    }


    /**
     * Wrapping the base context makes every resource this activity loads resolve in the locale
     * LocaleHelper picks. The !! throws if no base context is given.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase!!))
    }

    /**
     * Deletes every stored Noti row in one transaction. The transaction is begun and committed
     * even when nothing matches. This is skipped when the Realm is closed, and it needs mRealm to
     * be set already.
     */
    private fun clearNotiRealm() {
        if (!mRealm!!.isClosed) {
            mRealm!!.beginTransaction()
            val notis = mRealm!!.where(Noti::class.java).findAll()
            if (notis.isNotEmpty()) {
                notis.deleteAllFromRealm()
            }
            mRealm!!.commitTransaction()
        }
    }

    /**
     * Stores the new session, then picks the next screen. If terms are not agreed, the email type
     * goes to AlreadyJoinedUserAgreeActivity and the other types to ApiSignUpActivity in terms
     * mode. If terms are agreed and a nickname exists, it either returns RESULT_OK or restarts
     * MainActivity. Otherwise it goes to SaveNickNameV2Activity. Example: a Line login with terms
     * agreed and no nickname stores loginType 2 and opens SaveNickNameV2Activity.
     */
    private fun handleLoginSuccess(login: Login, type: Int) {
        // Old notifications are removed before the new user's pushes are saved below, so rows from
        // an earlier account don't mix with them.
        clearNotiRealm()
        PreferenceHelper.getInstance().wenwoToken = login!!.wenwo_token
        PreferenceHelper.getInstance().wenwoUserId = login.wenwo_user_id
        PreferenceHelper.getInstance().loginType = type
        MixPanel.identifyUser()

        RealmHelper.savePushes(mRealm, login.unReadPushes, login.readPushes)

        // 약관 동의하지 않은 경우
        val intent: Intent
        if (!login.isIs_terms_agree) {
            // Type 0 is the email path, as the "email" property tracked next shows. The social
            // logins pass 1 to 3.
            if (type == 0) {
                intent = Intent(this, AlreadyJoinedUserAgreeActivity::class.java)
                MixPanel.trackTwoPropertyEvent("type", "email", "id", login.wenwo_user_id, javaClass.simpleName, "login")

            } else {
                // Social accounts agree to the terms inside ApiSignUpActivity. The profile image
                // is passed on only when it is non-empty.
                intent = Intent(this, ApiSignUpActivity::class.java)
                intent.putExtra("viewType", "terms")
                if (!TextUtils.isEmpty(login.profileImage)) {
                    intent.putExtra("profile", login.profileImage)
                }
            }
            // 닉네임 유무에 따라 사진 profile(flag: nicknameSet)
            intent.putExtra("nicknameSet", login.is_nickname_set)
            // NEW_TASK with CLEAR_TASK drops the whole existing stack, this activity included.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK


        } else if (login.is_nickname_set) {
            // When NotLoginMyPageFragment asks for a result, only RESULT_OK is set and the method
            // returns early. Nothing is started and this activity is not finished.
            if (NotLoginMyPageFragment.returnResult) {
                setResult(RESULT_OK, Intent())
                return
            }
            // CLEAR_TOP is set here, but the flags added just before startActivity still give this
            // path a fresh task.
            intent = Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }


        } else {
            intent = Intent(this, SaveNickNameV2Activity::class.java)
            if (!TextUtils.isEmpty(login.profileImage)) {
                intent.putExtra("profile", login.profileImage)
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK


        }
        // These flags are added on every branch that reaches here, so the chosen screen always
        // starts in a cleared task, and finish() then closes this instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * On API 21 and up, the translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
     * set, which setStatusBarColor needs to take effect. The status bar becomes white. Older
     * versions are left as they are. Every tab selection calls this.
     */
    private fun updateStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            val window = getWindow()

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(Color.WHITE)
        }
    }

    /**
     * Opens the question writer, or the login screen when no user is logged in
     */
    @OnClick
    fun onClickQuestion() {
        // The touch is tracked before the login check, so taps by logged-out users are counted
        // too.
        MixPanel.trackNamedPropertyEvent("type", "write_question", javaClass.simpleName, "tab_touch")
        MixPanelEventTime.elapsedTime = System.currentTimeMillis()
        // A null user id means no one is logged in, and no request is sent.
        if (PreferenceHelper.getInstance().wenwoUserId == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        // The loading view stays up until onAdoptCheck or onAdoptCheckFailed dismisses it.
        showLoading()
        AdoptCheckRequest().send(this)


    }

    /**
     * Root layout whose visible frame the keyboard listener in onCreate measures.
     */
    lateinit var mLayout: ConstraintLayout
    lateinit var mHomeTab: MainMenuView
    lateinit var mContentTab: MainMenuView
    lateinit var mEventTab: MainMenuView
    lateinit var mProfileTab: MainMenuView
    lateinit var questionButton: ImageView
    lateinit var mContainer: FrameLayout
    /**
     * The two tab-bar layouts are hidden and shown together with questionButton when the soft
     * keyboard opens or closes.
     */
    lateinit var mainTabLayout: ConstraintLayout
    lateinit var mainTabLayout1: ConstraintLayout
    /**
     * Bound to the same view id as questionButton, so both fields refer to one view.
     */
    lateinit var questionButtonImage: ImageView

    /**
     * Each tab fragment stays null until its tab is first selected, or until onCreate finds it by
     * tag after a restore.
     */
    private var homeFragment: Fragment? = null
    private var contentsFragment: Fragment? = null
    private var eventFragment: Fragment? = null
    private var profileFragment: Fragment? = null

    /**
     * Uses selectTab's numbers: 0 home, 1 contents, 3 event, 4 profile. Any other value leaves no
     * tab view to deselect.
     */
    private var currentTab = 0
    /**
     * Opened at the start of selectTab and committed at its end. hideOtherFragments adds its hide
     * operations to this same transaction, so it may only be called in between.
     */
    private var fragmentTransaction: FragmentTransaction? = null

    // MixPanel - tabEnterTime
    private var tabEnterTime: Long = 0

    // MixPanel - screenPauseTime
    private var screenPauseTime: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val metrics = DisplayMetrics()
        val display = getWindowManager()
        display.getDefaultDisplay().getMetrics(metrics)
        val deviceWidth = metrics.widthPixels
        val deviceHeight = metrics.heightPixels
        getWindowManager().getDefaultDisplay().getMetrics(metrics)

        val size = Point()
        display.getDefaultDisplay().getSize(size)
        val width = size.x
        val height = size.y

        val size1 = Point()
        getWindowManager().getDefaultDisplay().getSize(size1)
        val t = size1.x
        val y = size1.y

        // Kept in the companion object. The dialog button handlers below use it as the Context for
        // their intents.
        appContext = this@MainActivity
        mLayout = findViewById<ConstraintLayout>(R.id.main_layout)
        mHomeTab = findViewById<MainMenuView>(R.id.tab0)
        mContentTab = findViewById<MainMenuView>(R.id.tab1)
        mEventTab = findViewById<MainMenuView>(R.id.tab2)
        mProfileTab = findViewById<MainMenuView>(R.id.tab3)
        questionButton = findViewById<ImageView>(R.id.q_button)
        mContainer = findViewById<FrameLayout>(R.id.container)
        mainTabLayout = findViewById<ConstraintLayout>(R.id.main_tablayout)
        mainTabLayout1 = findViewById<ConstraintLayout>(R.id.main_tablayout1)
        questionButtonImage = findViewById<ImageView>(R.id.q_button)

        // setType numbers the menu views 0 to 3. Note that selectTab numbers the event tab 3 and
        // the profile tab 4.
        mHomeTab.setType(0)
        mContentTab.setType(1)
        mEventTab.setType(2)
        mProfileTab.setType(3)
        mHomeTab.setOnclickListener {
            MixPanel.trackTypedEvent("home", javaClass.simpleName, "button_touch")
            MixPanel.trackButtonTouch(javaClass.simpleName + " home")
            selectTab(0)
        }

        mContentTab.setOnclickListener {
            MixPanel.trackTypedEvent("contents", javaClass.simpleName, "button_touch")
            MixPanel.trackButtonTouch(javaClass.simpleName + " contents")
            selectTab(1)
        }
        mEventTab.setOnclickListener {
            MixPanel.trackTypedEvent("event", javaClass.simpleName, "button_touch")
            MixPanel.trackButtonTouch(javaClass.simpleName + " event")
            // The event view (type 2) maps to selectTab(3), and the profile view below maps to 4.
            selectTab(3)
        }

        mProfileTab.setOnclickListener {
            MixPanel.trackTypedEvent("mypage", javaClass.simpleName, "button_touch")
            MixPanel.trackButtonTouch(javaClass.simpleName + " mypage")
            selectTab(4)
        }

        // Set user identifier & name on Crashlytics
        Crashlytics.setUserIdentifier(PreferenceHelper.getInstance().uuid)
        // The user id is null while logged out, so crash reports then carry only the uuid.
        Crashlytics.setUserName(PreferenceHelper.getInstance().wenwoUserId)

        // The Realm opened here lives until onDestroy. RealmHelper.init and RealmHelper.release
        // bracket the same lifetime.
        mRealm = Realm.getDefaultInstance()
        RealmHelper.init(mRealm)
        // Registration is needed for the @Subscribe walkthrough handler to receive events. It is
        // undone in onDestroy.
        BusProvider.getInstance().register(this)

        // Back button initialization
        toast = Toast.makeText(this, R.string.back_toast, Toast.LENGTH_SHORT)
        // 5 matches no tab, so the first selectTab call has no tab view to deselect.
        currentTab = 5


        if (savedInstanceState == null) {
            // Runs only on a fresh start, so a restore does not replay push handling. The Realm
            // must already be open here because onNewIntent uses mRealm.
            onNewIntent(intent)
        }
        // The container is emptied before any fragment is added to it.
        mContainer.removeAllViews()
        if (savedInstanceState != null) { // Reuse the fragments restored by the fragment manager
            homeFragment = supportFragmentManager.findFragmentByTag(NewHomeFragment::class.java.simpleName)
            eventFragment = supportFragmentManager.findFragmentByTag(EventFragment::class.java!!.getSimpleName())
            contentsFragment = supportFragmentManager.findFragmentByTag(NewContentsFragment::class.java.simpleName)
            profileFragment = supportFragmentManager.findFragmentByTag(MeFragment::class.java.simpleName)
            // After a restore, everything below is skipped for this instance, including the tab
            // selection, the draft dialogs and the keyboard listener.
            return
        } else {
            // On a fresh start, home is marked visible, timing starts, and the home tab is
            // selected.
            FragmentHideFlag.Companion.setFirstFlag(false)
            tabEnterTime = System.currentTimeMillis()
            selectTab(0)
        }

        intentExtras = intent.extras
        if (intentExtras != null) {
            // Without an "aid" extra, the user is offered a saved answer draft. Only the first
            // row's answerId is used. The dialog can't be cancelled: "move" opens
            // QuestionDetailActivity, and "cancel" deletes every AnswerSave row.
            if (!intentExtras!!.containsKey("aid")) {
                val answerSaves = mRealm!!.where(AnswerSave::class.java).findAll()
                if (!answerSaves.isEmpty()) {
                    val answerSave = answerSaves[0]
                    val answerId = answerSave?.answerId
                    AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.title_question).setMessage(R.string.askquit_message)
                            .setPositiveButton(R.string.move) { dialogInterface, i ->
                                val intent = Intent(appContext, QuestionDetailActivity::class.java)
                                intent.putExtra("aid", answerId)
                                startActivity(intent)
                            }
                            .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialogInterface, i ->
                                val answerSave1 = mRealm!!.where(AnswerSave::class.java).findAll()
                                mRealm!!.beginTransaction()
                                answerSave1.deleteAllFromRealm()
                                mRealm!!.commitTransaction()
                            })
                            .show()
                }
            }

            //Tab selection
            if (intentExtras!!.containsKey("tab_selected")) {
                // Tab numbers follow selectTab: 0 home, 1 contents, 3 event, 4 profile. Choosing 3
                // also opens the event screen here unless an "eid" is given, which handlePushIntent
                // has opened already.
                selectTab(intentExtras!!.getInt("tab_selected"))
                if (intentExtras!!.getInt("tab_selected") == 3 && !intentExtras!!.containsKey("eid")) {
                    val intent = Intent(appContext, EventActivity::class.java)
                    intent.putExtra("eid", intentExtras!!.getString("eid"))
                    startActivity(intent)
                }
            } else selectTab(0)
            //Concierge chat support
            if (intentExtras!!.containsKey("brand_id")) {
                val chattingIntent = Intent(appContext, ChattingActivity::class.java)
                chattingIntent.putExtra("brand-id", intentExtras!!.getString("brand_id"))
                startActivity(chattingIntent)
            }
        } else {
            selectTab(0)
        }


        // The listener runs on every layout pass of the view tree. It compares the root view's
        // height with the bottom of the visible window frame to guess whether the soft keyboard is
        // up.
        mLayout.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {    //Listening to soft keyboard events
                val r = Rect()
                mLayout.getWindowVisibleDisplayFrame(r)

                val screenHeight = mLayout.getRootView().getHeight()

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                val keypadHeight = screenHeight - r.bottom

                // Example: with a root height of 2000 px and r.bottom at 1200, the gap is 800 >
                // 300, so the bars are hidden. With r.bottom at 1900, the gap is 100 and they are
                // shown.
                if (keypadHeight > screenHeight * 0.15) {
                    // keyboard is opened
                    mainTabLayout.visibility = View.GONE
                    mainTabLayout1.visibility = View.GONE
                    questionButton.visibility = View.GONE
                } else {
                    // keyboard is closed
                    mainTabLayout.visibility = View.VISIBLE
                    mainTabLayout1.visibility = View.VISIBLE
                    // On close the question button is shown again with the tab bars.
                    questionButton.visibility = View.VISIBLE
                }
            }
        })
        //ContentsSaveNoti
        val contentsSaves = mRealm!!.where(ContentsSave::class.java).findAll()
        // The dialog appears only if the first ContentsSave row has at least one of id, parentId,
        // title or summary set. "move" opens a new ContentsWriteActivity, and "cancel" deletes
        // every ContentsSave row.
        if (contentsSaves.size !== 0) {
            if (contentsSaves[0].id != null || contentsSaves[0].parentId != null || contentsSaves[0].title != null || contentsSaves[0].summary != null) {
                AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.ask_question_check_save).setMessage(R.string.askquit_message)
                        .setPositiveButton(R.string.move) { dialogInterface, i ->
                            val intent = Intent(appContext, ContentsWriteActivity::class.java)
                            intent.putExtra("type", ContentsWriteActivity.typeNew)
                            startActivity(intent)
                        }
                        .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialogInterface, i ->
                            val contentsSave = mRealm!!.where(ContentsSave::class.java).findAll()
                            mRealm!!.beginTransaction()
                            contentsSave.deleteAllFromRealm()
                            mRealm!!.commitTransaction()
                        })
                        .show()
            }
        }

        Handler().postDelayed({
            try {
            } catch (e: NullPointerException) {
            }
        }, 1000)
    }

    /**
     * Timers restart here, so durations logged in onPause cover only the latest visible stretch.
     * Then any tab requested through the companion object is opened and its flag cleared. If
     * several flags are set, they apply in order home, contents, event, so the last one wins.
     * Example: home and event both pending ends on the event tab.
     */
    override fun onResume() {
        super.onResume()
        tabEnterTime = System.currentTimeMillis()
        HomeFragment.startTime = System.currentTimeMillis()
        ContentsCategoryFlag.baseTime = tabEnterTime

        if (homeTabPending) {
            selectTab(0)
            homeTabPending = false

        }
        if (contentsTabPending) {
            selectTab(1)
            contentsTabPending = false

        }
        if (eventTabPending) {
            selectTab(3)
            eventTabPending = false

        }
    }

    /**
     * Applies the stored companion locale to the application context each time the activity
     * becomes visible.
     */
    override fun onStart() {
        super.onStart()
        val context = WenwoApplication.context
        LocaleHelper.updateLocale(context, currentLocale.toString())
    }

    /**
     * The Realm is closed before RealmHelper is released and the bus listener removed. Both were
     * set up in onCreate.
     */
    override fun onDestroy() {
        if (mRealm != null && !mRealm!!.isClosed) {
            mRealm!!.close()
        }
        RealmHelper.release()
        BusProvider.getInstance().unregister(this)
        super.onDestroy()
    }

    /**
     * Gets either the launch intent, called from onCreate, or an intent delivered to the running
     * activity. setIntent comes first so that getIntent here and in handlePushIntent read the new
     * extras.
     */
    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        // An "isUpdated" intent asks the user to rate the app. "move" opens the store details page
        // for this package, and any failure building or showing the dialog is only printed.
        if (getIntent().getBooleanExtra("isUpdated", false)) {
            try {
                val builder = AlertDialog.Builder(this@MainActivity)
                builder.setTitle(getString(R.string.like_the_app))
                builder.setMessage(getString(R.string.like_the_app_message))
                builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                builder.setPositiveButton(R.string.move) { dialog, which ->
                    val marketLaunch = Intent(Intent.ACTION_VIEW)
                    marketLaunch.data = Uri.parse("market://details?id=$packageName")
                    startActivity(marketLaunch)
                }
                builder.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mRealm!!.executeTransaction { realm ->
        }

        handlePushIntent()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Every key is checked independently, in the order qid, title, eid, store, cid, schemeData, so
     * a single bundle can start several screens. Example: extras with qid and aid open
     * QuestionDetailActivity carrying both "id" and "aid".
     */
    fun handlePushIntent() {
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey("qid")) {
                val intent = Intent(this, QuestionDetailActivity::class.java)
                if (bundle.containsKey("aid")) {
                    intent.putExtra("aid", bundle.getString("aid"))
                }
                intent.putExtra("id", bundle.getString("qid"))
                startActivity(intent)
            }

            // The "title" and "store" extras each carry a Parcelable that is forwarded to
            // NotiDialogActivity under the same "noti" key.
            if (bundle.containsKey("title")) {
                val intent = Intent(this, NotiDialogActivity::class.java)
                intent.putExtra("noti", bundle.getParcelable<Parcelable>("title"))
                startActivity(intent)
            }
            if (bundle.containsKey("eid")) {
                val eventIntent = Intent(this, EventActivity::class.java)
                eventIntent.putExtra("eid", bundle.getString("eid"))
                startActivity(eventIntent)
            }
            if (bundle.containsKey("store")) {
                val intent = Intent(this, NotiDialogActivity::class.java)
                intent.putExtra("noti", bundle.getParcelable<Parcelable>("store"))
                startActivity(intent)
            }

            if (bundle.containsKey("cid")) { // 컨텐츠아이디 있을때
                val intent = Intent(this, ContentsDetailActivity::class.java)
                intent.putExtra("cid", bundle.getString("cid"))
                if (bundle.containsKey("comment")) { // 댓글여부 까지 있을때
                    // Only the presence of the "comment" key is checked. The flag passed on is
                    // always true.
                    intent.putExtra("comment", true)
                }
                startActivity(intent)
            }

            // All three patterns have the same shape: a lookbehind for one of two share hosts,
            // then "/#/", "/share/" or "/", a section name and a slash, then a captured run of
            // digits. Because the prefix sits inside the lookbehind, group(0) is just the id.
            // Example: a share URL whose path is "/share/contents/123" yields cid "123".
            if (bundle.containsKey("schemeData")) {
                val questionPattern = Pattern.compile("(?<=(\\.?)((share-cn.example|share-kr.example)(\\/#\\/|\\/share\\/|\\/)(newsfeed|search)\\/))([\\d]+)")
                val contentsPattern = Pattern.compile("(?<=(\\.?)((share-cn.example|share-kr.example)(\\/#\\/|\\/share\\/|\\/)(contents)\\/))([\\d]+)")
                val eventPattern = Pattern.compile("(?<=(\\.?)((share-cn.example|share-kr.example)(\\/#\\/|\\/share\\/|\\/)(event)\\/))([\\d]+)")
                val questionMatcher = questionPattern.matcher(bundle.getString("schemeData"))
                val contentsMatcher = contentsPattern.matcher(bundle.getString("schemeData"))
                val eventMatcher = eventPattern.matcher(bundle.getString("schemeData"))
                // Only the first matching kind opens a screen, with question sections (newsfeed or
                // search) checked before contents and event.
                if (questionMatcher.find()) {
                    val id = questionMatcher.group(0)
                    val intent = Intent(this, QuestionDetailActivity::class.java)
                    intent.putExtra("id", id)
                    startActivity(intent)
                } else if (contentsMatcher.find()) {
                    val cid = contentsMatcher.group(0)
                    val intent = Intent(this, ContentsDetailActivity::class.java)
                    intent.putExtra("cid", cid)
                    startActivity(intent)
                } else if (eventMatcher.find()) {
                    val eid = eventMatcher.group(0)
                    val intent = Intent(this, EventActivity::class.java)
                    intent.putExtra("eid", eid)
                    startActivity(intent)
                }

                // A missing "isLogin" key reads as false. The login screen then opens on top of
                // any detail screen started above.
                if (!bundle.getBoolean("isLogin")) {
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.putExtra("isBack", true)
                    startActivity(intent)
                }
            }

        }
    }

    /**
     * Request 100 is the QuestionActivity started in onAdoptCheck. The home feed is refreshed only
     * when the fragment found in the container is a NewHomeFragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 100) {
            val f = supportFragmentManager.findFragmentById(R.id.container)

            if (f is NewHomeFragment) {
                f.onRefresh()
            }
        }

        // The Weibo sign-in of NotLoginMyPageFragment is started on this activity, so its answer
        // comes here and is handed to the fragment's handler.
        NotLoginMyPageFragment.weiboSsoHandler?.authorizeCallBack(requestCode, resultCode, data)

        // Facebook's activity results are passed to the callback manager held by
        // NotLoginMyPageFragment, which then produces the Facebook login callbacks.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            NotLoginMyPageFragment.notLogincallbackManager.onActivityResult(requestCode, resultCode, data)

        }
        // On success, the Line token string is stored on NotLoginMyPageFragment and sent to the
        // server. LineLoginRequest then calls back onLineLogin, onLineLoginNotJoined or
        // onLineLoginFail. The !! assumes a credential is present whenever the code is SUCCESS.
        if (requestCode == LoginActivity.lineRequestCode) {
            // Line Login Flow (2/2)
            val result = LineLoginApi.getLoginResultFromIntent(data)

            when (result.responseCode) {
                LineApiResponseCode.SUCCESS -> {
                    // Line Login Success
                    val lineCredential = result.lineCredential!!
                    val lineAccessToken = lineCredential.accessToken
                    NotLoginMyPageFragment.lineAccessToken = lineAccessToken.accessToken
                    Timber.i("line token:${NotLoginMyPageFragment.lineAccessToken}")
                    LineLoginRequest().send(this, this, NotLoginMyPageFragment.lineAccessToken)
                }

                LineApiResponseCode.CANCEL -> {
                    // Line Login Canceled by user
                    Timber.d("Line Login Canceled by user!!")
                }

                else -> {
                    //Line Login Failed
                    Timber.d("Line Login Failed")
                    Timber.d(result.errorData.toString());
                }
            }


        }

    }

    /**
     * The shared conciergeBrands list is cleared first, so it holds only this response's brands.
     * When access is granted, QuestionActivity starts with request code 100, and onActivityResult
     * uses that code to refresh the home feed.
     */
    override fun onAdoptCheck(result: AdoptCheck) {
        dismissLoading()
        conciergeBrands.clear()
        conciergeBrands.addAll(result.conciergeBrands)


        if (result.access) {

            val intent = Intent(this, QuestionActivity::class.java)
            intent.putExtra("style", "Question")
            startActivityForResult(intent, 100)

        } else {
            // When access is denied, a fixed Chinese message about the question limit is shown
            // with the application context.
            Toast.makeText(WenwoApplication.context, "超过提问数量 最多可以提3个问题，请先采纳后再提问题。", Toast.LENGTH_SHORT).show()


        }


    }

    /**
     * On failure, only the loading view is dismissed, and the user stays where they were.
     */
    override fun onAdoptCheckFailed() {

        dismissLoading()
    }

    /**
     * Opens a transaction, deselects the current tab's view, adds or shows the target fragment,
     * hides the others and resets the timers, then commits once. Fragments are tagged with their
     * class's simple name, which is how onCreate finds them after a restore. Example: the first
     * call from onCreate, with currentTab 5, deselects nothing and adds NewHomeFragment under the
     * tag "NewHomeFragment". Any number other than 0, 1, 3 or 4 only deselects the current tab and
     * commits an empty transaction.
     */
    fun selectTab(tab: Int) {
        fragmentTransaction = supportFragmentManager.beginTransaction()
        when (currentTab) {
            0 -> mHomeTab.setClicked(false)
            1 -> mContentTab.setClicked(false)
            3 -> mEventTab.setClicked(false)
            4 -> mProfileTab.setClicked(false)
        }
        when (tab) {
            0 -> {
                if (homeFragment == null) {
                    homeFragment = NewHomeFragment.newInstance()
                    fragmentTransaction!!.add(R.id.container, homeFragment!!, homeFragment!!.javaClass.simpleName)
                    // A false hide flag marks home as visible. hideOtherFragments sets the other
                    // fragments' flags to true.
                    FragmentHideFlag.Companion.setFirstFlag(false)
                    hideOtherFragments(homeFragment!!)

                    HomeFragment.startTime = System.currentTimeMillis()
                    tabEnterTime = System.currentTimeMillis()
                } else {
                    hideOtherFragments(homeFragment!!)
                    fragmentTransaction!!.show(homeFragment!!)
                    FragmentHideFlag.Companion.setFirstFlag(false)
                    HomeFragment.startTime = System.currentTimeMillis()
                    tabEnterTime = System.currentTimeMillis()
                }
                updateStatusBar()
                mHomeTab.setClicked(true)
                currentTab = 0
            }

            1 -> {
                if (contentsFragment == null) {
                    contentsFragment = NewContentsFragment.createInstance()
                    fragmentTransaction!!.add(R.id.container, contentsFragment!!, contentsFragment!!.javaClass.simpleName)
                    FragmentHideFlag.Companion.setSecondFlag(false)
                    hideOtherFragments(contentsFragment!!)
                    tabEnterTime = System.currentTimeMillis()
                } else {
                    hideOtherFragments(contentsFragment!!)
                    fragmentTransaction!!.show(contentsFragment!!)
                    FragmentHideFlag.Companion.setSecondFlag(false)
                    tabEnterTime = System.currentTimeMillis()
                }
                // The contents category timer uses the same start time as the tab's duration.
                ContentsCategoryFlag.baseTime = tabEnterTime
                updateStatusBar()
                mContentTab.setClicked(true)
                currentTab = 1
            }

            3 -> {
                if (eventFragment == null) {
                    eventFragment = EventFragment.newInstance()
                    fragmentTransaction!!.add(R.id.container, eventFragment!!, eventFragment!!.javaClass.simpleName)
                    FragmentHideFlag.Companion.setThirdFlag(false)
                    hideOtherFragments(eventFragment!!)
                    tabEnterTime = System.currentTimeMillis()
                } else {
                    hideOtherFragments(eventFragment!!)
                    fragmentTransaction!!.show(eventFragment!!)
                    FragmentHideFlag.Companion.setThirdFlag(false)
                    tabEnterTime = System.currentTimeMillis()
                }
                updateStatusBar()
                mEventTab.setClicked(true)
                currentTab = 3
            }
            4 -> {
                if (profileFragment == null) {
                    profileFragment = MeFragment.newInstance()
                    fragmentTransaction!!.add(R.id.container, profileFragment!!, profileFragment!!.javaClass.simpleName)
                    FragmentHideFlag.Companion.setFourthFlag(false)
                    hideOtherFragments(profileFragment!!)
                    // Profile screen-view timing starts from here and is reported when the profile
                    // is hidden or the activity pauses.
                    MyProfileFlag.Companion.setStartTime(System.currentTimeMillis())
                    tabEnterTime = System.currentTimeMillis()
                } else {
                    hideOtherFragments(profileFragment!!)
                    fragmentTransaction!!.show(profileFragment!!)
                    FragmentHideFlag.Companion.setFourthFlag(false)
                    MyProfileFlag.Companion.setStartTime(System.currentTimeMillis())
                    tabEnterTime = System.currentTimeMillis()
                }
                updateStatusBar()
                mProfileTab.setClicked(true)
                currentTab = 4
            }
        }
        // commit() runs the change later on the main thread. Committing after the activity's state
        // is saved throws IllegalStateException.
        fragmentTransaction!!.commit()
    }

    /**
     * For each fragment whose hide flag is false, the time since tabEnterTime is logged in
     * seconds. Example: tabEnterTime 10000 and a pause at 25500 send "15.5". The home tab also
     * sends NewsFeed or Asks durations from HomeFragment's start and end times, chosen by
     * HomeFragmentFlag.
     */
    override fun onPause() {
        super.onPause()

        screenPauseTime = System.currentTimeMillis()
        MixPanelTimeLog()
        // 해당 프레그먼트에서 머문 시간 기록
        if (!FragmentHideFlag.Companion.getFirstFlag()) {
            pauseTime = System.currentTimeMillis()
            if (HomeFragmentFlag.Companion.getFirstFlag()) {
                MixPanelTimeLog.logDuration("NewsFeedFragment", HomeFragment.startTime, HomeFragment.endTime)
                MixPanel.trackDurationEvent("NewsFeedFragment", ((HomeFragment.endTime - HomeFragment.startTime) / 1000.0).toString(), "screen_view")
            }
            if (HomeFragmentFlag.Companion.getSecondFlag()) {
                MixPanelTimeLog.logDuration("AsksFragment", HomeFragment.startTime, HomeFragment.endTime)
                MixPanel.trackDurationEvent("AsksFragment", ((HomeFragment.endTime - HomeFragment.startTime) / 1000.0).toString(), "screen_view")
            }

            MixPanel.trackDurationEvent("HomeFragment", ((screenPauseTime - tabEnterTime) / 1000.0).toString(), "screen_view")
        }


        if (!FragmentHideFlag.Companion.getSecondFlag()) {
            ContentsCategoryFlag.logScreenViewDuration()
            MixPanel.trackDurationEvent("ContentsFragment", ((screenPauseTime - tabEnterTime) / 1000.0).toString(), "screen_view")

        }


        if (!FragmentHideFlag.Companion.getThirdFlag()) {
            MixPanel.trackDurationEvent("EventFragment", ((screenPauseTime - tabEnterTime) / 1000.0).toString(), "screen_view")

        }

        if (!FragmentHideFlag.Companion.getFourthFlag()) {
            MyProfileFlag.Companion.reportScreenViews()
            MixPanel.trackDurationEvent("MyPageFragment", ((screenPauseTime - tabEnterTime) / 1000.0).toString(), "screen_view")

        }
    }

    /**
     * Adds a hide for every created fragment other than showFragment to the open transaction. A
     * fragment whose flag was still false, meaning it was visible, gets its flag set and its
     * duration logged exactly once. Fragments that were already hidden are skipped, so nothing is
     * logged twice.
     */
    private fun hideOtherFragments(showFragment: Fragment) {
        // Hide every created fragment except the one being shown
        if (contentsFragment != null && showFragment !== contentsFragment) {
            fragmentTransaction!!.hide(contentsFragment!!)
            if (!FragmentHideFlag.Companion.getSecondFlag()) {
                FragmentHideFlag.Companion.setSecondFlag(true)
                logFragmentScreenView(contentsFragment!!)
                ContentsCategoryFlag.logScreenViewDuration()
            }
        }
        if (eventFragment != null && showFragment !== eventFragment) {
            fragmentTransaction!!.hide(eventFragment!!)
            if (!FragmentHideFlag.Companion.getThirdFlag()) {
                FragmentHideFlag.Companion.setThirdFlag(true)
                logFragmentScreenView(eventFragment!!)
            }
        }
        if (profileFragment != null && showFragment !== profileFragment) {
            fragmentTransaction!!.hide(profileFragment!!)
            if (!FragmentHideFlag.Companion.getFourthFlag()) {
                FragmentHideFlag.Companion.setFourthFlag(true)
                logFragmentScreenView(profileFragment!!)
                MyProfileFlag.Companion.reportScreenViews()
            }
        }
        if (homeFragment != null && showFragment !== homeFragment) {
            fragmentTransaction!!.hide(homeFragment!!)
            if (!FragmentHideFlag.Companion.getFirstFlag()) {
                FragmentHideFlag.Companion.setFirstFlag(true)
                // logFragmentScreenView must run first because it sets screenPauseTime, which
                // logHomeFragmentView then reads.
                logFragmentScreenView(homeFragment!!)
                logHomeFragmentView(homeFragment!!)
            }
        }
    }

    // Calculate the time the screen resides
    private fun logFragmentScreenView(fragment: Fragment) {
        // screenPauseTime is overwritten here and shared with onPause and logHomeFragmentView.
        screenPauseTime = System.currentTimeMillis()
        MixPanel.trackDurationEvent(fragment.javaClass.simpleName, ((screenPauseTime - tabEnterTime) / 1000.0).toString(), "screen_view")
    }

    /**
     * For the home fragment, this closes HomeFragment's timer and sends the same elapsed time
     * since tabEnterTime under either NewsFeedFragment or AsksFragment, depending on
     * HomeFragmentFlag's first flag.
     */
    private fun logHomeFragmentView(fragment: Fragment) {
        if (fragment == homeFragment) {
            HomeFragment.endTime = System.currentTimeMillis()
            Timber.d("MixPanel \n뉴스피드 플래그값 : ${HomeFragmentFlag.Companion.getFirstFlag()}\n 답변요청 플래그값 : ${HomeFragmentFlag.Companion.getSecondFlag()}")
            if (HomeFragmentFlag.Companion.getFirstFlag()) {
                MixPanel.trackDurationEvent("NewsFeedFragment", ((screenPauseTime - tabEnterTime) / 1000.0).toString(), "screen_view")
                Timber.d("MixPanel NewsFeedFragment 종료 ${(HomeFragment.endTime - HomeFragment.startTime) / 1000.0} 초")

            } else {
                MixPanel.trackDurationEvent("AsksFragment", ((screenPauseTime - tabEnterTime) / 1000.0).toString(), "screen_view")
                Timber.d("MixPanel AsksFragment 종료 ${(HomeFragment.endTime - HomeFragment.startTime) / 1000.0} 초")

            }
        }
        if (fragment == contentsFragment) {

        }
    }


    /**
     * A back press first shows the toast, and a second press while it is still visible exits. On
     * the profile tab, a child fragment is popped first when one can be, and exiting there
     * finishes the activity. On other tabs, the process is ended instead. currentTab is 4 only
     * after selectTab(4) has created profileFragment, so the !! holds.
     */
    override fun onBackPressed() {
        MixPanel.trackTypedEvent("back", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " back")
        if (currentTab == 4) {
            if (profileFragment!!.isAdded && !profileFragment!!.childFragmentManager.popBackStackImmediate()) {
                if (toast.view.isShown) {
                    finish()
                } else {
                    toast.show()
                }
            }
        } else {
            if (toast.view.isShown) {
                android.os.Process.killProcess(android.os.Process.myPid())
            } else {
                toast.show()
            }
        }
    }

    /**
     * Otto calls this for WalkThroughCallback events posted on the bus. Posting with a zero delay
     * runs the action on a later turn of the current thread's message loop. The first page starts
     * the question flow, and the third page opens the contents tab.
     */
    @Subscribe
    fun onWalkThroughActivityEvent(event: BusProvider.WalkThroughCallback) {
        val page = event.index
        if (page == WalkThroughActivity.PAGE_FIRST) {
            Handler().postDelayed({ onClickQuestion() }, 0)
        } else if (page == WalkThroughActivity.PAGE_SECOND) {
            Handler().postDelayed({
                if (homeFragment != null) {
                    homeFragment as NewHomeFragment
                }
            }, 0)
        } else if (page == WalkThroughActivity.PAGE_THIRD) {
            Handler().postDelayed({ selectTab(1) }, 0)
        }
    }


    /**
     * These values live with the class rather than an instance, so other screens can set them
     * while MainActivity is paused. Example: a screen calls requestContentsTab() and finishes,
     * then onResume selects tab 1 and clears the flag.
     */
    companion object {
        fun requestQuestionTab() {
            questionTabFlag = true
        }

        var pendingTab = 0
        /**
         * Only requestQuestionTab sets this flag. Outside the companion it can be read but not
         * set.
         */
        var questionTabFlag = false
            private set
        private var homeTabPending = false
        private var contentsTabPending = false
        private var eventTabPending = false

        fun requestHomeTab() {
            homeTabPending = true
        }

        fun requestContentsTab() {
            contentsTabPending = true
        }

        fun requestEventTab() {
            eventTabPending = true
        }

        /**
         * Query suffix appended to image URLs to ask the image service for webp output.
         */
        @JvmField
        var imageSuffix = "?x-oss-process=image/format,webp"
        /**
         * Ends with "w_", so the caller appends a pixel width. For example, appending 300 ends the
         * URL with "resize,w_300".
         */
        @JvmField
        var resizedImageSuffix = "?x-oss-process=image/format,webp/resize,w_"
        private var appContext: Context? = null
        /**
         * Filled by onAdoptCheck and readable from anywhere. It is cleared before each fill, so it
         * never accumulates brands across checks.
         */
        val conciergeBrands = ArrayList<AdoptCheck.ConcierageBrand>()
        private val TAG = MainActivity::class.java!!.getSimpleName()

        /**
         * Taken from the device default when the class loads. onStart applies it to the
         * application context.
         */
        var currentLocale: Locale = Locale.getDefault()


    }

    // Extras of the launching intent
    private var intentExtras: Bundle? = null

    /**
     * Opened in onCreate and closed in onDestroy. Every !! use assumes it is called between the
     * two.
     */
    private var mRealm: Realm? = null

    /**
     * Created once in onCreate and reused, so isShown tells whether the previous back press's
     * toast is still on screen.
     */
    lateinit var toast: Toast
}
