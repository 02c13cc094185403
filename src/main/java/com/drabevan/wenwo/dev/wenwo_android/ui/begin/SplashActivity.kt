/*
 * Runs the app's startup behind a splash image. It creates the notification channel once,
 * prefetches seven walkthrough images on first run, picks a day or night splash by hour and screen
 * shape, and refreshes the push token. It then either registers the device or checks the app
 * version and logs in. Network results arrive through listener callbacks, each of which advances
 * the on-screen counter and finally chooses the next screen. Most exits to another screen wait on
 * delayElapsed and pendingAction, so the splash stays up at least two seconds. Requests share one
 * CompositeDisposable that onDestroy clears when finishing.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.baidu.android.pushservice.BasicPushNotificationBuilder
import com.baidu.android.pushservice.PushManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.crashlytics.android.Crashlytics
import com.google.firebase.iid.FirebaseInstanceId
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.Advertisements
import com.drabevan.wenwo.dev.wenwo_android.http.models.AppVersion
import com.drabevan.wenwo.dev.wenwo_android.http.models.Login
import com.drabevan.wenwo.dev.wenwo_android.http.models.LoginAnonymousResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.RegisterDevice
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.AdvertisementRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetAppVersionRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.LoginAnonymous
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.RegisterDeviceRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.RenewDeviceRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.UpdateDevicesRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.WenwoTokenLoginRequest
import com.drabevan.wenwo.dev.wenwo_android.services.LocationListService
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.walkthrough.FragmentFour
import com.drabevan.wenwo.dev.wenwo_android.ui.main.walkthrough.FragmentOne
import com.drabevan.wenwo.dev.wenwo_android.ui.main.walkthrough.FragmentThree
import com.drabevan.wenwo.dev.wenwo_android.ui.main.walkthrough.FragmentTwo
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.addDisposable
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.squareup.picasso.Picasso

import io.fabric.sdk.android.Fabric
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

/**
 * Saved to preferences after a registration or renewal; on a later launch with a stored uuid, a
 * stored version that differs from this value triggers RenewDeviceRequest before login.
 */
private const val SERVER_VERSION = "0.14.5"

/**
 * Implementing these three listener interfaces lets the activity pass itself as the callback to
 * the advertisement, renew and token-login requests.
 */
class SplashActivity : BaseActivity(), AdvertisementRequest.ResultListener, RenewDeviceRequest.ResultListener, WenwoTokenLoginRequest.resultListener {


    /**
     * When non-null, the post-registration, anonymous-login and token-login paths send the user to
     * MainActivity with this as the "schemeData" extra instead of to LoginActivity.
     */
    private var schemeData: String? = null

    /**
     * Holds a navigation that became ready before the two-second delay ended; the delayed lambda
     * posts it. A later assignment replaces an earlier one, and null means nothing is queued yet.
     */
    var pendingAction: Runnable? = null
    /**
     * Assigned in onCreate and used again in onDestroy to drop the delayed callback.
     */
    lateinit var handler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The preference flag is written even below Android O, so on those versions the check
        // still runs only until the first launch sets it.
        if (!PreferenceHelper.getInstance().prefs.getBoolean("channelIsCreated", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val mChannel = NotificationChannel("drabevan310", "wenwoChannel", importance)
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(mChannel)
            }
            val editor = PreferenceHelper.getInstance().prefs.edit()
            editor.putBoolean("channelIsCreated", true)
            editor.apply()
        }
        setContentView(R.layout.activity_splash)

        DeviceInfoUtil.updateDisplayMetrics()

