/*
 * Drives the settings screen: push-notification switches, the new-question directory and count,
 * the do-not-disturb hours, language change, logout and links to info pages. For a signed-in user,
 * onCreate asks the server for push settings via PushSettingGetRequest, and getSettingSuccessed
 * fills the switches and labels from the returned PushSettingResult, which is cached and edited in
 * place as the user changes values. Each user change is sent through the single PushSettingPost
 * created in onCreate. Logout runs LogoutRequest, then onLogoutLoaded wipes local Realm data and
 * signs in anonymously, and the anonymous-login callbacks restart MainActivity or close the
 * screen.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.setting

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.OnClick

import com.facebook.login.LoginManager
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.AnswerSave
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSearchWords
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Image
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.SearchWords
import com.drabevan.wenwo.dev.wenwo_android.http.models.LoginAnonymousResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.Logout
import com.drabevan.wenwo.dev.wenwo_android.http.models.PushSettingResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.ChangeLangRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LoginAnonymous
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LogoutRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PushSettingGetRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PushSettingPost
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.SplashActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ShareActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.WebViewActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.LocaleHelper
import com.drabevan.wenwo.dev.wenwo_android.utils.StringUtils
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.zqc.opencc.android.lib.ChineseConverter

import io.realm.Realm

import java.util.ArrayList
import java.util.Locale
import timber.log.Timber

/**
 * Acts as the callback target for the anonymous login, logout, push setting get/post requests and
 * the alarm count dialog, so the network and dialog results land in the override methods below.
 */
