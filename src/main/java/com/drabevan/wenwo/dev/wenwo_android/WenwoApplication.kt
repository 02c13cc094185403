/*
 * Sets up process-wide services when the app process starts and keeps them in companion fields
 * that other code reads statically. onCreate first stores the application context, then starts
 * crash reporting, the API clients, the default Realm database and analytics, and registers
 * lifecycle callbacks that keep appStatus current as activities start and stop. attachBaseContext
 * wraps the base context with a locale before onCreate runs. Memory callbacks hand trim signals to
 * Glide, and Timber warnings and errors reach Crashlytics through CrashlyticsTree.
 */
package com.drabevan.wenwo.dev.wenwo_android

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.support.multidex.MultiDexApplication
import android.util.Log
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.google.firebase.analytics.FirebaseAnalytics
import com.drabevan.wenwo.dev.wenwo_android.http.ApiService
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsData
import com.drabevan.wenwo.dev.wenwo_android.utils.LocaleHelper
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import io.fabric.sdk.android.Fabric
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.Locale
import timber.log.Timber

class WenwoApplication : MultiDexApplication() {

    /**
     * Null until the first activity starts; after that only MyActivityLifecycleCallbacks writes
     * it, based on its count of started activities.
     */
    var appStatus: AppStatus? = null
        private set

    override fun onCreate() {
        super.onCreate()

        // Assigned first because PreferenceHelper builds its preferences from
        // WenwoApplication.context, and the field is lateinit, so reading it before this line
        // throws.
        context = this

        val core = CrashlyticsCore.Builder().disabled(false).build()
        // Fabric must be initialised before the tree planted next, because CrashlyticsTree calls
        // Crashlytics on every warning or error.
        Fabric.with(this, Crashlytics.Builder().core(core).build())
        Timber.plant(CrashlyticsTree())

        // Each client is created once here; until this point these companion fields are null.
        apiService = ApiService.Factory.makeApiService()
        openApiService = ApiService.Factory.makeOpenApiService()
        chatApiService = ApiService.Factory.makeChatApiService()

        // Realm.init has to run before the default configuration is set.
        Realm.init(this)

        // With deleteRealmIfMigrationNeeded, a change to a Realm model's schema wipes the stored
        // database instead of migrating it, so saved records such as ContentsDetailSave drafts are
        // lost on such an upgrade.
        Realm.setDefaultConfiguration(
                RealmConfiguration.Builder()
                        .deleteRealmIfMigrationNeeded()
                        .build()
        )

        registerActivityLifecycleCallbacks(MyActivityLifecycleCallbacks())

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // These Build values go into the Crashlytics log, which is sent with later crash and
        // non-fatal reports from this process.
        Crashlytics.log("BOARD = ${Build.BOARD}")
        Crashlytics.log("BRAND = ${Build.BRAND}")
        Crashlytics.log("CPU_ABI = ${Build.CPU_ABI}")
        Crashlytics.log("DEVICE = ${Build.DEVICE}")
        Crashlytics.log("DISPLAY = ${Build.DISPLAY}")
        Crashlytics.log("FINGERPRINT = ${Build.FINGERPRINT}")
        Crashlytics.log("HOST = ${Build.HOST}")
        Crashlytics.log("ID = ${Build.ID}")
        Crashlytics.log("MANUFACTURER = ${Build.MANUFACTURER}")
        Crashlytics.log("MODEL = ${Build.MODEL}")
        Crashlytics.log("PRODUCT = ${Build.PRODUCT}")
        Crashlytics.log("TAGS = ${Build.TAGS}")
        Crashlytics.log("TYPE = ${Build.TYPE}")
        Crashlytics.log("USER = ${Build.USER}")
        Crashlytics.log("VERSION.RELEASE = ${Build.VERSION.RELEASE}")
    }

