/*
 * Hosts a four-page walkthrough in a ViewPager. Its adapter creates FragmentOne through
 * FragmentFour by position. Pressing back moves forward one page instead of backward. Only on the
 * last page does back leave the activity, with a fade.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.walkthrough

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity

class WalkThroughActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_walk_through)

        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = PagerAdapter(supportFragmentManager)
    }

    /**
     * Page 0 goes to 1, 1 goes to 2, and 2 goes to 3. On page 3 the normal back handling runs.
     */
    override fun onBackPressed() {
        val viewPager = findViewById<ViewPager>(R.id.viewPager)

        when (viewPager.currentItem) {
            0 -> {
                val viewPager = findViewById<ViewPager>(R.id.viewPager)
                viewPager.currentItem = 1
            }
            1 -> {
                val viewPager = findViewById<ViewPager>(R.id.viewPager)
                viewPager.currentItem = 2
            }

            2 -> {
                val viewPager = findViewById<ViewPager>(R.id.viewPager)
                viewPager.currentItem = 3
            }
            3 -> {
                super.onBackPressed()
                // The fade replaces the default animation for the exit just started by
                // super.onBackPressed(), so it has to come after that call.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }

    companion object {
        const val PAGE_FIRST = 0
        @JvmField var PAGE_SECOND = 1
        @JvmField var PAGE_THIRD = 2
    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen pages and keep only their saved state, so
     * getItem can be called again for a position and returns a new instance each time.
     */
    inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            return 4
        }

        /**
         * getCount returns 4, so positions 0 to 3 are the valid ones. Any other position leaves
         * frag null and throws NullPointerException.
         */
        override fun getItem(position: Int): Fragment {

            val frag = when (position) {
                0 -> FragmentOne.newInstance()
                1 -> FragmentTwo.newInstance()
                2 -> FragmentThree.newInstance()
                3 -> FragmentFour.newInstance()
                else -> null
            }
            if (frag != null)
                return frag

            throw NullPointerException()
        }
    }
}
