/*
 * Shows two pages of the user's contents in a ViewPager with a TabLayout, and times how long each
 * page stays on screen. onCreate wires the close button, tab label colouring and a page listener,
 * then asks for the counts. Only when GetMyContentsCountsRequest answers does onGetCountSuccessed
 * give the tabs their count labels and attach the PagerAdapter. Timing rests on the shared
 * MixPanelEventTime fields: onResume and each page change set pauseStartTime, and onPause or the
 * next page change reports the elapsed span under the label of whichever flag is set.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.mycontents

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.http.models.MyContentsCountsResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.GetMyContentsCountsRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime
import kotlinx.android.synthetic.main.activity_my_contents.*

class MyContentsActivity : BaseActivity(), GetMyContentsCountsRequest.ResultListener {

    companion object {
        /**
         * Reports the seconds since pauseStartTime; for example, a start of 10000 ms and an end of
         * 12500 ms gives "2.5". sendEnabled selects the WRITE label and loggingEnabled the SAVE
         * label. If neither flag is set, nothing is sent, but pauseEndTime is still updated.
         */
        fun logScreenDuration() {
            MixPanelEventTime.pauseEndTime = System.currentTimeMillis()
            if (MixPanelEventTime.sendEnabled) {
                MixPanel.trackDurationEvent(
                        "MyContentsFragment(WRITE)",
                        ((MixPanelEventTime.pauseEndTime - MixPanelEventTime.pauseStartTime).toDouble() / 1000.0).toString(),
                        "screen_view"
                )
            }
            if (MixPanelEventTime.loggingEnabled) {
                MixPanel.trackDurationEvent(
                        "MyContentsFragment(SAVE)",
                        ((MixPanelEventTime.pauseEndTime - MixPanelEventTime.pauseStartTime).toDouble() / 1000.0).toString(),
                        "screen_view"
                )
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Restarts the span that onPause or a page change later closes, so time spent in the
        // background is not counted.
        MixPanelEventTime.pauseStartTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        logScreenDuration()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_contents)

        button_cancel.setOnClickListener {
            MixPanel.trackTypedEvent("close", this.javaClass.simpleName, "button_touch")
            MixPanel.trackButtonTouch(this.javaClass.simpleName + " " + "close")
            finish()
        }

        // This listener only recolours the selected and unselected tab labels. Switching pages on
        // a tab click comes from the listener added once the counts arrive.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // The text view is null if the tab has no custom view yet; custom views are set only
                // once the counts arrive.
                val tabTextView = tab?.customView?.findViewById<View>(R.id.text) as? TextView
                tabTextView?.setTextColor(resources.getColor(R.color.colorGrey5))
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabTextView = tab?.customView?.findViewById<View>(R.id.text) as? TextView
                tabTextView?.setTextColor(resources.getColor(R.color.colorBlack0))
            }
        })

        viewPager.addOnPageChangeListener(
                object : TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)

                        // Closes the span of the page being left before the flags change, so that
                        // span is reported under the old page's label. Position 0 then sets only
                        // sendEnabled and position 1 only loggingEnabled, and the timer restarts.
                        logScreenDuration()
                        when (position) {
                            0 -> {
                                MixPanelEventTime.sendEnabled = true
                                MixPanelEventTime.loggingEnabled = false
                            }
                            1 -> {
                                MixPanelEventTime.loggingEnabled = true
                                MixPanelEventTime.sendEnabled = false
                            }
                        }
                        MixPanelEventTime.pauseStartTime = System.currentTimeMillis()
                    }
                }
        )


        // The pager gets no adapter until this request succeeds. On failure onGetCountFailed does
        // nothing, so the pages stay empty.
        val getMyContentsCountsRequest = GetMyContentsCountsRequest()
        getMyContentsCountsRequest.send(this)

    }

    override fun onGetCountFailed() {
    }

    override fun onGetCountSuccessed(result: MyContentsCountsResult) {
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        params.setMargins(0, 0, 0, 0)

        (0..1).forEach { position ->
            val tab = tabLayout.getTabAt(position)
            // Each of the first two tabs gets a fresh custom view, which lets the colouring
            // listeners find a text view from now on.
            tab?.customView = layoutInflater.inflate(R.layout.tab_my_contents, null, false)

            // textview inside the tabs
            val tabTextView = tab?.customView?.findViewById<View>(R.id.text) as TextView
            // Tab 0 starts black as the selected page and tab 1 starts grey. Each label reads as
            // the title plus the count in brackets; for example, a writtenCount of 3 gives the
            // created title followed by "(3)".
            if (position == 0) {
                tabTextView.setTextColor(resources.getColor(R.color.colorBlack0))
            } else {
                tabTextView.setTextColor(resources.getColor(R.color.colorGrey5))
            }
            when (position) {
                0 -> {
                    tabTextView.text = getString(R.string.created_count_title) + "(" + result.writtenCount.toString() + ")"
                }
                1 -> {
                    tabTextView.text = getString(R.string.stored_count_title) + "(" + result.storedCount.toString() + ")"
                }
            }
        }

        // set view pager and tabs
        val adapter = PagerAdapter(this.supportFragmentManager)
        viewPager.adapter = adapter
        // These two listeners link swipes to the tab indicator and tab clicks to the pager page.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))
    }

    // ViewPager's adapter management the data or condition of pages
    class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int = 2

        /**
         * Position 0 is the written list and position 1 the stored list, matching the tab order.
         * Any other position throws, and getCount reports only 2 pages.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> {
                    return MyContentsFragment.newInstance(MyContentsFragment.writtenType)

                }
                1 -> {
                    return MyContentsFragment.newInstance(MyContentsFragment.storedType)
                }
                else -> throw IllegalArgumentException()
            }
        }
    }
}