        if (PreferenceHelper.getInstance().isFirstRun) {
            firstBannerUrl = FragmentOne.buildImageUrl()
            secondBannerUrl = FragmentTwo.getImageUrl()
            thirdBannerUrl = FragmentThree.getImageUrl()
            fourthBannerUrl = FragmentFour.buildImageUrl()
            FragmentFour.setButtonImages()

            // Each of the seven loads caches with DiskCacheStrategy.ALL and, on success, marks its
            // own index: 0 to 3 for the banners, 4 to 6 for the buttons. A failed load never marks
            // its index, so loadedImageCount stays below 7.
            GlideApp.with(this)
                .load(firstBannerUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object: SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        markImageLoaded(0)
                        StringBuilder("url1 완료 -> ").append(firstBannerUrl)
                    }
                })
            GlideApp.with(this)
                .load(secondBannerUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object: SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        markImageLoaded(1)
                        StringBuilder("url2 완료 -> ").append(secondBannerUrl)
                    }
                })
            GlideApp.with(this)
                .load(thirdBannerUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object: SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        markImageLoaded(2)
                        StringBuilder("url3 완료 -> ").append(thirdBannerUrl)
                    }
                })
            GlideApp.with(this)
                .load(fourthBannerUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object: SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        markImageLoaded(3)
                        StringBuilder("url4 완료 -> ").append(fourthBannerUrl)
                    }
                })
            // button1Url to button3Url are read as they stand after FragmentFour.setButtonImages
            // has run.
            GlideApp.with(this)
                .load(button1Url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object: SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        markImageLoaded(4)
                        StringBuilder("btn1Url 완료-> ").append(button1Url)
                    }
                })
            GlideApp.with(this)
                .load(button2Url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object: SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        markImageLoaded(5)
                        StringBuilder("btn2Url 완료-> ").append(button2Url)
                    }
                })
            GlideApp.with(this)
                .load(button3Url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object: SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        markImageLoaded(6)
                        StringBuilder("btn3Url 완료-> ").append(button3Url)
                    }
                })
        }

        // 인텐트로 전달된 scheme 데이터 보관
        if (intent != null) {
            // schemeData is taken once here; a null intent or intent.data leaves it null, and the
            // user then goes to the login screen.
            if (intent.data != null) {
                schemeData = intent.data.toString()
            }
        }

        // 최소 2초 동안 대기화면 유지
        handler = Handler()
        // Whichever comes first decides the flow. If a result queued pendingAction at, say, 0.8 s,
        // it is posted at 2.0 s. If nothing is queued yet, delayElapsed is set, so a result
        // arriving at 3 s navigates at once.
        handler.postDelayed({
            if (pendingAction == null) {
                delayElapsed = true
            } else {
                Handler().post(pendingAction)
            }
        }, 2000)

        applyStatusBarMode(this, false)
        // The first call shows "1/4"; each later network callback advances the counter once.
        updateProgress()

        val screenAspectRatio = Utils.getScreenAspectRatio()
        val pattern = "HH"
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.KOREA)
        val date = Date()

        print(simpleDateFormat.format(date))

        // "HH" yields the 24-hour hour in the device's time zone, 0 to 23; the locale affects only
        // formatting.
        val hour = Integer.parseInt(simpleDateFormat.format(date))

        val imageView = findViewById<View>(R.id.splash_img) as ImageView

        // Hours 6 through 19 count as day. For example, 05:59 gives 5 and shows night, 06:00 shows
        // day, 19:59 shows day and 20:00 shows night.
        if (hour > 5 && hour < 20) {
            // Ratios are compared with == against the three known shapes; any other ratio falls
            // back to the base day or night image.
            if (screenAspectRatio == Utils.getWidescreenRatio()) {
                Picasso.with(this).load(R.drawable.splash_day).into(imageView)
            }
            else if (screenAspectRatio == Utils.getTallAspectRatio()) {
                Picasso.with(this).load(R.drawable.splash_day_2).into(imageView)
            }
            else if (screenAspectRatio == Utils.getTwoToOneRatio()) {
                Picasso.with(this).load(R.drawable.splash_day_3).into(imageView)
            }
            else {
                Picasso.with(this).load(R.drawable.splash_day).into(imageView)
            }
        } else {
            if (screenAspectRatio == Utils.getWidescreenRatio()) {
                Picasso.with(this).load(R.drawable.splash_night).into(imageView)
            }
            else if (screenAspectRatio == Utils.getTallAspectRatio()) {
                Picasso.with(this).load(R.drawable.splash_night_2).into(imageView)
            }
            else if (screenAspectRatio == Utils.getTwoToOneRatio()) {
                Picasso.with(this).load(R.drawable.splash_night_3).into(imageView)
            }
            else {
                Picasso.with(this).load(R.drawable.splash_night).into(imageView)
            }
        }


        val localToken = PreferenceHelper.getInstance().pushToken
        val newToken = FirebaseInstanceId.getInstance().token
        Timber.d("localToken: $localToken")
        Timber.d("newToken: $newToken")

        if (newToken != null) {
            // The new token is sent only when it differs from the stored one and a uuid exists,
            // that is, after the device has been registered.
            if (newToken != localToken && PreferenceHelper.getInstance().uuid != null) {
                // 토큰이 변경되었으면 서버에 새 토큰을 전송
                addDisposable(disposables, UpdateDevicesRequest().sendToken(newToken, UpdateDevicesRequest.FCM))
            }
        } else {
            // FCM 토큰이 없으면 Baidu 푸시를 사용
            PushManager.startWork(applicationContext, 0, "YOUR_BAIDU_API_KEY")
            val pushEnabled = PushManager.isPushEnabled(this)
            StringBuilder("PushEnable = ").append(pushEnabled)

            val nBuilder = BasicPushNotificationBuilder()
            nBuilder.setNotificationTitle("title")
            nBuilder.setNotificationText("content")
            nBuilder.setNotificationDefaults(R.drawable.taiwan_flag)

            // Registers nBuilder under id 1 for notifications delivered through this push service.
            PushManager.setNotificationBuilder(this, 1, nBuilder)
        }


        // Opened here for RealmHelper.savePushes in onWenwoTokenLoginSuccessed and closed in
        // onDestroy.
        realm = Realm.getDefaultInstance()

        Fabric.with(this, Crashlytics())

        val uuid = PreferenceHelper.getInstance().uuid

        val lsIntent = Intent(this, LocationListService::class.java)
        // The location service is started on every creation of the splash, before any request
        // result is known.
        startService(lsIntent)

        // A missing uuid means the device has never registered, or a login error cleared it. This
        // path stores the new identity and checks the version, but does not call loginUser.
        if (uuid == null) {
            addDisposable(disposables, RegisterDeviceRequest().send(object : RegisterDeviceRequest.ResultListener {
                override fun onRegisterDeviceSuccessed(result: RegisterDevice) {
                    // Storing SERVER_VERSION here means the next launch skips RenewDeviceRequest.
                    PreferenceHelper.getInstance().version = SERVER_VERSION
                    PreferenceHelper.getInstance().uuid = result.wenwo_uuid
                    PreferenceHelper.getInstance().wenwoToken = result.wenwo_token
                    PreferenceHelper.getInstance().wenwoAnonymousUserId = result.wenwo_user_id

                    // mixPanel identify
                    MixPanel.identifyUser()
                    updateProgress()

                    // checkVersion
                    addDisposable(disposables, GetAppVersionRequest().send(object : GetAppVersionRequest.ResultListener {
                        override fun onGetVersionSuccessed(appVersion: AppVersion) {
                            // On this path updateProgress runs only when the version check passes;
                            // the other path advances the counter before checking.
                            if (checkVersion(appVersion)) {
                                updateProgress()
                                if (schemeData != null) {
                                    //schemeData 데이터가 있다면 main으로 넘겨 준다
                                    val intent = Intent(this@SplashActivity, MainActivity::class.java)
                                    intent.putExtra("isUpdated", updated)
                                    intent.putExtra("schemeData", schemeData)
                                    intent.putExtra("isLogin", false)
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    this@SplashActivity.startActivity(intent)
                                    this@SplashActivity.finish()
                                } else {
                                    navigateToLogin()
                                }
                            } else {
                                // A false checkVersion means the installed version is too old, so
                                // the update screen is shown behind the same delay gate.
                                openUpdateScreen(this@SplashActivity)
                            }
                        }
                    }))

                    // The advertisement request starts as soon as the version request is sent;
                    // navigation never waits for it.
                    requestAdvertisement()

                }

                // Registration failure closes the splash with no message, and uuid stays null, so
                // the next launch registers again.
                override fun onRegisterDevicdFailed() {
                    finish()
                }
            }))
        } else {
            // checkVersion
            addDisposable(disposables, GetAppVersionRequest().send(object : GetAppVersionRequest.ResultListener {
                override fun onGetVersionSuccessed(appVersion: AppVersion) {
                    updateProgress()
                    // updated may be set inside checkVersion and is later copied into the
                    // "isUpdated" extra.
                    if (checkVersion(appVersion)) {

                        updateChecked = true

                        // Renewal continues to loginUser through onRenewSuccessed; when the
                        // versions already match, login starts at once.
                        if (PreferenceHelper.getInstance().version != SERVER_VERSION) {
                            addDisposable(disposables, RenewDeviceRequest().send(this@SplashActivity))
                        } else {
                            loginUser()
                        }

                        requestAdvertisement()
                    } else {

                        openUpdateScreen(this@SplashActivity)
                    }
                }
            }))
        }

    }

    /**
     * The scale is measured 100 ms later on the main thread and stored in the companion's
     * displayScale, where it outlives this activity.
     */
    fun requestAdvertisement() {

        // 레이아웃 폭을 기준으로 화면 배율 계산
        Handler().postDelayed({
            val layout = findViewById<ImageView>(R.id.layout)
            val scale = DeviceInfoUtil.initWidthForView(layout)
            Companion.displayScale = scale.toFloat()
            }, 100)

        // The request object is created on the first call and reused on later calls.
        if (!::advertisementRequest.isInitialized) {
            advertisementRequest = AdvertisementRequest()
        }
        advertisementRequest.send(this)
    }

    /**
     * Stores the result in the companion. When adKey is not "0", it prefetches the image at img +
     * MainActivity.resizedImageSuffix + adKey and sets initialized once the load succeeds. With
     * adKey at its default "0", nothing is prefetched.
     */
    override fun onAdvertisementSuccess(advertisements: Advertisements) {
        updateProgress()
        val ads = advertisements!!
        if (ads.advertisement != null) {
            advertisement = ads
            if (adKey != "0") {
                GlideApp.with(this)
                    .load(ads.advertisement.img + MainActivity.resizedImageSuffix + adKey)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            initialized = true
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                        }

                        override fun onLoadStarted(placeholder: Drawable?) {
                            super.onLoadStarted(placeholder)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            super.onLoadCleared(placeholder)
                        }
                    })
            }
        }
    }

    /**
     * A failed advertisement request is ignored; it neither stops the startup flow nor advances
     * the counter.
     */
    override fun onAdvertisementFailed() {

    }

    override fun onStop() {
        Timber.d("onStop")
        super.onStop()
    }

    /**
     * Shows the current count over a fixed total, then increments. On the registration,
     * anonymous-login and token-login paths, a successful ad request brings the display to "4/4";
     * a further call would show "5/4".
     */
    fun updateProgress() {
        val textView = findViewById<TextView>(R.id.count)

        val total = 4
        textView.text = "$progressCount/$total"

        progressCount++
    }

    /**
     * Saving SERVER_VERSION before logging in means a relaunch skips renewal. The returned
     * RegisterDevice is not read.
     */
    override fun onRenewSuccessed(result: RegisterDevice) {
        PreferenceHelper.getInstance().version = SERVER_VERSION
        loginUser()
    }

    /**
     * The stored version stays unchanged, so the next launch tries renewal again.
     */
    override fun onRenewFailed() {
        Toast.makeText(this, "Renew Error", Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * An empty or null user id means no account is linked, so an anonymous login runs. Otherwise
     * the stored token is used, with this activity as the listener.
     */
    private fun loginUser() {
        if (TextUtils.isEmpty(PreferenceHelper.getInstance().wenwoUserId)) {
            addDisposable(disposables, LoginAnonymous().send(object : LoginAnonymous.ResultListener {
                override fun loginAnonymousSuccessed(result: LoginAnonymousResult) {
                    updateProgress()
                    PreferenceHelper.getInstance().wenwoAnonymousUserId = result.wenwoAnonymousUserId

                    if (schemeData != null) {
                        //schemeData 데이터가 있다면 main으로 넘겨 준다
                        val intent = Intent(this@SplashActivity, MainActivity::class.java)
                        intent.putExtra("isUpdated", updated)
                        intent.putExtra("schemeData", schemeData)
                        intent.putExtra("isLogin", false)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        this@SplashActivity.startActivity(intent)
                        this@SplashActivity.finish()
                    }
                    else {
                        navigateToLogin()
                    }
                }

                // Clearing uuid sends the next launch down the registration path.
                // loginAnonymousFailed below only closes and keeps the stored values.
                override fun loginAnonymousError() {
                    PreferenceHelper.getInstance().wenwoToken = null
                    PreferenceHelper.getInstance().wenwoUserId = null
                    PreferenceHelper.getInstance().uuid = null
                    Toast.makeText(this@SplashActivity, "Anonymous Login Error!! Try Again", Toast.LENGTH_SHORT).show()
                    this@SplashActivity.finish()
                }

                override fun loginAnonymousFailed() {
                    finish()
                }
            }))
        } else {
            addDisposable(disposables, WenwoTokenLoginRequest().send(this))
        }
    }

    /**
     * Always sends "isMain" true plus the updated flag; the same target is used when the token
     * login reports a ban.
     */
    private fun navigateToLogin() {
        StringBuilder("location = ").append(locationReady).append("/ register = ").append(registered)
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("isMain", true)
        intent.putExtra("isUpdated", updated)
        if (delayElapsed) {
            startActivity(intent)
            finish()
        } else {
            // The runnable applies the fade itself and again through the startActivity override.
            pendingAction = Runnable {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Every start from this activity, including queued runnables and openUpdateScreen, gets the
     * fade transition.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }


    /**
     * Returns false when an update is required and true otherwise, setting updated for an optional
     * update. With local 1.4.2: server 2.0.0 gives false; 1.6.0 gives false; 1.5.0 gives false
     * when isForce is set, otherwise updated is set and true is returned; 1.4.3 sets updated and
     * returns true; 1.4.2 or 1.3.9 returns true unchanged.
     */
    private fun checkVersion(version: AppVersion): Boolean {
        val serverVersion = version.version
        val localVersion = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }

        // Trailing empty parts are dropped; each part used must parse as an integer, or parseInt
        // throws NumberFormatException.
        val aVersion = localVersion!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val bVersion = serverVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // A newer local major wins outright, so local 2.0.0 against server 1.9.9 returns true.
        val intServerMajorVersion = Integer.parseInt(bVersion[0])
        val intLocalMajorVersion = Integer.parseInt(aVersion[0])

        if (intServerMajorVersion > intLocalMajorVersion) {
            return false
        } else if (intServerMajorVersion < intLocalMajorVersion) {
            return true
        } else {
            val intServerMinorVersion = Integer.parseInt(bVersion[1])
            val intLocalMinorVersion = Integer.parseInt(aVersion[1])


            // A minor gap of exactly one is optional unless isForce is set; a gap of two or more
            // always forces the update.
            if (intServerMinorVersion > intLocalMinorVersion) {
                val diffMinor = intServerMinorVersion - intLocalMinorVersion
                if (diffMinor == 1) {
                    if (version.isForce) {
                        return false
                    } else {
                        updated = true
                        return true
                    }
                } else if (diffMinor > 1) {
                    return false
                }
            } else if (intServerMinorVersion < intLocalMinorVersion) {
                return true
            }

            // This is reached only when the minors are equal, and it always returns true. A higher
            // server patch only marks the update as available, so both version strings need at
            // least three parts here.
            return if (Integer.parseInt(bVersion[2]) > Integer.parseInt(aVersion[2])) {
                updated = true
                true
            } else {
                true
            }

        }
    }

    /**
     * The counter advances even when finishing; after that check the token, user id and nickname
     * flag are stored and pushes are saved to Realm. Unagreed terms take priority: login type 0
     * goes to the agreement screen, other types to the sign-up terms view. Then a set nickname
     * goes to MainActivity, and anything else to the nickname screen.
     */
    override fun onWenwoTokenLoginSuccessed(login: Login) {
        updateProgress()
        if (isFinishing) {
            return
        }

        PreferenceHelper.getInstance().wenwoToken = login!!.wenwo_token
        PreferenceHelper.getInstance().wenwoUserId = login.wenwo_user_id
        PreferenceHelper.getInstance().setNickname(login.is_nickname_set())

        // update ping-related(server & user)
        RealmHelper.savePushes(realm, login.unReadPushes, login.readPushes)

        val intent: Intent

        val loginType = PreferenceHelper.getInstance().loginType

        if (!login.isIs_terms_agree) {
            if (loginType == 0) {
                // 약관 동의 화면만 띄워준다.
                intent = Intent(this, AlreadyJoinedUserAgreeActivity::class.java)
            } else {
                intent = Intent(this, ApiSignUpActivity::class.java)
                intent.putExtra("viewType", "terms")
                if (!TextUtils.isEmpty(login.profileImage)) {
                    intent.putExtra("profile", login.profileImage)
                }
            }
            intent.putExtra("nicknameSet", login.is_nickname_set())
            // The clear-task flags replace the whole task, unlike the MainActivity branch, which
            // sets no flags.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        } else if (login.is_nickname_set()) {
            intent = Intent(this, MainActivity::class.java)
            // schemeData reaches only MainActivity, not the terms or nickname screens.
            if (schemeData != null) {
                //schemeData 데이터가 있다면 main으로 넘겨 준다
                intent.putExtra("schemeData", schemeData)
            }
            intent.putExtra("isLogin", true)
            intent.putExtra("isUpdated", updated)

        } else {
            intent = Intent(this, SaveNickNameV2Activity::class.java)
            if (!TextUtils.isEmpty(login.profileImage)) {
                intent.putExtra("profile", login.profileImage)
            }
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        if (delayElapsed) {
            startActivity(intent)
            finish()
        } else {
            pendingAction = Runnable {
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onWenwoTokenLoginFailed() {
        Toast.makeText(this, "Login Error Try Again", Toast.LENGTH_SHORT).show()
        // Clearing uuid as well as the token sends the next launch through device registration.
        PreferenceHelper.getInstance().wenwoToken = null
        PreferenceHelper.getInstance().wenwoUserId = null
        PreferenceHelper.getInstance().uuid = null
        finish()
    }

    override fun onWenwoTokenLoginBanned() {
        navigateToLogin()
    }

    /**
     * Realm is closed on every destroy. Requests and handler callbacks are dropped only when the
     * activity is finishing, not when it is recreated for a configuration change.
     */
    override fun onDestroy() {
        Timber.d("onDestroy : $isFinishing")
        if (realm != null) {
            if (!realm!!.isClosed) {
                realm!!.close()
            }
        }
        if (isFinishing) {
            disposables.clear()
            // Removes every callback on this handler, including the 2-second lambda, so a
            // queued pendingAction is never posted.
            handler.removeCallbacksAndMessages(null)
        }
        super.onDestroy()
    }

    lateinit var advertisementRequest: AdvertisementRequest
    private var registered = false
    private var locationReady = true
    private var updateChecked = false
    private var updated = false
    private var realm: Realm? = null
    /**
     * Set only by the two-second lambda; checked by each gated navigation to decide between
     * starting now and queuing pendingAction.
     */
    private var delayElapsed = false
    /**
     * Starts at 1, so the first updateProgress shows "1/4".
     */
    private var progressCount = 1

    private var disposables = CompositeDisposable()


    /**
     * These values live with the class rather than the instance, so they survive recreation of the
     * splash and stay readable by other screens.
     */
    companion object {
        // Set only when the advertisement image finishes loading.
        var initialized = false
        var advertisement: Advertisements? = null

        var adLoaded = false


        // 미리 불러오는 이미지 7개의 로드 상태
        var loadedImageCount = 0
            private set
        private val imageLoadedFlags = mutableListOf(false, false, false, false, false, false, false)

        // Marking an index twice has no effect, so a repeated callback cannot push the count past
        // 7; an index above 6 throws IndexOutOfBoundsException.
        private fun markImageLoaded(i: Int) {
            if (!imageLoadedFlags[i]) {
                imageLoadedFlags[i] = true
                loadedImageCount++
            }
        }

        var firstBannerUrl: String = ""
            private set
        var secondBannerUrl: String = ""
            private set
        var thirdBannerUrl: String = ""
            private set
        var fourthBannerUrl: String = ""
            private set
        var button1Url: String = ""
        var button2Url: String = ""
        var button3Url: String = ""

        private val TAG = SplashActivity::class.java.simpleName

        // "0" disables the advertisement image prefetch in onAdvertisementSuccess.
        var adKey = "0"
        private var defaultAdKey = "0"

        // Written by requestAdvertisement about 100 ms after it is called; it stays 0 until then.
        var displayScale: Float = 0f

        // Uses the same delay gate as the other navigations, reaching the activity's private
        // fields through the instance passed in.
        private fun openUpdateScreen(activity: SplashActivity) {
            val intent = Intent(activity, UpdateActivity::class.java)
            if (activity.delayElapsed) {
                activity.startActivity(intent)
                activity.finish()
            } else {
                activity.pendingAction = Runnable {
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }
    }
}
