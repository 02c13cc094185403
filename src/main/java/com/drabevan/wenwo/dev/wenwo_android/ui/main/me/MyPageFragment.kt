/*
 * Shows the signed-in user's own profile page and routes taps on it to other screens. When the
 * view is created it sends GetMyInfoRequest, and the reply in onMyInfo fills the avatar, counts,
 * level, rank, location, travel-plan label and a profile-completeness bar, keeping the reply in
 * myInfo. Click handlers log MixPanel events and start activities. The image cropper and the
 * travel-plan screen report back through onActivityResult, which either uploads through
 * MyInfoRequest or fetches the profile again, and MyInfoRequest's success callback also fetches it
 * again. A Realm instance opened in onCreate and closed in onDestroy is read in onStart to pick
 * the notification bell icon.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatImageButton
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyInfo
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetMyInfoRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.MyInfoRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.BigProfileImageCustomView
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.event.EventActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.alarm.AlarmActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.network.MyNetworkActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.point.StoreActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.setting.SettingActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.mycontents.MyContentsActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.myquestion.MyQuestionActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.LocaleHelper
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideRequests
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MyProfileFlag
import com.tedpark.tedpermission.rx2.TedRx2Permission
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

/**
 * 마이페이지 화면: 프로필, 팔로우 정보, 프로필 완성도와 각종 메뉴를 보여준다.
 */
class MyPageFragment : BaseFragment(), GetMyInfoRequest.ResultListener, MyInfoRequest.ResultListener {

    var glideRequests: GlideRequests? = null

    lateinit var mContext: Context
    var rootView: View? = null

    /**
     * Holds the latest GetMyInfoRequest reply. It is null until the first reply, and while null,
     * onMyInfo() shows nothing and the travel-plan screen receives a JSON null.
     */
    private var myInfo: MyInfo? = null

    /**
     * The ImageView with id profile_img inside this custom view is also set directly: to the
     * default border image in onProfileImage() and to the cropped picture in onActivityResult().
     */
    @BindView(R.id.profile_img)
    lateinit var mProfile: BigProfileImageCustomView

    @BindView(R.id.userName)
    lateinit var mName: TextView
    @BindView(R.id.userLevel)
    lateinit var mLevel: TextView
    @BindView(R.id.userRank)
    lateinit var mRank: TextView
    @BindView(R.id.userLocation)
    lateinit var mLocation: TextView
    @BindView(R.id.totalFollowNum)
    lateinit var mFollowCount: TextView
    @BindView(R.id.totalFollowerNum)
    lateinit var mFollowerCount: TextView
    @BindView(R.id.myNiaodan)
    lateinit var mMyNiaodan: TextView

    @BindView(R.id.userContent)
    lateinit var mContent: TextView

    @BindView(R.id.myTravelPlan)
    lateinit var myTravelPlan: RelativeLayout

    @BindView(R.id.alarm)
    lateinit var mAlarm: AppCompatImageButton

    @BindView(R.id.myFollow)
    lateinit var mFollow: TextView
    @BindView(R.id.myFollower)
    lateinit var mFollower: TextView
    @BindView(R.id.goTravelPlan)
    lateinit var mGoTravelPlan: TextView

    /**
     * The progress bar and the two text views below are filled only while the server reports the
     * profile as unfinished. Their container, complteProfileView, is hidden once is_fin_info is
     * true.
     */
    @BindView(R.id.pb_complete)
    lateinit var mPbComplete: ProgressBar
    @BindView(R.id.profileComplete)
    lateinit var mProfilePrompt: TextView
    @BindView(R.id.profileCompletePercentage)
    lateinit var mCompletePercentage: TextView
    @BindView(R.id.completeProfile)
    lateinit var complteProfileView: RelativeLayout

    /**
     * Request code for the travel-plan screen. onActivityResult() compares against it to decide
     * whether to fetch the profile again.
     */
    private val requestCode: Int = 0

