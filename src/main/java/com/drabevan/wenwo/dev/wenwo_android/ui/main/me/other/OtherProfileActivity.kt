/*
 * Shows another user's profile. The "id" intent extra is parsed and sent as a user-info request,
 * and onUserInfo fills the header views, the follow button and the two tab labels from the
 * response. A two-page pager shows written answers and written contents, kept in step with the tab
 * strip, and sub-tab touches are reported to MixPanel. The user id lives in the companion object,
 * shared by all instances, and is rewritten on create and on resume. userInfo stays null until the
 * response arrives, and the image, follow and network actions depend on it, while follow toggling
 * updates the button and follower count locally from the follow response.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.PostFollowResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.UserInfo
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.FollowRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.UserInfoRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.BigProfileImageCustomView
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.ImageDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.isLoggedIn
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.network.MyNetworkActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.title.TitleSelectActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel

import timber.log.Timber

class OtherProfileActivity
    : BaseActivity()
        , UserInfoRequest.ResultListener {

    @BindView(R.id.profile) lateinit var mProfile: BigProfileImageCustomView
    @BindView(R.id.follow_count) lateinit var mFollowCount: TextView
    @BindView(R.id.follower_count) lateinit var mFollowerCount: TextView
    @BindView(R.id.level) lateinit var mLevel: TextView
    @BindView(R.id.rank) lateinit var mRank: TextView
    @BindView(R.id.location) lateinit var mLocation: TextView
    @BindView(R.id.name) lateinit var mName: TextView
    @BindView(R.id.content) lateinit var mContent: TextView
    @BindView(R.id.follow) lateinit var mFollow: TextView
    @BindView(R.id.appbar_layout) lateinit var mAppBarLayout: AppBarLayout
    @BindView(R.id.toolbar_layout) lateinit var mCollapsingToolbarLayout: CollapsingToolbarLayout
    @BindView(R.id.cancel) lateinit var mCancelButton: ImageView
    @BindView(R.id.view_pager) lateinit var mViewPager: ViewPager
    @BindView(R.id.tab_layout) lateinit var mTabLayout: TabLayout
    @BindView(R.id.layout) lateinit var mLayout: CoordinatorLayout

    // Set by the pager's page listener just before it drives the tab strip, so the tab callback
    // this causes is not reported as a touch; each tab callback clears it again.
    private var ignoreTabSelect: Boolean = false
    // Every fragment the pager adapter creates is appended here, and nothing in this class removes
    // entries, so a page that is created again adds a second entry.
    val fragments: MutableList<Fragment> = arrayListOf<Fragment>()
    private var pageIndex = 0
    // Null until onUserInfo runs; the image, follow and network handlers read it.
    private var userInfo: UserInfo? = null

    companion object {
        private val tag = OtherProfileActivity::class.java.simpleName

        /**
         * One value for the whole process rather than one per screen: opening another profile
         * overwrites it, and getUserId returns whichever id was written last.
         */
        @JvmStatic
        private var userId = ""

        private val DEFAULT_RANK = 0
        private val CONTENTS_TAB = 1

        /**
         * Lets other code read the id of the profile currently shown without holding an instance.
         */
        fun getUserId() : String? {
            return userId
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_profile_edit)
        pageIndex = DEFAULT_RANK

        // The extra is parsed as an Int for the request. A missing or non-numeric extra throws and
        // is caught here, so no request is sent and only a debug line is logged, while the pager
        // and tabs are still set up.
        try {
            OtherProfileActivity.userId  = intent.getStringExtra("id")
            UserInfoRequest().send(this, OtherProfileActivity.userId.toInt())
        } catch (e: Exception) {
            Timber.asTree().d("mId : ${OtherProfileActivity.userId}")
        }

        mViewPager.adapter = PagerAdapter(supportFragmentManager)
        // The base listener moves the pager to the tapped tab; the overrides only add tracking
        // before delegating.
        mTabLayout.addOnTabSelectedListener(object: TabLayout.ViewPagerOnTabSelectedListener(mViewPager){
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if(!ignoreTabSelect)
                    trackSubTab(tab!!.position)
                // Cleared on every callback, so the flag suppresses at most one report.
                ignoreTabSelect = false
                super.onTabSelected(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                if(!ignoreTabSelect)
                    trackSubTab(tab!!.position)
                ignoreTabSelect = false
                super.onTabReselected(tab)
            }

        })

        // a swipe to page 1 marks the following tab selection so it is not tracked as a tab touch
        mViewPager.addOnPageChangeListener(object : TabLayout.TabLayoutOnPageChangeListener(mTabLayout){
            override fun onPageSelected(position: Int) {
                when(position){
                    1 -> ignoreTabSelect = true
                }
                // The flag has to be set before super runs, because super selects the matching tab
                // and that can call onTabSelected. Only a swipe to page 1 is flagged, so a swipe
                // back to page 0 is reported like a tab touch.
                super.onPageSelected(position)
            }

        })
    }

    // Each touch sends two events, a typed sub_tab event and a plain button-touch label; positions
    // other than 0 and 1 send nothing.
    fun trackSubTab(position: Int) {
        when (position) {
            0 -> MixPanel.trackSubTypedEvent("sub_tab", "answers", javaClass.simpleName, "button_touch")
                    .also { MixPanel.trackButtonTouch(javaClass.simpleName + " sub_tab answers") }
            1 -> MixPanel.trackSubTypedEvent("sub_tab", "contents", javaClass.simpleName, "button_touch")
                    .also { MixPanel.trackButtonTouch(javaClass.simpleName + " sub_tab contents") }
        }
    }

    override fun onResume() {
        super.onResume()

        MixPanel.trackEvent("view_user_profile")
        // Re-reading this screen's own extra puts its id back into the shared companion value
        // after another profile screen, opened on top, has overwritten it. If the extra is
        // missing, the last value stays.
        intent.getStringExtra("id")?.let { OtherProfileActivity.userId = it }

        MixPanel.setUserLabel(OtherProfileActivity.userId)
        "other user_id : " + MixPanel.getUserLabel()
    }


    @OnClick(R.id.to_profile)
    fun onTitleClicked() {
        var intent = Intent(this, TitleSelectActivity::class.java)
        // Passes the string id as it came in the intent, not the one from the loaded userInfo.
        intent.putExtra("id", OtherProfileActivity.userId)
        startActivity(intent)
    }

    @OnClick(R.id.cancel)
    fun onCancel() {
        MixPanel.trackTypedEvent("close", javaClass.simpleName, "button_touch")
                .also { MixPanel.trackButtonTouch(javaClass.simpleName + " close") }
        finish()
    }

    @OnClick(R.id.profile)
    fun onProfileImage() {
        MixPanel.trackTypedEvent("profile_image", javaClass.simpleName, "button_touch")
                .also { MixPanel.trackButtonTouch(javaClass.simpleName + " profile_image") }
        // Does nothing until the profile has loaded with an image; the viewer receives a
        // one-element list under "url".
        if (userInfo?.profile_image != null) {
            var intent = Intent(this, ImageDetailActivity::class.java)
            var list = ArrayList<String>()
            list.add(userInfo!!.profile_image)
            intent.putStringArrayListExtra("url", list)
            startActivity(intent)
        }
    }

    fun getFollowView(): TextView {
        return mFollow
    }

    fun getFollowerCountView(): TextView {
        return mFollowerCount
    }

    @OnClick(R.id.follow)
    fun onFollowClick() {
        MixPanel.trackTypedEvent("open_follow", javaClass.simpleName, "button_touch")
                .also { MixPanel.trackButtonTouch(javaClass.simpleName + " open_follow") }
        // Logged-out users are sent to login instead. Before the profile loads the tap is ignored,
        // since the request needs wenwo_user_id.
        if(!isLoggedIn()){
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        if (userInfo == null) return

        FollowRequest().send(object : FollowRequest.ResultListener {
            // A failed request leaves the button and the count unchanged.
            override fun onFollowFailed() {

            }
            override fun onFollowSuccess(result: PostFollowResult) {
                MixPanel.trackNamedPropertyEvent("to_user_id", userInfo?.wenwo_user_id.toString(), javaClass.simpleName, "follow")
                "팔로우 wenwo_user_id : ${userInfo?.wenwo_user_id}"
                // The response gives the resulting state, and the count is adjusted locally
                // instead of reloaded: with 10 followers, isFollow true shows "followed" and 11,
                // while false shows "follow" and 9.
                if (result.isFollow) {
                    MixPanel.trackSubTypedEvent("follow", "true", javaClass.simpleName, "button_touch")
                            .also { MixPanel.trackButtonTouch(javaClass.simpleName + " follow true") }

                    getFollowView().setBackgroundResource(R.drawable.tab_button_selected_full)
                    getFollowView().text = getString(R.string.followed)

                    userInfo?.follower_count = userInfo?.follower_count!! + 1
                    getFollowerCountView().text = userInfo?.follower_count!!.toString()

                } else {
                    MixPanel.trackSubTypedEvent("follow", "false", javaClass.simpleName, "button_touch")
                            .also { MixPanel.trackButtonTouch(javaClass.simpleName + " follow false") }
                    getFollowView().setBackgroundResource(R.drawable.tab_button_selected)
                    getFollowView().text = getString(R.string.follow)

                    userInfo?.follower_count = userInfo?.follower_count!! - 1
                    getFollowerCountView().text = userInfo?.follower_count!!.toString()

                }
            }

        }, userInfo!!.wenwo_user_id)
    }

    @OnClick(R.id.follower_cardview)
    fun onFollowerClick() {
        MixPanel.trackTypedEvent("open_follow", javaClass.simpleName, "button_touch")
                .also { MixPanel.trackButtonTouch(javaClass.simpleName + " open_follow") }
        var intent = Intent(this, MyNetworkActivity::class.java)
        // Type 1 opens the followers list and type 0 (in onFollowingClick) the following list;
        // before the profile loads, the id extra is null.
        intent.putExtra("type", 1)
        intent.putExtra("id", userInfo?.wenwo_user_id)
        startActivity(intent)
    }

    @OnClick(R.id.follow_cardview)
    fun onFollowingClick() {
        var intent = Intent(this, MyNetworkActivity::class.java)
        intent.putExtra("type", 0)
        intent.putExtra("id", userInfo?.wenwo_user_id)
        startActivity(intent)
    }

    override fun onUserInfo(result: UserInfo) {
        // Stored before the isFinishing check, so the click handlers have the data even when the
        // views are not updated.
        this.userInfo = result
        if (isFinishing) {
            return
        }
        val profileImageUrl = result.profile_image
        val followingCount = result.following_count
        val followerCount = result.follower_count
        val level = result.level
        val rank = result.position
        val location = result.current_address
        val name = result.nick_name
        val description = result.introduction

        val answerCount = result.contents_written_count
        val crowdCount = result.answer_written_count

        val certification = result.certification
        val certificationColor = result.certificationColor
        "certification = $certification "

        if (!TextUtils.isEmpty(profileImageUrl)) {
            // The requested image width is taken from the profile view's size and appended after
            // the resize suffix. Without an image, the view gets an empty URL and only the
            // certification.
            val url = profileImageUrl + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(mProfile)
            mProfile.setProfileImageWithBorder(url, certification, certificationColor)
        } else {
            mProfile.setProfileImage("", certification)
        }
        mFollowCount.text = followingCount.toString() + ""
        mFollowerCount.text = followerCount.toString() + ""
        mLevel.text = "Lv. $level"
        // When a field is null, the rank and location views are hidden rather than left with stale
        // text. Rank is mapped through getOptionLabel and location through getGroupLabel.
        if (rank != null) {
            mRank.visibility = View.VISIBLE
            mRank.text = WenwoUtil.getOptionLabel(WenwoApplication.context, rank)
        } else {
            mRank.visibility = View.GONE
        }
        if (location != null) {
            mLocation.visibility = View.VISIBLE
            mLocation.text = WenwoUtil.getGroupLabel(location)
        } else {
            mLocation.visibility = View.GONE
        }
        mName.text = name
        mContent.text = description

        if (result.isIs_followed) {
            mFollow.setBackgroundResource(R.drawable.tab_button_selected_full)
            mFollow.text = getString(R.string.followed)
        } else {
            mFollow.setBackgroundResource(R.drawable.tab_button_selected)
            mFollow.text = getString(R.string.follow)
        }

        // On the viewer's own profile the follow button is made invisible, so it receives no taps
        // but still takes its layout space.
        if (result.wenwo_user_id.equals(PreferenceHelper.getInstance().wenwoUserId)) {
            mFollow.isClickable = false
            mFollow.visibility = View.INVISIBLE
            mFollow.isClickable = true
        } else {
            mFollow.visibility = View.VISIBLE
        }

        // Tab 0 shows answer_written_count and tab 1 shows contents_written_count; for example, 3
        // gives the ANSWER string followed by "(3)". Both tabs must exist, or getTabAt!! throws.
        val crowd = getString(R.string.ANSWER) + "(" + crowdCount + ")"
        val content = getString(R.string.CONTENT) + "(" + answerCount + ")"
        mTabLayout.getTabAt(0)!!.text = crowd
        mTabLayout.getTabAt(1)!!.text = content
    }

    inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * Index 0 is the answers page and 1 the contents page. Any other index makes fragment!!
         * throw, and a getCount of 2 keeps the pager from asking for one.
         */
        override fun getItem(index: Int): Fragment? {
            var fragment = when (index) {
                0 -> WrittenAnswerFragment.newInstance()
                1 -> WrittenContentsFragment.newInstance()
                else -> null
            }
            fragments.add(fragment!!)
            return fragment
        }


        override fun getCount(): Int {
            return 2
        }
    }

}
