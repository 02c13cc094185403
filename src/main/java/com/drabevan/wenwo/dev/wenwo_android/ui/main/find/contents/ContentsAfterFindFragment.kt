/*
 * Shows search results for one word as three sort pages in a tabbed ViewPager and sends analytics
 * for tab taps and for time spent on each page. The three MixPanelEventTime booleans act as a
 * one-hot marker of the visible page, and lastTrackTime marks when that page's timing began.
 * onResume starts timing and onPause reports it. A page change reports the outgoing page before
 * moving the marker. pageDragging lets tab-touch events come from taps only, not from swipes that
 * move the tab indicator.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.find.contents

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime

class ContentsAfterFindFragment : BaseFragment() {

    companion object {
        val TAG: String = ContentsAfterFindFragment::class.java.simpleName

        /**
         * The word is stored under the "word" key, which onCreate reads back into the word field.
         */
        fun newInstance(word: String): ContentsAfterFindFragment {
            val fragment = ContentsAfterFindFragment()
            val args = Bundle()
            args.putString("word", word)
            fragment.arguments = args
            return fragment
        }

        // Sends the view duration of the sort tab that is currently flagged as visible.
        fun reportScreenDuration() {
            // The flush time is set here even when the caller has just set it. The duration is in
            // seconds, so a 1500 ms gap is sent as "1.5".
            MixPanelEventTime.lastFlushTime = System.currentTimeMillis()
            if (MixPanelEventTime.sessionOpen) {
                MixPanel.trackDurationEvent("ContentsFindPagerFragment(최신순)", (((MixPanelEventTime.lastFlushTime - MixPanelEventTime.lastTrackTime) / 1000.0).toString()), "screen_view")
            }
            if (MixPanelEventTime.inBackground) {
                MixPanel.trackDurationEvent("ContentsFindPagerFragment(좋아요순)", (((MixPanelEventTime.lastFlushTime - MixPanelEventTime.lastTrackTime) / 1000.0).toString()), "screen_view")
            }
            if (MixPanelEventTime.firstLaunch) {
                MixPanel.trackDurationEvent("ContentsFindPagerFragment(조회수순)", (((MixPanelEventTime.lastFlushTime - MixPanelEventTime.lastTrackTime) / 1000.0).toString()), "screen_view")
            }
        }
    }

    /**
     * This stays empty when the fragment has no arguments, and it is handed to every page the
     * adapter creates.
     */
    var word = ""
    /**
     * This is true between the start of a swipe and the tab selection that the swipe causes.
     */
    var pageDragging = false
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            word = arguments!!.getString("word")

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_contents_after_find, container, false)

        // These flags mark page 0 as visible, matching the pager's starting position.
        MixPanelEventTime.sessionOpen = true
        MixPanelEventTime.inBackground = false
        MixPanelEventTime.firstLaunch = false

        tabLayout = view!!.findViewById(R.id.tabLayout)
        viewPager = view.findViewById(R.id.viewPager)
        viewPager.adapter = PagerAdapter(childFragmentManager)
        // With only three pages, a limit of 2 keeps every page alive once it has been created.
        viewPager.offscreenPageLimit = 2

        tabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tap reaches here with pageDragging false, so it is logged. A swipe's selection
                // arrives with the flag true and is skipped.
                if (pageDragging.not()) {
                    trackSortTab(tab.position)
                }
                // The flag is cleared so the next tap is counted even if no swipe follows.
                pageDragging = false
                super.onTabSelected(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                if (pageDragging.not()) {
                    trackSortTab(tab.position)
                }
                pageDragging = false
                super.onTabReselected(tab)
            }
        })

        viewPager.addOnPageChangeListener(object : TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            override fun onPageScrollStateChanged(state: Int) {
                // State 1 is the ViewPager dragging state.
                if (state == 1) {
                    pageDragging = true
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Reporting must happen before the flags change, so that the elapsed time is sent
                // under the page being left. The timer is then restarted for the new page.
                MixPanelEventTime.lastFlushTime = System.currentTimeMillis()
                reportScreenDuration()
                MixPanelEventTime.lastTrackTime = System.currentTimeMillis()

                // Exactly one flag ends up true for each valid position, and that flag chooses
                // which label reportScreenDuration sends next.
                when (position) {
                    0 -> {
                        MixPanelEventTime.sessionOpen = true
                        MixPanelEventTime.inBackground = false
                        MixPanelEventTime.firstLaunch = false
                    }
                    1 -> {
                        MixPanelEventTime.sessionOpen = false
                        MixPanelEventTime.inBackground = true
                        MixPanelEventTime.firstLaunch = false
                    }
                    2 -> {
                        MixPanelEventTime.sessionOpen = false
                        MixPanelEventTime.inBackground = false
                        MixPanelEventTime.firstLaunch = true
                    }
                }
            }
        })

        return view
    }

    /**
     * Each tap on a known position sends two events, a sub-typed one and a plain button touch. Any
     * other position sends nothing.
     */
    fun trackSortTab(position: Int) {
        when (position) {
            0 -> {
                val logTag = javaClass.simpleName
                MixPanel.trackSubTypedEvent("sub_tab", "최신순", logTag, "button_touch")
                MixPanel.trackButtonTouch("${javaClass.simpleName} sub_tab 최신순")
            }
            1 -> {
                val logTag = javaClass.simpleName
                MixPanel.trackSubTypedEvent("sub_tab", "좋아요순", logTag, "button_touch")
                MixPanel.trackButtonTouch("${javaClass.simpleName} sub_tab 좋아요순")
            }
            2 -> {
                val logTag = javaClass.simpleName
                MixPanel.trackSubTypedEvent("sub_tab", "조회수순", logTag, "button_touch")
                MixPanel.trackButtonTouch("${javaClass.simpleName} sub_tab 조회수순")
            }
        }
    }

    inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            // This count must stay in step with offscreenPageLimit and with the three branches in
            // trackSortTab and onPageSelected.
            return 3
        }

        override fun getItem(position: Int): Fragment {
            // Each page receives its index and the search word.
            return ContentsFindPagerFragment.newInstance(position, word)
        }
    }

    override fun onResume() {
        super.onResume()

        // Timing restarts on resume, so time spent away from the screen is not counted toward the
        // visible page.
        MixPanelEventTime.lastTrackTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()

        // This reports the visible page's time up to the pause. The flags are left as they are, so
        // the same page keeps being timed after the next resume.
        MixPanelEventTime.lastFlushTime = System.currentTimeMillis()
        reportScreenDuration()
    }
}