class SettingActivity : BaseActivity(),
    LoginAnonymous.ResultListener,

    LogoutRequest.resultListener,
    PushSettingPost.ResultListener,
    PushSettingGetRequest.ResultListener,
    AlarmCountDialog.DialogCallback
    {
        override fun pushSettingSuccessed() {

        }

        // Every exit path (close button, language change, anonymous login) goes through here, so
        // each one gets the same slide-out animation.
        override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_left_in, R.anim.stay)
    }

    // Views bound by ButterKnife from the activity_setting layout ids; the push-related rows among
    // them are shown or hidden as a group depending on login state and switch states.
    @BindView(R.id.me_setting_layout)
    lateinit var mLayout: ConstraintLayout

    @BindView(R.id.me_setting_switch_all)
    lateinit var mAllSwitch: Switch

    @BindView(R.id.me_setting_switch_send)
    lateinit var mNewSwitch: Switch

    @BindView(R.id.me_setting_switch_time)
    lateinit var mDisturbSwitch: Switch

    @BindView(R.id.me_setting_text_number)
    lateinit var mAlarmCount: TextView

    @BindView(R.id.me_setting_text_dirs)
    lateinit var mDirs: TextView

    @BindView(R.id.me_setting_text_time)
    lateinit var mTime: TextView

    @BindView(R.id.setting_logout)
    lateinit var mLogout: LinearLayout

    @BindView(R.id.me_setting_empty)
    lateinit var mEmptySpace: View

    @BindView(R.id.me_setting_dir)
    lateinit var mAlarmDirLayout: ConstraintLayout

    @BindView(R.id.me_setting_settime)
    lateinit var mSetTimeLayout: ConstraintLayout

    @BindView(R.id.me_setting_time_layout)
    lateinit var mTimeLayout: ConstraintLayout

    @BindView(R.id.me_setting_s3)
    lateinit var mAlarm: ConstraintLayout

    @BindView(R.id.me_setting_send)
    lateinit var mNewAlarmLayout: ConstraintLayout

    @BindView(R.id.me_setting_count)
    lateinit var mAlarmCountLayout: ConstraintLayout

    @BindView(R.id.me_setting_questionfollowwenwo)
    lateinit var mSettingAlarmText: ConstraintLayout

    @BindView(R.id.me_setting_follow)
    lateinit var mFallow: ConstraintLayout

    @BindView(R.id.me_setting_followt)
    lateinit var mFollowText: ConstraintLayout

    @BindView(R.id.me_setting_ask)
    lateinit var mAsk: ConstraintLayout

    @BindView(R.id.me_setting_company)
    lateinit var mCompany: ConstraintLayout


    // Default Realm opened in onCreate; onLogoutLoaded deletes local tables through it and
    // onDestroy closes it.
    lateinit var realm: Realm


    // Start as true so that the setChecked calls in getSettingSuccessed, which load server values
    // into the switches, are not posted back to the server; getSettingSuccessed clears all three
    // afterwards so later user toggles are sent.
    internal var ignoreAllSwitchChange = true
    internal var ignoreNewSwitchChange = true
    internal var ignoreDisturbSwitchChange = true


    // Cached server settings; only assigned in getSettingSuccessed, and the dir, count and
    // activity-result handlers read and update it, so they depend on that response having arrived.
    internal lateinit var pushSettingResult: PushSettingResult
    internal lateinit var pushSettingPost: PushSettingPost

    // Without a user id the push and logout rows are hidden and no request, post object or switch
    // listener is set up at all; with one, the settings layout stays hidden until the push
    // settings arrive.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        realm = Realm.getDefaultInstance()

        if (PreferenceHelper.getInstance().wenwoUserId == null) {

            mLogout.visibility = View.GONE
            mAlarm.visibility = View.GONE
            mFallow.visibility = View.GONE
            mFollowText.visibility = View.GONE
            mNewAlarmLayout.visibility = View.GONE
            mTimeLayout.visibility = View.GONE
            mAlarmDirLayout.visibility = View.GONE
            mAlarmCountLayout.visibility = View.GONE
            mSetTimeLayout.visibility=View.GONE
            mSettingAlarmText.visibility = View.GONE
            mEmptySpace.visibility=View.VISIBLE



        } else {
            mLogout.visibility = View.VISIBLE
            mAlarm.visibility = View.VISIBLE
            mFallow.visibility = View.VISIBLE
            mFollowText.visibility = View.VISIBLE
            mNewAlarmLayout.visibility = View.VISIBLE
            mTimeLayout.visibility = View.VISIBLE
            mAlarmDirLayout.visibility = View.VISIBLE
            mAlarmCountLayout.visibility = View.VISIBLE
            mSetTimeLayout.visibility=View.VISIBLE
            mSettingAlarmText.visibility = View.VISIBLE
            mEmptySpace.visibility = View.GONE

            // Hides the settings layout until getSettingSuccessed makes it visible again, so the
            // dir and count handlers, which read the lateinit pushSettingResult, are reached only
            // after it is filled.
            mLayout.visibility=View.GONE
            PushSettingGetRequest().send(this,this)



            // Created before the switch listeners are attached because each listener posts through
            // it.
            pushSettingPost = PushSettingPost(this)



            // Besides posting, this cascades visibility: turning all pushes off hides every
            // sub-row; turning it on shows the new-question row and the time row, and shows
            // dir/count only if mNewSwitch is checked and the time range only if mDisturbSwitch is
            // checked.
            mAllSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    // The first change fired while the flag is still true only clears the flag and
                    // is not posted.
                    if (ignoreAllSwitchChange) {
                        ignoreAllSwitchChange = false
                    } else {
                        pushSettingPost.sendAllAlarm(isChecked)
                    }
                    if (!isChecked) {
                        MixPanel.trackSubTypedEvent("all_push", "off", javaClass.simpleName, "button_touch")
                        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "all_push off")

                        mNewAlarmLayout.visibility = View.GONE
                        mAlarmDirLayout.visibility = View.GONE
                        mAlarmCountLayout.visibility = View.GONE
                        mTimeLayout.visibility = View.GONE
                        mSetTimeLayout.visibility=View.GONE

                    } else {
                        MixPanel.trackSubTypedEvent("all_push", "on", javaClass.simpleName, "button_touch")
                        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "all_push on")

                        mNewAlarmLayout.visibility = View.VISIBLE
                        if (mNewSwitch.isChecked()) {
                            mAlarmDirLayout.visibility = View.VISIBLE
                            mAlarmCountLayout.visibility = View.VISIBLE
                        }
                        mTimeLayout.visibility = View.VISIBLE
                        if (mDisturbSwitch.isChecked()) {
                            mSetTimeLayout.visibility=View.VISIBLE
                        }
                    }
                }
            })
            // Each checked change installs a fresh click listener that captures the new isChecked;
            // CompoundButton.performClick toggles before invoking the click listener, so a tap
            // logs the state the switch has just moved to.
            mNewSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    mNewSwitch.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                          if(isChecked) {
                              MixPanel.trackSubTypedEvent("new_question_push", "on", javaClass.simpleName, "button_touch")
                              MixPanel.trackButtonTouch(javaClass.simpleName + " " + "new_question_push on")
                            }else{
                              MixPanel.trackSubTypedEvent("new_question_push", "off", javaClass.simpleName, "button_touch")
                              MixPanel.trackButtonTouch(javaClass.simpleName + " " + "new_question_push off")
                          }
                        }
                    })

                    // This flag is not cleared here; it stays true until getSettingSuccessed
                    // clears it, so changes before that are never posted.
                    if (!ignoreNewSwitchChange) {
                        pushSettingPost.sendNewAlarm(isChecked)
                    }
                    if (!isChecked) {

                        mAlarmDirLayout.visibility = View.GONE

                        mAlarmCountLayout.visibility = View.GONE

                    } else {

                        mAlarmDirLayout.visibility = View.VISIBLE

                        mAlarmCountLayout.visibility = View.VISIBLE
                    }
                }
            })
            // Same pattern as mNewSwitch: a click listener for analytics is reinstalled on each
            // change, the server is updated unless suppressed, and the do-not-disturb time row
            // follows the switch state.
            mDisturbSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    mDisturbSwitch.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if(isChecked) {
                                MixPanel.trackSubTypedEvent("do_not_disturb_push", "on", javaClass.simpleName, "button_touch")
                                MixPanel.trackButtonTouch(javaClass.simpleName + " " + "do_not_disturb_push on")
                            }else{
                                MixPanel.trackSubTypedEvent("do_not_disturb_push", "off", javaClass.simpleName, "button_touch")
                                MixPanel.trackButtonTouch(javaClass.simpleName + " " + "do_not_disturb_push off")
                            }
                        }
                    })

                    if (ignoreDisturbSwitchChange) {
                        ignoreDisturbSwitchChange = false
                    } else {
                        pushSettingPost.sendDisturbAlarm(isChecked)
                    }
                    if (!isChecked) {
                        mSetTimeLayout.visibility=View.GONE
                    } else {
                        mSetTimeLayout.visibility=View.VISIBLE
                    }
                }
            })
        }


    }

    @OnClick
    fun onLocale() {
        MixPanel.trackTypedEvent("change_language", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "change_language")

        // The order of these four items fixes the dialog index: 0 Korean, 1 simplified Chinese, 2
        // Hong Kong, 3 Taiwan, matching the when below and the index sent to the server.
        val items = ArrayList<CharSequence>()
        items.add(getString(R.string.locale_kr))
        items.add(getString(R.string.locale_cn))
        items.add(getString(R.string.locale_hk))
        items.add(getString(R.string.locale_tw))
        val items1 = items.toTypedArray()
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.setting_title_change_language))
            .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, id -> dialog.dismiss() })
            .setItems(items1,   { dialog, which ->
            MixPanel.trackNamedPropertyEvent(
                "type",
                WenwoUtil.getLanguageCode(which),
                "DiscoverFragment",
                "change_language"
            )

            "언어변경 : ${WenwoUtil.getLanguageCode(which)}".i

            // Only the four indices 0 to 3 can come from the item list, so the when always assigns
            // a locale and the non-null assertion below holds for it.
            var locale: Locale? = null
            when (which) {
                0 -> locale = Locale.KOREA
                1 -> locale = Locale("zh", "CN")
                2 -> locale = Locale("zh", "HK")
                3 -> locale = Locale("zh", "TW")
            }

            "lang : ${locale!!.language} country : ${locale.country}".i

            ChineseConverter.clearDictDataFolder(this)
            LocaleHelper.updateLocale(this, locale.toString())

            "setCurrentLocale : ${locale.toString()}".i

            // Stores the dialog index, not the locale string, under "lang"; for example choosing
            // Taiwan saves "2"... rather "3", as the index of the fourth item.
            PreferenceHelper.getInstance()
                .saveData("lang", which.toString())

            MixPanel.registerLocale(locale.toString())


            // The server is told the index; on success the returned token replaces the stored one
            // and MainActivity is relaunched so the new locale applies, and this screen is
            // finished.
            ChangeLangRequest().send(object : ChangeLangRequest.ResultListener {
                override fun changeLangSuccessed(wenwo_token: String) {
                    MainActivity.requestQuestionTab()
                    PreferenceHelper.getInstance().wenwoToken = wenwo_token
                    var intent = Intent(WenwoApplication.context, MainActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                }
            }, which)

            which.toString().i
        }).show()


    }
    @OnClick
    fun onRecommendClick() {
        MixPanel.trackTypedEvent("inquery", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "inquery")
        val intent = Intent(
            this,
            ShareActivity::class.java
        )
        // ShareActivity is opened in its QR mode via the "type" extra.
        intent.putExtra("type", ShareActivity.typeQr)
        startActivity(intent)
    }

    override fun onDestroy() {
        // Guards against closing a Realm that was never opened or is already closed.
        if (::realm.isInitialized && !realm.isClosed) {
            realm.close()
        }
        super.onDestroy()
    }

    @OnClick
    fun onAlarmDirClicked() {
        MixPanel.trackTypedEvent("go_new_question_directory", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "go_new_question_directory")
        val intent = Intent(
            this,
            AlarmDirActivity::class.java
        )
        // Request code 1 is matched in onActivityResult, which takes the edited directory string
        // back from the "result" extra.
        intent.putExtra("data", pushSettingResult.answererPushDir)
        startActivityForResult(intent, 1)
    }

    @OnClick
    fun onAlarmCountClicked() {
        MixPanel.trackTypedEvent("go_new_question_count", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "go_new_question_count")
        // The dialog starts at the cached count and reports the choice to onCountSelected; -1
        // stands for the "every" option, as in getSettingSuccessed.
        AlarmCountDialog(this, this, pushSettingResult.answererPushCount).show()
    }

    @OnClick
    fun onSettingTerms() {
        MixPanel.trackTypedEvent("go_terms", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "go_terms")
        // Maps the current locale string to a host prefix; for example "zh_HK" gives "hk.", and
        // any locale outside the four listed, such as "en_US", falls back to "cn.".
        var locale = getResources().getConfiguration().locale.toString()
        var lang = ""
        if (locale.equals("zh_CN")) {
            lang = "cn."

        } else if (locale.equals("ko_KR")) {
            lang = "ko."

        } else if (locale.equals("zh_TW")) {
            lang = "tw."

        } else if (locale.equals("zh_HK")) {
            lang = "hk."

        } else {
            lang = "cn."


        }
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", "https://" + lang + "qa-app.example/terms")
        startActivity(intent)

    }

    @OnClick
    fun setTimeLayout() {
        MixPanel.trackTypedEvent("go_push_do_not_disturb_time_view", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "go_push_do_not_disturb_time_view")
        // Parses the hours back from the label written by getSettingSuccessed as "start unit ~ end
        // unit": if unit_time is one character, a label like "22X ~ 07X" yields "22" from indices
        // 0 to 2 and "07" from indices 6 to 8.
        val time = mTime.getText().toString()
        val time1 = time.substring(0, 2)
        val time2 = time.substring(6, 8)
        // On confirmation the label is rebuilt in that same format, so the next open can parse it
        // again, and the new range is posted.
        val dialog = SetTimeDialog(this, object : SetTimeDialog.dialogCallback {
            override fun onTimeSet(start: String, end: String) {
                mTime.text =
                        "$start${getString(R.string.unit_time)} ~ $end${getString(R.string.unit_time)}"
                pushSettingPost.sendDisturbTime(start, end)
            }
        }, time1, time2)

        dialog.show()

    }


    @OnClick
    fun onDelete() {
    }

    @OnClick
    fun onCancel() {
        MixPanel.trackTypedEvent("close", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "close")
        finish()
    }

    @OnClick
    fun onOpenSourceLicence() {
        MixPanel.trackTypedEvent("go_open_source", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "go_open_source")
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", "https://qa-company.example/open-source/and")
        startActivity(intent)
    }

    @OnClick
    fun onFallow() {
        MixPanel.trackTypedEvent("go_wenwo_weibo", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "go_wenwo_weibo")
        val intent = Intent(this, FollowActivity::class.java)
        startActivity(intent)
    }

    @OnClick
    fun onCompany() {
        MixPanel.trackTypedEvent("go_company_info", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "go_company_info")
        val intent = Intent(this, CompanyInfoActivity::class.java)
        startActivity(intent)
    }

    @OnClick
    fun onAsk() {
        MixPanel.trackTypedEvent("faq", javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "faq")
        val intent = Intent(this, InquiryActivity::class.java)
        startActivity(intent)
    }

    @OnClick
    fun onLogout() {
        // Sets SplashActivity.adLoaded before the logout request is sent.
        SplashActivity.adLoaded = true

        LogoutRequest().send(this, this)

    }

    // Order matters here: the user id is cleared and the logout token stored first, then local
    // data is wiped, third-party sign-out runs, the anonymous id is saved, and only then does
    // LoginAnonymous start, whose callbacks restart or close the screen.
    override fun onLogoutLoaded(logout: Logout) {
        PreferenceHelper.getInstance().wenwoUserId = null
        PreferenceHelper.getInstance().wenwoToken = logout.getWenwo_token()

        // All five tables are cleared in one transaction so the delete is committed together.
        realm.beginTransaction()
        realm.where(Noti::class.java).findAll().deleteAllFromRealm()
        realm.where(SearchWords::class.java).findAll().deleteAllFromRealm()
        realm.where(AnswerSave::class.java).findAll().deleteAllFromRealm()
        realm.where(ContentsSearchWords::class.java).findAll().deleteAllFromRealm()
        realm.where(Image::class.java).findAll().deleteAllFromRealm()

        realm.commitTransaction()

        val notis = realm.where(Noti::class.java).findAll()
        val i = notis.size

        // login type 1 is a Facebook login, which needs its own sign-out
        if (PreferenceHelper.getInstance().loginType == 1) {
            val fbLM = LoginManager.getInstance()
            fbLM.logOut()
        }
        // -1 resets the login type after the Facebook check above has used it.
        PreferenceHelper.getInstance().loginType = -1
        MixPanel.trackEvent("logout")

        PreferenceHelper.getInstance().wenwoAnonymousUserId = logout.wenwoAnonymousId
        MixPanel.identifyUser()
        Toast.makeText(this, R.string.success_logout, Toast.LENGTH_SHORT).show()

        // Result comes back to loginAnonymousSuccessed or loginAnonymousFailed in this activity.
        LoginAnonymous().send(this)

    }

    // Called when the GET request succeeds; the switches are set while the ignore flags are still
    // true, so these programmatic changes only drive the visibility cascade and are not posted
    // back.
    override fun getSettingSuccessed(result: PushSettingResult) {
        pushSettingResult = result

        mAllSwitch.setChecked(result.isPushOn)
        mNewSwitch.setChecked(result.isAnswererPushOn)
        mDisturbSwitch.setChecked(result.donNotDisturbTimeOn)

        ignoreAllSwitchChange = false
        ignoreNewSwitchChange = false
        ignoreDisturbSwitchChange = false

        // -1 from the server means the "every" label; otherwise the number is shown with unit_ge
        // appended, e.g. 5 becomes "5" plus that unit.
        if (result.answererPushCount == -1) {
            mAlarmCount.setText(R.string.alarm_setting_count_every)
        } else {
            mAlarmCount.text = result.answererPushCount.toString() + getString(R.string.unit_ge)
        }

        val dirs = result.answererPushDir
        mDirs.setText(StringUtils.toNumberList(dirs!!))

        val time = result.doNotDisterbTimeRange

        val start: String
        val end: String
        // Takes two-character hours at fixed offsets: for a value shaped like
        // "[22:00:00,07:00:00)", indices 1 to 3 give "22" and 10 to 12 give "07"; when reversed is
        // true the two are swapped, so start is "07" and end "22".
        if (result.reversed) {
            start = time.substring(10, 12)
            end = time.substring(1, 3)
        } else {
            start = time.substring(1, 3)
            end = time.substring(10, 12)
        }

        mTime.text =
                "$start${getString(R.string.unit_time)} ~ $end${getString(R.string.unit_time)}"
        dismissLoading()

        // Reveals the layout hidden in onCreate now that pushSettingResult is set.
        mLayout.setVisibility(View.VISIBLE)

    }

    override fun onCountSelected(number: Int) {
        if (number == -1) {
            mAlarmCount.setText(R.string.alarm_setting_count_every)
        } else {
            mAlarmCount.text = number.toString() + getString(R.string.unit_ge)
        }
        // The local val refers to the same cached object as the field, so setting
        // answererPushCount updates the cache that later dialogs open with.
        val pushSettingResult: PushSettingResult = pushSettingResult
        pushSettingResult.answererPushCount = number
        pushSettingPost.sendPushCount(number)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 is the one used by onAlarmDirClicked; cancelled results leave the cache,
        // label and server untouched.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                val dirs = data!!.getStringExtra("result")
                pushSettingResult.answererPushDir = dirs

                mDirs.setText(StringUtils.toNumberList(dirs!!))
                pushSettingPost.sendPushDir(dirs)
            }
        }
    }





    // If the anonymous login after logout fails, the screen just closes.
    override fun loginAnonymousFailed() {
        finish()
    }

    override fun loginAnonymousSuccessed(loginAnonymousResult: LoginAnonymousResult) {
        val intent = Intent(WenwoApplication.context, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops the existing back stack, so no screen from the logged-in
        // session remains under the new MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    override fun loginAnonymousError() {

    }

    companion object {
        private const val TAG = "SettingActivity"
    }

}

/**
 * Reading this property logs the string at info level through Timber, which is why statements like
 * "...".i in onLocale stand alone.
 */
private val String.i: Unit
    get() = Timber.i(this)