    /**
     * Runs before onCreate, so companion fields are not set yet and only base is usable; the
     * language read through LocaleHelper from base, with the device's default language as the
     * second argument, sets the locale of the context that becomes this application's base.
     */
    override fun attachBaseContext(base: Context) {
        var localeToSwitchTo = Locale.getDefault().language
        super.attachBaseContext(LocaleHelper.updateLocale(base, LocaleHelper.getPersistedLanguage(base, localeToSwitchTo)))
    }

    override fun onLowMemory() {
        // Debug level, so CrashlyticsTree drops this message.
        Timber.d("onLowMemory")
        super.onLowMemory()
        // Releases Glide's in-memory caches when the system reports low memory.
        GlideApp.get(this).clearMemory()
    }

   override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onTrimMemory(level: Int) {
        // TRIM_MEMORY_UI_HIDDEN means the app's UI has gone out of view; the log line is debug
        // level and is dropped by CrashlyticsTree.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Timber.d("BACKGROUND")
        }
        super.onTrimMemory(level)
        // Glide decides from the level how much of its memory to release.
        GlideApp.get(this).onTrimMemory(level)
    }

    enum class AppStatus {
        BACKGROUND, // app is background
        RETURNED_TO_FOREGROUND, // app returned to foreground, became foreground ( from background )
        FOREGROUND // app is foreground
    }

    /**
     * Forwards Timber logs at WARN, ERROR and ASSERT to Crashlytics as a log line plus a non-fatal
     * exception; for example Timber.e("x") with no throwable is reported as Exception("x"), while
     * Timber.i("x") is discarded.
     */
    inner class CrashlyticsTree : Timber.Tree() {
        public override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
                return
            }

            Crashlytics.log(priority, tag, message)

            if (t == null) {
                Crashlytics.logException(Exception(message))
            } else {
                Crashlytics.logException(t)
            }
        }
    }

    inner class MyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        private var activityCount = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        /**
         * Example: launching A gives count 1 and RETURNED_TO_FOREGROUND, also on a cold start; A
         * opening B starts B before A stops, so the count reaches 2 and the status becomes
         * FOREGROUND.
         */
        override fun onActivityStarted(activity: Activity) {
            activityCount++
            if(activityCount == 1){
                appStatus = AppStatus.RETURNED_TO_FOREGROUND
            }else if(activityCount > 1){
                appStatus = AppStatus.FOREGROUND
            }
        }

        /**
         * All three checks make the same call, so an app open is tracked on every resume while
         * appStatus holds any value, and only skipped while it is null.
         */
        override fun onActivityResumed(activity: Activity) {
            if(appStatus === AppStatus.BACKGROUND){
                MixPanel.trackAppOpen(activity.javaClass.simpleName)
            }
            if(appStatus === AppStatus.FOREGROUND){
                MixPanel.trackAppOpen(activity.javaClass.simpleName)
            }
            if(appStatus === AppStatus.RETURNED_TO_FOREGROUND){
                MixPanel.trackAppOpen(activity.javaClass.simpleName)
            }
        }

        override fun onActivityPaused(activity: Activity) {

        }

        /**
         * A stop that drops the count to 1 leaves the status unchanged; only reaching 0, as when
         * Home stops the last visible activity, marks the app as in background.
         */
        override fun onActivityStopped(activity: Activity) {
            activityCount--
            if(activityCount == 0){
                appStatus = AppStatus.BACKGROUND
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }
    }

    companion object {
        private const val TAG = "WenwoApplication"

        @JvmStatic
        lateinit var context: Context
            private set

        @JvmStatic
        var apiService: ApiService? = null
            private set
        @JvmStatic
        var openApiService: ApiService? = null
            private set
        @JvmStatic
        var chatApiService: ApiService? = null
            private set
        var firebaseAnalytics: FirebaseAnalytics? = null
        @JvmStatic
        var contentsData: ContentsData? = null
            get() {
                if (field == null) {
                    field = ContentsData()
                }
                return field
            }
    }
}