    /**
     * Opened in onCreate(), read in onStart() for stored notifications, and closed in onDestroy().
     */
    private var realm: Realm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are guarded so that a repeated onCreate() on the same instance reuses the existing Glide
        // request manager and realm instead of opening new ones.
        if (glideRequests == null) {
            glideRequests = GlideApp.with(this)
        }
        if (realm == null){
            realm = Realm.getDefaultInstance()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Closes the realm only if it is still open, so a second destroy on the same instance does not
     * close it twice.
     */
    override fun onDestroy() {
        if (realm != null && !realm!!.isClosed)
            realm!!.close()
        super.onDestroy()
    }

    /**
     * The views must be bound before requestMyInfo() runs, because onMyInfo() writes into the
     * lateinit view fields and a reply that found them unbound would throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater!!.inflate(R.layout.fragment_my_page, container, false)
        mContext = activity!!
        ButterKnife.bind(this, rootView!!)

        // Marks the page view as the active profile screen and stores when it was opened.
        // onMyInfo() later calls reportScreenViews() before switching to the detailed info view.
        MyProfileFlag.Companion.setPageFragmentFlag(true)
        MyProfileFlag.Companion.setInfoFragmentFlag(false)
        val timeStamp = System.currentTimeMillis()
        MyProfileFlag.Companion.setStartTime(timeStamp)

        requestMyInfo()

        return rootView
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // The realm may have been closed in onDestroy() while this fragment instance survived, so it is
        // reopened before the notification query. If onCreate() never ran, realm is still null and this
        // throws.
        if(realm!!.isClosed){
            realm = Realm.getDefaultInstance()
        }
        // If at least one Noti row is stored, the bell shows the "new" variant. With zero rows it
        // shows the plain icon.
        if (realm!!.where(Noti::class.java).findAll().size > 0){
            mAlarm.setImageResource(R.drawable.alarm_new)
        }else{
            mAlarm.setImageResource(R.drawable.alarm)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(LocaleHelper.wrapContext(context!!))
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * The reply comes back through this fragment as GetMyInfoRequest.ResultListener, in
     * onMyInfo().
     */
    private fun requestMyInfo() {
        val getMyInfoRequest = GetMyInfoRequest()
        getMyInfoRequest.send(this)
    }

    /**
     * Like most handlers below, logs a typed event and a button-touch event that carry this
     * class's simple name, then starts the target screen.
     */
    @OnClick(R.id.my_point)
    internal fun onMyPoint(){

        val clsname = this.javaClass.simpleName
        MixPanel.trackTypedEvent("niaodan_store",clsname,"button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "niaodan_store")

        val intent = Intent(context, StoreActivity::class.java)
        startActivity(intent)
    }

    @OnClick(R.id.my_info)
    internal fun onMyInfo() {

        val clsname = this.javaClass.simpleName
        MixPanel.trackTypedEvent("me_info",clsname,"button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "me_info")

        // Requires the parent fragment to be a MeFragment, or the cast throws. The screen-view
        // report is sent on every tap, but the info view opens only after myInfo has loaded.
        val fragment = parentFragment as MeFragment
        MyProfileFlag.Companion.reportScreenViews()
        if (myInfo != null) {
            fragment.showMyInfo(myInfo!!)
        }
    }


    @OnClick(R.id.my_question)
    internal fun onMyQuestion() {

        val clsname = this.javaClass.simpleName
        MixPanel.trackTypedEvent("my_qa",clsname,"button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "my_qa")

        val intent = Intent(context, MyQuestionActivity::class.java)
        startActivity(intent)
    }

    @OnClick(R.id.myTravelPlan)
    internal fun onMyTravelPlan() {
        val clsname = this.javaClass.simpleName
        MixPanel.trackTypedEvent("travel_plan",clsname,"button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "travel_plan")

        val intent = Intent(context, TravelPlanActivity::class.java)

        // The plan is passed as a JSON string. A missing plan is serialized from JsonNull, so the
        // "my_travel_plan" extra is always present and holds the text null in that case.
        val gson = Gson()
        val myTravelPlan = myInfo?.travel_plan
        val myTravelPlanJson =
                if(myTravelPlan == null)
                    gson.toJson(JsonNull.INSTANCE)
                else
                    gson.toJson(myTravelPlan, myTravelPlan.javaClass)
        intent.putExtra("my_travel_plan", myTravelPlanJson)
        // Started for a result, so that a RESULT_OK return triggers a fresh profile fetch in
        // onActivityResult().
        startActivityForResult(intent, requestCode)
    }

    @OnClick(R.id.setting)
    internal fun onSetting() {

        val clsname = this.javaClass.simpleName
        MixPanel.trackTypedEvent("setting",clsname,"button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "setting")

        val intent = Intent(context, SettingActivity::class.java)
        startActivity(intent)
        // Called after startActivity so that the slide-in and slow fade animations apply to this
        // transition.
        activity!!.overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out_slowing)
    }

    @OnClick(R.id.alarm)
    internal fun onAlarm() {

        val clsname = this.javaClass.simpleName
        MixPanel.trackTypedEvent("noti_list",clsname,"button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "noti_list")

        val intent = Intent(activity, AlarmActivity::class.java)
        startActivity(intent)
    }

    @OnClick(R.id.my_content)
    internal fun onMyContent() {

        val clsname = this.javaClass.simpleName
        MixPanel.trackTypedEvent("my_contents",clsname,"button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "my_contents")

        val intent = Intent(context, MyContentsActivity::class.java)
        startActivity(intent)
    }

    @OnClick(R.id.myNiaodanEvent)
    internal fun onMyEvent() {
        val clsname = this.javaClass.simpleName
        MixPanel.trackTypedEvent("my_event",clsname,"button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "my_event")

        val intent = Intent(context, EventActivity::class.java)
        // The participation extra is always sent as an empty string from this page.
        intent.putExtra("participation", "")
        startActivity(intent)
    }

    @OnClick(R.id.youban)
    internal fun onApplyYouban() {
        val clsname = this.javaClass.simpleName
        MixPanel.trackTypedEvent("youban",clsname,"button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "youban")

        Toast.makeText(context, R.string.youban_info, Toast.LENGTH_SHORT).show()
    }

    /**
     * Opens the network list with type 0 from the following label. It turns the event timer on and
     * clears pendingFlush, which is the reverse of what onFollowerClick() does.
     */
    @OnClick(R.id.myFollow)
    fun onFollowingClick() {
        val intent = Intent(context, MyNetworkActivity::class.java)
        intent.putExtra("type", 0)
        MixPanelEventTime.timerActive = true
        MixPanelEventTime.pendingFlush = false
        startActivity(intent)
    }

    /**
     * Opens the same network screen with type 1 from the follower label. It turns the timer off
     * and marks a flush as pending.
     */
    @OnClick(R.id.myFollower)
    fun onFollowerClick() {
        val intent = Intent(context, MyNetworkActivity::class.java)
        intent.putExtra("type", 1)
        MixPanelEventTime.timerActive = false
        MixPanelEventTime.pendingFlush = true
        startActivity(intent)

    }

    /**
     * Shows a two-item dialog. Item 0 asks for camera and storage permission and then opens the
     * cropper. Item 1 resets the picture to the default.
     */
    @OnClick(R.id.profile_img)
    internal fun onProfileImage() {
        val clsname = this.javaClass.simpleName
        MixPanel.trackTypedEvent("edit_profile_image",clsname,"button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "edit_profile_image")

        val dialogItems = arrayOf<CharSequence>(getString(R.string.profile_item0), getString(R.string.profile_item1))
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.dlg_title_set_profile_image)
        builder.setItems(dialogItems
        ) { dialog, which ->
            if (which == 0) {
                val clsname = this.javaClass.simpleName
                MixPanel.trackTypedEvent("camera&gallary",clsname,"button_touch")
                MixPanel.trackButtonTouch(javaClass.simpleName + " " + "camera&gallary")

                // The cropper starts only when the permissions are granted. The error and
                // completion handlers are empty, so a denial leaves the screen as it was.
                TedRx2Permission.with(context!!)
                        .setRationaleMessage(R.string.denied_permission_camera_ralation)

                        .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
                        .request()

                        .subscribe(Consumer { result ->
                            if (result.isGranted) {
                                // The crop frame is locked to a 1:1 ratio. Because the cropper is
                                // started with this fragment, its result arrives in this
                                // fragment's onActivityResult() under
                                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                                CropImage.activity()
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .setAspectRatio(1, 1)
                                        .start(context!!, this@MyPageFragment)
                            }
                        },
                                Consumer{},
                                Action{}
                        )

            } else if (which == 1) {
                val clsname = this.javaClass.simpleName
                MixPanel.trackTypedEvent("set_default",clsname,"button_touch")
                MixPanel.trackButtonTouch(javaClass.simpleName + " " + "set_default")


                // The default image is shown locally before the server is told about the change.
                mProfile.v.findViewById<ImageView>(R.id.profile_img).setImageResource(R.drawable.img_profile_border)

                // Every profile field is passed as null, with true as the final argument. On
                // success, onModifyInfoSucceed() fetches the profile again.
                val request = MyInfoRequest()
                request.send(this@MyPageFragment,
                        null, null, null, null, null,
                        null, null, null, null, null,null, null,null, true)
            }
        }
        builder.create().show()
    }

    /**
     * This view and levelDetail both open LevelActivity. They differ only in the analytics calls
     * they make.
     */
    @OnClick(R.id.btnLevelDetail)
    internal fun onLevelClicked () {
        val clsname = this.javaClass.simpleName
        MixPanel.trackTypedEvent("open_status_detail",clsname,"button_touch")
        MixPanel.trackButtonTouch(javaClass.simpleName + " " + "open_status_detail")

        val intent = Intent(context, LevelActivity::class.java)
        startActivity(intent)
    }

    @OnClick(R.id.levelDetail)
    internal fun onLevelActivity() {

        val intent = Intent(context, LevelActivity::class.java)
        MixPanel.trackEvent("level_info")
        startActivity(intent)

    }

    /**
     * The two request-code checks are independent: one handles the cropped profile picture and the
     * other the travel-plan screen's result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 프로파일 사진 변경 인텐트 처리
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val resultUri = result.uri

                // The cropped image is shown at once, cropped to a circle, before the upload has
                // finished.
                GlideApp.with(context!!)
                        .load(resultUri)
                        .transform(CircleCrop())
                        .into(mProfile.v.findViewById<ImageView>(R.id.profile_img))

                // 변경된 이미지 업로드는 io 스레드에서 처리한다.
                Schedulers.io().scheduleDirect( Runnable {
                    // The cropped file's path goes in the first argument and all other fields are
                    // null. A successful upload leads to a profile refetch through
                    // onModifyInfoSucceed().
                    val profileImageRequest = MyInfoRequest()
                    profileImageRequest.send(this@MyPageFragment,
                            resultUri.path, null, null, null, null, null,
                            null, null, null, null,null, null,null, true)
                })

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            }
        }

        // 여행 일정 화면 결과 처리
        if(requestCode == this.requestCode && resultCode == Activity.RESULT_OK){
            // Runs only when the travel-plan screen returns RESULT_OK. A cancelled return keeps
            // the current data.
            val request = GetMyInfoRequest()
            request.send(this)
        }
    }

    /**
     * Refetches after any successful MyInfoRequest, whether from a picture upload or a reset to
     * the default picture, so the page shows the server's state.
     */
    override fun onModifyInfoSucceed() {
        requestMyInfo()
    }

    /**
     * Failure and duplicate callbacks do nothing here, so the locally shown picture stays as it
     * is.
     */
    override fun onModifyInfoFailed() {

    }

    override fun onNickNameDuplicated() {

    }

    override fun onEmailDuplicated() {

    }

    /**
     * Stores the reply for the click handlers and then redraws every section of the page from it.
     */
    override fun onMyInfo(result: MyInfo) {
        myInfo = result
        val profileImage = result.profile_image
        val followCount = result.following_count
        val followerCount = result.follower_count
        val level = result.level
        val positionKey = result.position
        val currentAddress = result.current_address
        val nickName = result.nick_name
        val introduction = result.introduction
        val certification = result.certification
        val certificationColor = result.certificationColor

        // The image URL is the stored image plus MainActivity.resizedImageSuffix plus the width
        // that DeviceInfoUtil.initWidthForView gives for the profile view. A null or empty image
        // falls back to setProfileImage with an empty path.
        if (!TextUtils.isEmpty(profileImage)) {
            mProfile.setProfileImageWithBorder(
                    profileImage!! + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(mProfile),
                    certification,
                    certificationColor
                )
        } else {
            mProfile.setProfileImage("", certification)
        }

        //자신의 프로필 정보들이 다 채워지면 프로필 완성도 노티가 사라진다.
        val isFinInfo = result.is_fin_info
        if (isFinInfo) {
            complteProfileView.visibility = View.GONE

        } else {
            // builder collects the label of each missing item, each followed by ", ". objectCount
            // counts the filled items. The completeness checks test only for null, so an empty
            // string counts as filled here even though the avatar code above treats it as empty.
            val builder = StringBuilder()
            var objectCount = 0

            if (result.profile_image == null) {
                builder.append(mContext.getString(R.string.dlg_title_set_profile_image))
                builder.append(", ")
            } else {
                ++objectCount
            }

            if (result.nick_name == null) {
                builder.append(mContext.getString(R.string.reg_info_label_nickname))
                builder.append(", ")
            } else {
                ++objectCount
            }

            if (result.sex == null) {
                builder.append(mContext.getString(R.string.reg_info_label_gender))
                builder.append(", ")
            } else {
                ++objectCount
            }

            if (result.birthyear == null) {
                builder.append(mContext.getString(R.string.reg_info_label_birthday))
                builder.append(", ")
            } else {
                ++objectCount
            }

            if (result.current_address == null) {
                builder.append(mContext.getString(R.string.reg_info_label_location))
                builder.append(", ")
            } else {
                ++objectCount
            }

            if (result.position == null) {
                builder.append(mContext.getString(R.string.reg_info_label_is_op))
                builder.append(", ")
            } else {
                ++objectCount
            }

            if (result.travel_plan == null) {
                // The travel-plan label is the only missing item written in parentheses, for
                // example "(plan), ".
                builder.append("(").append(mContext.getString(R.string.reg_travel_plan)).append("), ")
            } else {
                ++objectCount
            }

            //object check for activity and hobby
            var hasActivity = false
            var hasHobby = false
            // Only the first title of type 1 and the first of type 0 add to objectCount, so
            // several hobbies still count once. hasHobby and hasActivity also decide whether the
            // missing-item label is shown. This throws if user_title is null.
            for (userTitle in result.user_title!!) {
                if (userTitle.type != null && userTitle.type == 1 && !hasActivity) {
                    ++objectCount
                    hasActivity = true
                }
                if (userTitle.type != null && userTitle.type == 0 && !hasHobby) {
                    ++objectCount
                    hasHobby = true
                }
            }
            if (!hasHobby) {
                builder.append(mContext.getString(R.string.hobby_mine))
                builder.append(", ")
            }

            if (!hasActivity) {
                builder.append(mContext.getString(R.string.activity_list))
                builder.append(", ")
            }

            if (result.introduction == null) {
                builder.append(mContext.getString(R.string.self_introduction))
                builder.append(", ")
            } else {
                ++objectCount
            }

            // Removes the comma just before the final space, so "A, B, " becomes "A, B " and the
            // trailing space separates the list from the message appended next.
            if (builder.length > 2) {
                builder.deleteCharAt(builder.length - 2)
            }//마지막 쉼표를 삭제.

            // Appending "0" multiplies the count by ten, so each filled field is worth 10 percent.
            // Example: 7 filled fields gives "70", which parses to 70. This reads as a
            // percentage because at most ten fields are counted (seven single fields, hobby,
            // activity and introduction).
            val number = Integer.parseInt(objectCount.toString() + "0")
            // The two checks below are exclusive, so profile_incomplete is always appended exactly
            // once.
            val test = DeviceUtil.getDeviceData().langType


            //언어 타입이 "2"가 아니면 profile_incomplete 메시지 뒤에 " : "를 붙인다.
            if (test != "2") {
                builder.append(mContext.getString(R.string.profile_incomplete))
                builder.append(" : ")
            }
            if (test == "2") {
                builder.append(mContext.getString(R.string.profile_incomplete))
            }

            // The progress value is the same tens number, for example 70 when seven items are
            // filled.
            mPbComplete.progress = number
            mProfilePrompt.text = builder.toString()//여기서 설정

            //프로필 완성도 노티는 그대로 설정.
            val percent = mContext.getString(R.string.profile_percentage)
            var completePercentage = percent
            mCompletePercentage.text = completePercentage.replace("**", number.toString())
        }

        //유저 정보 갖고 자신의 여행 일정이 등록되었는지 확인 ui 처리
        if (result.travel_plan != null) {

            //글자 색상과 배경을 바꾼다
            mGoTravelPlan.setTextColor(mContext.getResources().getColor(R.color.colorSecondaryText))
            myTravelPlan.setBackgroundResource(R.drawable.img_segment_layer)

            //자신이 등록한 여행 일정 및 날짜 유무에 따라 처리한다.
            val type = result.travel_plan!!.type
            if (type != null && type == 0) {
                mGoTravelPlan.text = mContext.getString(R.string.reg_travel_plan_browse)
            } else if (type != null && type == 1) {
                mGoTravelPlan.text = mContext.getString(R.string.busyNow)
            } else if (type != null && type == 2) {
                var travelPlanTerm = ""
                travelPlanTerm += result.travel_plan!!.start_date
                travelPlanTerm += " ~ "
                travelPlanTerm += result.travel_plan!!.end_date
                mGoTravelPlan.text = travelPlanTerm
            }
        }

        //포인트, 팔로잉 수, 팔로워 수 (프로필 정보 리스폰스)
        mMyNiaodan.text = result.point.toString()
        mFollowCount.text = "" + followCount
        mFollowerCount.text = "" + followerCount

        //레벨 표시
        mLevel.text = "Lv. $level"

        // 직책 정보 처리
        if (positionKey != null) {
            mRank.visibility = View.VISIBLE
            mRank.text = WenwoUtil.getOptionLabel(WenwoApplication.context, positionKey)
        } else {
            mRank.visibility = View.GONE
        }

        //현재 지역 ui 처리
        if (currentAddress != null) {
            mLocation.visibility = View.VISIBLE
            mLocation.text = WenwoUtil.getGroupLabel(currentAddress)
        } else {
            mLocation.visibility = View.GONE
        }

        //닉네임과 소개글 처리
        mName.text = nickName
        mContent.text = introduction
    }

    companion object {

        private val TAG = MyPageFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): MyPageFragment {
            return MyPageFragment()
        }
    }


}
