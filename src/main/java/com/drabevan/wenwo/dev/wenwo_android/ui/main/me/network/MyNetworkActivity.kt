/*
 * Shows a user's following and follower lists as two tabs and reports to MixPanel how long each
 * tab stayed on screen. onCreate reads which tab to open and whose network to show, wires tab
 * colouring and the page-change timer, then asks for the follow counts. Only when the counts
 * arrive are the tab titles built and the pager given its adapter. Time on screen lives in the
 * shared MixPanelEventTime fields: backgroundTime marks when the current tab became visible, and
 * timerActive or pendingFlush says which tab that is, so reportScreenDurations must run before
 * those fields are reset.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.network

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.FollowCountResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetFollowCountRequest
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetFollowsRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime

import kotlinx.android.synthetic.main.activity_my_network.*

class MyNetworkActivity: BaseActivity() {

    // 0 : following, 1 : follower
    var networkType = 0
    // Taken from the id extra when the caller passes one, otherwise the stored user id; it is used
    // for the count request and for both list fragments.
    lateinit var mUserId : String

    companion object {
        /**
         * Static, so it works only on the shared MixPanelEventTime state. Duration is
         * (foregroundTime - backgroundTime) in seconds: with backgroundTime 10000 and now 12500 it
         * sends "2.5". timerActive sends it as following time and pendingFlush as follower time;
         * if both are set, both events are sent.
         */
        fun reportScreenDurations() {
            MixPanelEventTime.foregroundTime = System.currentTimeMillis()
            if(MixPanelEventTime.timerActive) {
                MixPanel.trackDurationEvent("MyNetworkFragment(following)",
                        (((MixPanelEventTime.foregroundTime - MixPanelEventTime.backgroundTime) / 1000.0)).toString(),
                        "screen_view")
            }
            if(MixPanelEventTime.pendingFlush) {
                MixPanel.trackDurationEvent("MyNetworkFragment(follower)",
                        (((MixPanelEventTime.foregroundTime - MixPanelEventTime.backgroundTime) / 1000.0)).toString(),
                        "screen_view")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_network)

        // Defaults to 0, the following tab. It is applied only after the counts load, when it
        // becomes the pager's current item.
        networkType = intent.getIntExtra("type", 0)

        mUserId = if(intent.extras.containsKey("id")){
            intent.extras.getString("id")
        }else{
            PreferenceHelper.getInstance().wenwoUserId!!
        }


        button_cancel.setOnClickListener {
            MixPanel.trackTypedEvent("close",MyNetworkActivity::class.java.simpleName, "button_touch")
            MixPanel.trackButtonTouch(this::class.java.simpleName + " close")
            finish()
        }

        // Only recolours titles. The tabs get a custom view only once the counts load, so until
        // then title is null and nothing changes.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView
                val title = tabView?.findViewById(R.id.text) as? TextView
                title?.setTextColor(resources.getColor(R.color.grey1))
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView
                val title = tabView?.findViewById(R.id.text) as? TextView
                title?.setTextColor(resources.getColor(R.color.iron))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        viewPager_myNet.addOnPageChangeListener(object: TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Order matters: durations are reported while the flags still describe the tab
                // being left, then backgroundTime restarts the clock and the flags switch to the
                // new tab.
                MixPanelEventTime.foregroundTime = System.currentTimeMillis()
                reportScreenDurations()
                MixPanelEventTime.backgroundTime = System.currentTimeMillis()
                when (position) {
                    0//following
                    -> {
                        MixPanelEventTime.timerActive = true
                        MixPanelEventTime.pendingFlush = false
                    }
                    1//follower
                    -> {
                        MixPanelEventTime.timerActive = false
                        MixPanelEventTime.pendingFlush = true
                    }
                    else -> {
                    }
                }
            }
        })

        val request = GetFollowCountRequest()
        // Pager and tab setup depend on this reply. onGetFollowCountFailed does nothing, so on
        // failure the pager gets no adapter and no list is shown.
        request.send(followCountListener, mUserId )
    }

    private val followCountListener = object : GetFollowCountRequest.ResultListener{
        override fun onGetFollowCountSuccessed(result: FollowCountResult) {

            val aparams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            )
            aparams.setMargins(0, 0, 0, 0)

            // Custom tab views are made here; until then the selection listener has no title to
            // colour.
            for (i in 0..1) {
                val tab = tabLayout.getTabAt(i)
                tab?.setCustomView(layoutInflater.inflate(R.layout.view_tab2, null,false))
                // Titles read as the string resource followed by the count in brackets, e.g.
                // "(12)" when followingCount is 12. Tab 0 starts in the selected colour and tab 1
                // in the unselected one.
                val title = tab?.customView?.findViewById(R.id.text) as TextView

                if (i == 0){
                    title.setTextColor(resources.getColor(R.color.iron))
                }else{
                    title.setTextColor(resources.getColor(R.color.grey1))
                }
                when (i) {
                    0 -> title.text = getString(R.string.following) + "(" + result.followingCount + ")"
                    1 -> title.text = getString(R.string.follow) + "(" + result.followerCount + ")"
                }
            }

            // Pager and tabs are linked both ways here: swipes select tabs and tab taps move the
            // pager. Setting currentItem to networkType then opens the requested tab.
            val mPagerAdapter = PagerAdapter(supportFragmentManager)
            viewPager_myNet.adapter = mPagerAdapter
            viewPager_myNet.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
            tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager_myNet))
            viewPager_myNet.currentItem = networkType
        }

        override fun onGetFollowCountFailed() {

        }

    }

    override fun onResume() {
        super.onResume()
        // Starts the clock for the visible tab each time the screen comes back to the foreground.
        MixPanelEventTime.backgroundTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Reports time for the tab visible when the screen leaves the foreground; onResume
        // restarts the count on return.
        reportScreenDurations()
    }


    inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * Only positions 0 and 1 exist, since getCount returns 2; any other index throws.
         */
        override fun getItem(i: Int): Fragment? {

            return when (i) {
                0 -> MyNetworkFragment.newInstance(GetFollowsRequest.FOLLOWING,mUserId)
                1 -> MyNetworkFragment.newInstance(GetFollowsRequest.FOLLOWER,mUserId)
                else -> throw IllegalArgumentException()
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }
}
