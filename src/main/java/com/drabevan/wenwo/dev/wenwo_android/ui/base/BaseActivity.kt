/*
 * BaseActivity is the shared base for the app's screens. It styles the status bar when created and
 * shows a banner for each in-app notification broadcast, saving every one to Realm. The receiver
 * for these broadcasts is registered in onResume and unregistered in onPause, so only the
 * foreground screen reacts. It also tracks back presses and how long a screen stayed visible,
 * wraps the context with the saved locale, and offers lazily built loading dialogs, keyboard
 * hiding and a view lookup cache to subclasses.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.base

import android.app.Activity
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import butterknife.ButterKnife

import com.crashlytics.android.Crashlytics
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti
import com.drabevan.wenwo.dev.wenwo_android.services.fcm.NotiData
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ProgressNetDialog
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat.ChattingActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.LocaleHelper
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelTimeLog
import com.tapadoo.alerter.Alerter

import io.realm.Realm

import timber.log.Timber

open class BaseActivity : AppCompatActivity() {
    /**
     * Each dialog is built on first use and then reused; the blocking one cannot be cancelled,
     * while the cancelable one can be closed with back.
     */
    private var loadingDialog: ProgressNetDialog? = null
    private var cancelableLoadingDialog: ProgressNetDialog? = null
    private var notiReceiver: BroadcastReceiver? = null
    private var notiFilter: IntentFilter? = null
    /**
     * Set in onResume and read in onPause, so pauseTime minus startTime is the time the screen was
     * last visible.
     */
    private var startTime: Long = 0
    protected var pauseTime: Long = 0
    /**
     * Created on the first lookup; it maps view ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private val app = WenwoApplication()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any layout is set; with isDark true it asks for dark status bar icons.
        applyStatusBarMode(this, true)

        // Built once per creation but only registered while resumed, so a background screen never
        // shows the banner.
        notiReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    // If the "data" extra is missing or of another type, the cast throws, and the
                    // catch below logs it, so nothing is saved or shown.
                    val notiData = intent.getParcelableExtra<NotiData>("data") as NotiData

                    // Saving comes before the banner, so the notification is stored even if
                    // showing the banner fails.
                    saveNotiToRealm(notiData)

                    Alerter.create(this@BaseActivity)
                            .setTitle(notiData.getTitle())
                            .setText(notiData.getBody())
                            .hideIcon()
                            .enableSwipeToDismiss()
                            .show()
                            .setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    // Only type "11" reacts to a tap: it opens the chat for the
                                    // notification's external id, passed as "brand-id".
                                    if (notiData.getType() == "11") {
                                        val runningTask = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                                        // Reads the class name of the top activity in the first
                                        // app task, so a tap while the chat is already in front
                                        // opens no second copy.
                                        val pkg = runningTask.appTasks[0].taskInfo.topActivity!!.className

                                        // open the chat only if it is not already on top
                                        if (ChattingActivity::class.java.name != pkg) {
                                            val go = Intent(context, ChattingActivity::class.java)

                                            // The start goes through the receiver's context rather
                                            // than the activity, and this flag is set for that
                                            // start.
                                            go.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            go.putExtra("brand-id", notiData.getEx_id())
                                            context.startActivity(go)
                                        }
                                    }
                                }
                            })
                }catch (e: Exception){
                    Crashlytics.logException(e)
                    e.printStackTrace()
                }

                // Logged whether or not handling succeeded.
                Timber.d("NOTI Arrived")
            }
        }

        // Only broadcasts with the action "NOTI_CAST" reach the receiver.
        notiFilter = IntentFilter("NOTI_CAST")
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Tracked after super, so the event is sent even when the back press finishes the
        // activity.
        MixPanel.trackTypedEvent("back", this.javaClass.simpleName, "button_touch")
        MixPanel.trackButtonTouch(this.javaClass.simpleName + " back")
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Binding after inflation lets subclasses that call this overload use their bound views
        // right away; the other setContentView overloads do not bind.
        ButterKnife.bind(this)
    }

    // Returns 1 for MIUI, 2 for Meizu, 3 for the standard light status bar flag, 0 if none applied
    fun applyStatusBarMode(activity: Activity, isDark: Boolean): Int {
        // Lollipop and later get a black navigation bar, whatever the status bar result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.BLACK
        }

        var result = 0
        // Tried in order MIUI, Meizu, then the standard flag. On a stock API 23 device with isDark
        // true, both vendor calls return false, the light status bar flag is set and 3 is
        // returned; on stock API 21 nothing applies and 0 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setMiuiStatusBarDark(activity, isDark)) {
                result = 1
            } else if (setMeizuStatusBarDark(activity.window, isDark)) {
                result = 2
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isDark) {
                    // Assigning systemUiVisibility replaces every other visibility flag on the
                    // decor view.
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    activity.window.decorView.systemUiVisibility = 0
                }
                result = 3
            }
        }
        return result
    }


    override fun onStart() {
        super.onStart()

        // Applies the locale held by MainActivity to the application context on every start, so a
        // language change made elsewhere shows up when returning to a screen.
        if (MainActivity.currentLocale != null) LocaleHelper.updateLocale(WenwoApplication.context, MainActivity.currentLocale.toString())
    }

    override fun onRestart() {
        super.onRestart()
    }

    protected override fun attachBaseContext(newBase: Context?) {
        // apply the saved locale to the base context
        super.attachBaseContext(LocaleHelper.wrapContext(newBase!!))
    }


    override fun onDestroy() {

        // The receiver was already unregistered in onPause; clearing it here makes the null check
        // in onPause skip any later unregister.
        notiReceiver = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        TextUtils.isEmpty(PreferenceHelper.getInstance().wenwoUserId)

        // Starts the visible-time measurement used by onPause.
        startTime = System.currentTimeMillis()

        try {
            // Registered on every resume and unregistered on every pause, so each registration is
            // paired with one removal.
            registerReceiver(notiReceiver, notiFilter)
        }catch (e: Exception){
            e.printStackTrace()
            Crashlytics.logException(e)
        }
    }

    override fun onPause() {
        try {
            if (notiReceiver != null) {
                unregisterReceiver(notiReceiver)
            }
        }catch (e: Exception){
            e.printStackTrace()
            Crashlytics.logException(e)
        }
        super.onPause()

        pauseTime = System.currentTimeMillis()
        MixPanelTimeLog()
        MixPanelTimeLog.logDuration(this.javaClass.simpleName, startTime, pauseTime)

        // The duration is sent in seconds as a string: startTime 1000 and pauseTime 3500 give 2500
        // ms, sent as "2.5".
        MixPanel.trackDurationEvent(this.javaClass.simpleName, (((pauseTime - startTime).toDouble() / 1000.0).toString() + ""), "screen_view")
    }


    fun showLoading() {
        // Later calls only show the existing dialog again if it is hidden; the isFinishing check
        // keeps it off a screen that is closing.
        if (loadingDialog == null) {
            loadingDialog = ProgressNetDialog(this)
            loadingDialog!!.setCancelable(false)
            loadingDialog!!.setCanceledOnTouchOutside(false)
            // Thread.interrupted clears the interrupt status of the thread running the listener.
            loadingDialog!!.setOnDismissListener {
                try {
                    Thread.interrupted()
                } catch (e: Exception) {
                }
            }
            if (!isFinishing) loadingDialog!!.show()
        } else {
            if (!loadingDialog!!.isShowing) {
                if (!isFinishing) loadingDialog!!.show()
            }
        }
    }

    fun showCancelableLoading() {
        if (cancelableLoadingDialog == null) {
            cancelableLoadingDialog = ProgressNetDialog(this)
            cancelableLoadingDialog!!.setCancelable(true)
            // Back can close this dialog, but a touch outside cannot.
            cancelableLoadingDialog!!.setCanceledOnTouchOutside(false)
            cancelableLoadingDialog!!.setOnDismissListener {
                try {
                    Thread.interrupted()
                } catch (e: Exception) {
                }
            }
            if (!isFinishing) cancelableLoadingDialog!!.show()
        } else {
            if (!cancelableLoadingDialog!!.isShowing) {
                if (!isFinishing) cancelableLoadingDialog!!.show()
            }
        }
    }

    /**
     * Dismissing keeps the instance, so the next showLoading reuses it; errors from dismiss are
     * ignored.
     */
    fun dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
        } catch (e: Exception) {
        }

    }

    fun dismissCancelableLoading() {
        try {
            if (cancelableLoadingDialog != null) {
                cancelableLoadingDialog!!.dismiss()
            }
        } catch (e: Exception) {
        }

    }

    fun hideKeyboard() {
        try {
            // With no focused view there is no window token to pass, so nothing is hidden.
            if (currentFocus != null) {
                val service = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                service.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    open fun findCachedView(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()

        // A null result from findViewById is stored too, but it reads back as null, so that id is
        // looked up again on every call.
        var v = viewCache!![id]

        if (v == null) {
            v = findViewById(id)
            viewCache!!.put(id, v)
        }
        return v
    }

    companion object {

        @JvmStatic
        val isLoggedIn: Boolean
            get() {
                val userId = PreferenceHelper.getInstance().wenwoUserId
                // Only null counts as logged out; any stored id, whatever its content, counts as
                // logged in.
                return userId != null
            }

        @JvmStatic
        fun saveNotiToRealm(data: NotiData) {
            // Each call opens its own default Realm instance and closes it in finally, so it can
            // be called from any thread that may open Realm.
            val realm = Realm.getDefaultInstance()

            try {

                // If any step throws, the transaction is cancelled and the error is logged, so no
                // partial Noti is stored.
                realm.executeTransaction {
                    val noti = Noti()
                    noti.setNotificationId(data.getId())
                    // Type and subtype must be numeric strings; "11" becomes 11, while a
                    // non-numeric value throws and cancels the save.
                    if (data.getType() != null) noti.setTypeValue(data.getType().toInt())

                    if (data.getSubType() != null) noti.setType(data.getSubType().toInt())

                    noti.setTitleValue(data.getTitle())
                    noti.setContentValue(data.getBody())
                    noti.setReceiveDateTime(WenwoUtil.getNowTimestamp())
                    noti.setExternalIdNum(data.getEx_id())
                    noti.setParam0(data.getParam0())
                    noti.resetView()

                    realm.copyToRealm(noti)

                    Timber.d(noti.toString())

                }
            } catch (e: Exception) {
                Timber.d(e)
            } finally {
                realm.close()
            }
        }


        // Meizu: toggles the dark status bar icon flag through reflection
        private fun setMeizuStatusBarDark(window: Window?, dark: Boolean): Boolean {
            // Returns false when the Meizu-only fields do not exist, which lets applyStatusBarMode
            // fall through to the standard flag.
            var result = false
            if (window != null) {
                try {
                    val lp = window.attributes
                    val darkFlag = WindowManager.LayoutParams::class.java
                            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                    val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                    darkFlag.isAccessible = true
                    meizuFlags.isAccessible = true
                    val bit = darkFlag.getInt(null)
                    var value = meizuFlags.getInt(lp)
                    if (dark) {
                        // Dark sets the flag bit and light clears it, leaving the other bits
                        // unchanged.
                        value = value or bit
                    } else {
                        value = value and bit.inv()
                    }
                    meizuFlags.setInt(lp, value)
                    // Assigning the attributes back is what makes the window apply the changed
                    // flags.
                    window.attributes = lp
                    result = true
                } catch (e: Exception) {
                    Timber.e(e)
                }

            }
            return result
        }

        // MIUI: toggles the dark status bar mode through reflection
        private fun setMiuiStatusBarDark(activity: Activity, darkmode: Boolean): Boolean {
            val window = activity.window
            if (window != null) {
                val clazz = window.javaClass
                try {
                    var darkModeFlag = 0
                    // On a device without this MIUI class, forName throws, the method returns
                    // false and the Meizu path is tried.
                    val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                    val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                    darkModeFlag = field.getInt(layoutParams)
                    // setExtraFlags takes a value and a mask; dark passes the flag as both, while
                    // light passes 0 with the flag as the mask.
                    val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    if (darkmode) {
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag)//状态栏黑色字体
                    } else {
                        extraFlagField.invoke(window, 0, darkModeFlag)//清除黑色字体
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                    return false
                }
                // A failure here is only logged; the method still reports success because the MIUI
                // flag was already set.
                try {
                    // also set the standard light status bar flag
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (darkmode) {
                            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        } else {
                            activity.window.decorView.systemUiVisibility = 0
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
                return true
            }
            return false
        }
    }

}
