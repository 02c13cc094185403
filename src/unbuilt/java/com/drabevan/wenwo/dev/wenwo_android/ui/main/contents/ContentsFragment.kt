/*
 * Shows a pager of twelve category tabs, each page an OthersFragment, and keeps per-category
 * "seen" state in one Realm ContentsCategoryCheck record. When the view is built it makes sure
 * that record exists, or else sends it in a ContentsViewCheckRequest and shows a mark image on
 * each tab the reply flags. Tabs and pager are wired both ways. Selecting a page stamps the
 * current time into that category's field of the record in a Realm background transaction, then
 * resets the shared ContentsCategoryFlag map through setCategoryFlags. Selecting a tab records an
 * analytics event unless a drag caused it, recolours the titles and hides that tab's mark, and the
 * Realm opened in onCreateView is closed in onDestroyView.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents

import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsCategoryCheck
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsViewCheckResult
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.ContentsViewCheckRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.pages.OthersFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.write.ContentsWriteActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.find.contents.ContentsFindActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanelEventTime

import io.realm.Realm

class ContentsFragment : BaseFragment() {
    companion object {
        val TAG = ContentsFragment::class.java.simpleName
        /**
         * Companion var shared by all instances and read by PagerAdapter on each getCount call, so
         * changing it changes the page count of every pager; the tab title loop and
         * setCategoryFlags use their own fixed ranges and don't follow it.
         */
        var tabCount = 12

        /**
         * Calls initFlags, then writes keys "0" to "11", with only the key equal to categoryStr
         * true, then stamps the refresh time. For "3", key "3" becomes true and the eleven others
         * false; a string outside that range, such as "12" or "03", leaves all twelve false.
         * onPageSelected passes the selected page index as a string from inside a Realm async
         * transaction, so there it runs on that transaction's background thread.
         */
        fun setCategoryFlags(categoryStr:String){
            ContentsCategoryFlag.initFlags()
            for(i in 0..11){
                if(i.toString() == categoryStr){
                    ContentsCategoryFlag.getFlagMap().put(i.toString(), true);
                }else {
                    ContentsCategoryFlag.getFlagMap().put(i.toString(), false);
                }
            }
            ContentsCategoryFlag.setRefreshTime(System.currentTimeMillis())
        }

        fun newInstance(): ContentsFragment {
            val frag = ContentsFragment()
            // A retained fragment skips onCreate and onDestroy across a host configuration change,
            // so mDatasMap survives, while onCreateView and onDestroyView still run for each new
            // view.
            frag.retainInstance = true
            return frag
        }
    }

    /**
     * Nested rather than inner, so it sees only the companion's tabCount and none of the
     * fragment's fields; FragmentStatePagerAdapter may drop off-screen pages and call getItem
     * again to rebuild them.
     */
    class PagerAdapter : FragmentStatePagerAdapter {
        constructor(fm: FragmentManager) : super(fm) {}

        override fun getItem(position: Int): Fragment {
            // Shifts by one: page 0 gets -1 and page 11 gets 10, the same offset the view-check
            // reply uses, where categroyAll marks tab 0 and categroyN marks tab N + 1.
            return OthersFragment.newInstance(position - 1)
        }

        override fun getCount(): Int {
            return tabCount
        }
    }

    /**
     * Opened in onCreateView and closed in onDestroyView; because the fragment is retained, each
     * new view opens a fresh instance, and using it outside that span reaches a closed or unset
     * instance.
     */
    lateinit var mRealm: Realm

    /**
     * These four views are looked up in onCreateView; the view-check callback and the pager and
     * tab listeners read mTabLayout, so none of them may run before that lookup.
     */
    lateinit var mWriteButton: ImageView
    lateinit var mSearchLayout : ConstraintLayout
    lateinit var mTabLayout : TabLayout
    lateinit var mViewPager: ViewPager

    /**
     * Filled through putDatas, keyed by the caller's index. It is created in onCreate(), so putDatas must
     * not run before that.
     */
    lateinit var mDatasMap : HashMap<Int,List<Contents>>

    // Set while the pager is dragged; the next tab callback then skips tracking
    var suppressTabCallback = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDatasMap = HashMap<Int,List<Contents>>()
    }

    /**
     * Builds the view in a fixed order: Realm record check and view-check request, view lookups,
     * button listeners, tab titles, then pager adapter and listeners.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater!!.inflate(R.layout.fragment_contents, container, false)
        TAG
        view.apply {

            // REALM for checking user viewing category contents
            mRealm = Realm.getDefaultInstance()
            mRealm.apply {
                // Checking user viewing categories
                val result = where(ContentsCategoryCheck::class.java)
                        .findAll()
                // On a first run no record exists, so one is created synchronously on this thread
                // and no request is sent, leaving all marks hidden until a later view finds the
                // record. Because this runs before the pager is wired, the page transactions below
                // can rely on get(0) finding a row.
                if (result.isEmpty()) {
                    // Generate when need
                    beginTransaction()
                    createObject(ContentsCategoryCheck::class.java)
                    commitTransaction()
                }else {
                    // mark view on tab is passed updated_date
                    val view_check_Request = ContentsViewCheckRequest()
                    // The listener reads mTabLayout, assigned further down in this method, so it
                    // relies on the reply arriving after those lookups. Flags only turn marks on;
                    // a false flag leaves a mark as it was.
                    val viewCheck = object : ContentsViewCheckRequest.ResultListener {
                        override fun viewCheckSuccessed(data: ContentsViewCheckResult) {

                            // When a tab or its custom view is missing, the safe calls give null
                            // and the cast to a non-null ImageView throws instead of skipping; the
                            // same holds for each block below.
                            if(data.categroyAll){
                                (mTabLayout.getTabAt(0)?.customView
                                        ?.findViewById<View>(R.id.mark) as ImageView).visibility = View.VISIBLE
                            }
                            if(data.categroy0){
                                (mTabLayout.getTabAt(1)?.customView
                                        ?.findViewById<View>(R.id.mark) as ImageView).visibility = View.VISIBLE
                            }
                            if(data.categroy1){
                                (mTabLayout.getTabAt(2)?.customView
                                        ?.findViewById<View>(R.id.mark) as ImageView).visibility = View.VISIBLE
                            }
                            if(data.categroy2){
                                (mTabLayout.getTabAt(3)?.customView
                                        ?.findViewById<View>(R.id.mark) as ImageView).visibility = View.VISIBLE
                            }
                            if(data.categroy3){
                                (mTabLayout.getTabAt(4)?.customView
                                        ?.findViewById<View>(R.id.mark) as ImageView).visibility = View.VISIBLE
                            }
                            if(data.categroy4){
                                (mTabLayout.getTabAt(5)?.customView
                                        ?.findViewById<View>(R.id.mark) as ImageView).visibility = View.VISIBLE
                            }
                            if(data.categroy5){
                                (mTabLayout.getTabAt(6)?.customView
                                        ?.findViewById<View>(R.id.mark) as ImageView).visibility = View.VISIBLE
                            }
                            if(data.categroy6){
                                (mTabLayout.getTabAt(7)?.customView
                                        ?.findViewById<View>(R.id.mark) as ImageView).visibility = View.VISIBLE
                            }
                            if(data.categroy7){
                                (mTabLayout.getTabAt(8)?.customView
                                        ?.findViewById<View>(R.id.mark) as ImageView).visibility = View.VISIBLE
                            }
                            if(data.categroy8){
                                (mTabLayout.getTabAt(9)?.customView
                                        ?.findViewById<View>(R.id.mark) as ImageView).visibility = View.VISIBLE
                            }
                            if(data.categroy9){
                                (mTabLayout.getTabAt(10)?.customView
                                        ?.findViewById<View>(R.id.mark) as ImageView).visibility = View.VISIBLE
                            }
                            if(data.categroy10){
                                (mTabLayout.getTabAt(11)?.customView
                                        ?.findViewById<View>(R.id.mark) as ImageView).visibility = View.VISIBLE
                            }
                        }
                    }
                    // Sends the first stored record, whose per-category fields the page
                    // transactions below stamp with the time that category's page was last
                    // selected.
                    view_check_Request.send(viewCheck , result.get(0)!!)
                }
            }

            mWriteButton = findViewById(R.id.write_button)
            mSearchLayout = findViewById(R.id.search_layout)
            mTabLayout = findViewById(R.id.tablayout)
            mViewPager = findViewById(R.id.viewPager)

            mSearchLayout.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // Logs two analytics events, then opens ContentsFindActivity with no extras.
                    MixPanel.trackTypedEvent("open_search", this@ContentsFragment.javaClass.simpleName, "button_touch")
                    MixPanel.trackButtonTouch(
                            this@ContentsFragment.javaClass.simpleName + " open_search"
                    )
                    val intent = Intent(context, ContentsFindActivity::class.java)
                    startActivity(intent)
                }
            })

            mWriteButton.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {

                    // The timing flags are set before the login check, so they change even when
                    // the user is sent to LoginActivity; only the logged-in path records a start
                    // time.
                    MixPanelEventTime.setTimingStarted(true)
                    MixPanelEventTime.setTimingFinished(false)

                    MixPanel.trackTypedEvent("open_write_contents", this@ContentsFragment.javaClass.simpleName, "button_touch")
                    MixPanel.trackButtonTouch(this@ContentsFragment.javaClass.simpleName + " open_write_contents")
                    // A null login info is treated as logged out.
                    if(PreferenceHelper.getInstance().getLoginInfo() == null){
                        //not login
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivity(intent)
                    } else{
                        MixPanelEventTime.setStartTime(System.currentTimeMillis())
                        val intent = Intent(context, ContentsWriteActivity::class.java)
                        // SINGLE_TOP reuses a ContentsWriteActivity already at the top of the task
                        // instead of stacking another; the type extra comes from
                        // ContentsWriteActivity.getWriteType().
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.putExtra("type", ContentsWriteActivity.getWriteType())
                        startActivity(intent)
                    }
                }
            })

            // childFragmentManager ties the pages to this fragment, so they are managed with its
            // lifecycle rather than the activity's.
            val adapter = PagerAdapter(childFragmentManager)

            // Stamped before the pages are built, matching the stamp in onResume() and in
            // setCategoryFlags.
            ContentsCategoryFlag.setRefreshTime(System.currentTimeMillis())

            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            params.setMargins(
                    0, 0, 0, 0
            )

            // PUT ALL OF TAB ITEMS
            for (i in 1..12) {
                val linerView = mTabLayout.getTabAt(i - 1)
                linerView?.setCustomView(layoutInflater
                        .inflate(R.layout.navigation_tabitem_2_layout, null, false))
                val title = linerView?.customView?.findViewById<View>(R.id.text) as TextView

                if( i == 1){
                    title.setTextColor(this@ContentsFragment.resources.getColor(R.color.tabPressColor))
                } else {
                    title.setTextColor(this@ContentsFragment.resources.getColor(R.color.tabUnPressColor))
                }
                // Titles run in the same order as trackSubTab's positions, shifted by one since i
                // starts at 1.
                when(i) {
                    1 -> title.text = getString(R.string.contents_category_entire)
                    2 -> title.text = getString(R.string.contents_category_daily_day)
                    3 -> title.text = getString(R.string.contents_category_travel_after_want)
                    4 -> title.text = getString(R.string.contents_category_travel_guide)
                    5 -> title.text = getString(R.string.contents_category_realriver_recipe)
                    6 -> title.text = getString(R.string.contents_category_shopping_tip)
                    7 -> title.text = getString(R.string.contents_category_traffic_tip)
                    8 -> title.text = getString(R.string.contents_category_wow_tip)
                    9 -> title.text = getString(R.string.contents_category_not_adopted)
                    10 -> title.text = getString(R.string.contents_category_cultural_city)
                    11 -> title.text = getString(R.string.contents_category_language_tip)
                    12 -> title.text = getString(R.string.contents_category_happy_korea)
                }
            }
            // The adapter is attached only after the titles are set. The two standard listeners
            // then keep tabs and pager in step both ways: a tap moves the pager, and a swipe
            // selects the tab, which in turn fires the custom tab listener below.
            mViewPager.adapter = adapter
            mTabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(mViewPager))
            mViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mTabLayout))
            mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // A drag is the only source of suppression; the flag stays set until the next
                    // onTabSelected or onTabReselected clears it, so a drag that settles back on
                    // the same page leaves it set for the next tab callback.
                    if(state == ViewPager.SCROLL_STATE_DRAGGING){
                        suppressTabCallback = true
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

                // Each page runs the same async transaction: load the first ContentsCategoryCheck,
                // stamp the current time into that page's field, then reset the flags to the page
                // index. Page 0 writes setCheckedAll and page n writes setChecked(n - 1); for page
                // 4 that is setChecked3 and setCategoryFlags("4"). Positions above 11 do nothing.
                override fun onPageSelected(position: Int) {
                    when(position) {
                        0 -> {
                            mRealm.executeTransactionAsync(object : Realm.Transaction {

                                override fun execute(realm: Realm?) {
                                    // Realm passes the transaction its own background instance as
                                    // realm, separate from mRealm; the record made earlier in
                                    // onCreateView is what get(0) finds.
                                    val result = realm?.where(ContentsCategoryCheck::class.java)!!
                                            .findAll()
                                            .get(0) as ContentsCategoryCheck?
                                    result?.setCheckedAll(WenwoUtil.getNowTimestamp())
                                    // Runs inside execute, so the flag map changes on the
                                    // background thread and before the transaction commits.
                                    setCategoryFlags("0")
                                }
                            })
                        }
                        1 -> {
                            mRealm.executeTransactionAsync(object : Realm.Transaction {

                                override fun execute(realm: Realm?) {
                                    val result = realm?.where(ContentsCategoryCheck::class.java)!!
                                            .findAll()
                                            .get(0) as ContentsCategoryCheck?
                                    result?.setChecked0(WenwoUtil.getNowTimestamp())
                                    setCategoryFlags("1")
                                }
                            })
                        }
                        2 -> {
                            mRealm.executeTransactionAsync(object : Realm.Transaction {

                                override fun execute(realm: Realm?) {
                                    val result = realm?.where(ContentsCategoryCheck::class.java)!!
                                            .findAll()
                                            .get(0) as ContentsCategoryCheck?
                                    result?.setChecked1(WenwoUtil.getNowTimestamp())
                                    setCategoryFlags("2")
                                }
                            })
                        }
                        3 -> {
                            mRealm.executeTransactionAsync(object : Realm.Transaction {

                                override fun execute(realm: Realm?) {
                                    val result = realm?.where(ContentsCategoryCheck::class.java)!!
                                            .findAll()
                                            .get(0) as ContentsCategoryCheck?
                                    result?.setChecked2(WenwoUtil.getNowTimestamp())
                                    setCategoryFlags("3")
                                }
                            })
                        }
                        4 -> {
                            mRealm.executeTransactionAsync(object : Realm.Transaction {

                                override fun execute(realm: Realm?) {
                                    val result = realm?.where(ContentsCategoryCheck::class.java)!!
                                            .findAll()
                                            .get(0) as ContentsCategoryCheck?
                                    result?.setChecked3(WenwoUtil.getNowTimestamp())
                                    setCategoryFlags("4")
                                }
                            })
                        }
                        5 -> {
                            mRealm.executeTransactionAsync(object : Realm.Transaction {

                                override fun execute(realm: Realm?) {
                                    val result = realm?.where(ContentsCategoryCheck::class.java)!!
                                            .findAll()
                                            .get(0) as ContentsCategoryCheck?
                                    result?.setChecked4(WenwoUtil.getNowTimestamp())
                                    setCategoryFlags("5")
                                }
                            })
                        }
                        6 -> {
                            mRealm.executeTransactionAsync(object : Realm.Transaction {

                                override fun execute(realm: Realm?) {
                                    val result = realm?.where(ContentsCategoryCheck::class.java)!!
                                            .findAll()
                                            .get(0) as ContentsCategoryCheck?
                                    result?.setChecked5(WenwoUtil.getNowTimestamp())
                                    setCategoryFlags("6")
                                }
                            })
                        }
                        7 -> {
                            mRealm.executeTransactionAsync(object : Realm.Transaction {

                                override fun execute(realm: Realm?) {
                                    val result = realm?.where(ContentsCategoryCheck::class.java)!!
                                            .findAll()
                                            .get(0) as ContentsCategoryCheck?
                                    result?.setChecked6(WenwoUtil.getNowTimestamp())
                                    setCategoryFlags("7")
                                }
                            })
                        }
                        8 -> {
                            mRealm.executeTransactionAsync(object : Realm.Transaction {

                                override fun execute(realm: Realm?) {
                                    val result = realm?.where(ContentsCategoryCheck::class.java)!!
                                            .findAll()
                                            .get(0) as ContentsCategoryCheck?
                                    result?.setChecked7(WenwoUtil.getNowTimestamp())
                                    setCategoryFlags("8")
                                }
                            })
                        }
                        9 -> {
                            mRealm.executeTransactionAsync(object : Realm.Transaction {

                                override fun execute(realm: Realm?) {
                                    val result = realm?.where(ContentsCategoryCheck::class.java)!!
                                            .findAll()
                                            .get(0) as ContentsCategoryCheck?
                                    result?.setChecked8(WenwoUtil.getNowTimestamp())
                                    setCategoryFlags("9")
                                }
                            })
                        }
                        10 -> {
                            mRealm.executeTransactionAsync(object : Realm.Transaction {

                                override fun execute(realm: Realm?) {
                                    val result = realm?.where(ContentsCategoryCheck::class.java)!!
                                            .findAll()
                                            .get(0) as ContentsCategoryCheck?
                                    result?.setChecked9(WenwoUtil.getNowTimestamp())
                                    setCategoryFlags("10")
                                }
                            })
                        }
                        11 -> {
                            mRealm.executeTransactionAsync(object : Realm.Transaction {

                                override fun execute(realm: Realm?) {
                                    val result = realm?.where(ContentsCategoryCheck::class.java)!!
                                            .findAll()
                                            .get(0) as ContentsCategoryCheck?
                                    result?.setChecked10(WenwoUtil.getNowTimestamp())
                                    // Last case: page 11 stamps setChecked10, the field whose
                                    // categroy10 reply flag marks tab 11.
                                    setCategoryFlags("11")
                                }
                            })
                        }
                    }
                }
            })
            // Added after TabLayoutOnPageChangeListener, so selections caused by swipes reach this
            // listener as well as taps.
            mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // Reselecting the current tab is tracked again unless a drag set the flag.
                    if (!suppressTabCallback) trackSubTab(tab!!.position)
                    suppressTabCallback = false
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Only recolours the title; the mark of the tab being left stays as it is.
                    val title = tab?.customView?.findViewById<View>(R.id.text) as TextView
                    title.setTextColor(this@ContentsFragment.resources.getColor(R.color.tabUnPressColor))
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The check comes before the reset, so one drag suppresses exactly one
                    // tracking call.
                    if (!suppressTabCallback) trackSubTab(tab!!.position)
                    suppressTabCallback = false

                    val title = tab?.customView?.findViewById<View>(R.id.text) as TextView
                    title.setTextColor(this@ContentsFragment.resources.getColor(R.color.tabPressColor))

                    // update tab mark (if update item is there any.)
                    val mark = tab?.customView?.findViewById<View>(R.id.mark) as ImageView
                    // Selecting a tab hides its mark; only the view-check callback turns marks
                    // back on.
                    if(mark.visibility == View.VISIBLE){
                        mark.visibility = View.GONE
                    }
                }
            })
        }
        return view
    }

    /**
     * Maps a tab index to a sub-tab analytics event and a button-touch event, each carrying the
     * fragment's class name and a label. Indices 0 to 11 match the tabs built in onCreateView, and
     * an index outside 0 to 12 sends nothing.
     */
    fun trackSubTab(position: Int) {
        when(position) {
            0 -> {
                MixPanel.trackSubTypedEvent("sub_tab", "전체", this.javaClass.simpleName, "button_touch")
                MixPanel.trackButtonTouch(this.javaClass.simpleName + " sub_tab 전체")
            }
            1 -> {
                MixPanel.trackSubTypedEvent("sub_tab", "일상생활", this.javaClass.simpleName,"button_touch")
                MixPanel.trackButtonTouch(this.javaClass.simpleName + " sub_tab 일상생활")
            }
            2 -> {
                MixPanel.trackSubTypedEvent("sub_tab", "여행후기", this.javaClass.simpleName,"button_touch")
                MixPanel.trackButtonTouch(this.javaClass.simpleName + " sub_tab 여행후기")
            }
            3 -> {
                MixPanel.trackSubTypedEvent("sub_tab", "여행지팁", this.javaClass.simpleName,"button_touch")
                MixPanel.trackButtonTouch(this.javaClass.simpleName + " sub_tab 여행지팁")
            }
            4 -> {
                MixPanel.trackSubTypedEvent("sub_tab", "리얼맛집", this.javaClass.simpleName,"button_touch")
                MixPanel.trackButtonTouch(this.javaClass.simpleName + " sub_tab 리얼맛집")
            }
            5 -> {
                MixPanel.trackSubTypedEvent("sub_tab", "쇼핑꿀팁", this.javaClass.simpleName,"button_touch")
                MixPanel.trackButtonTouch(this.javaClass.simpleName + " sub_tab 쇼핑꿀팁")
            }
            6 -> {
                MixPanel.trackSubTypedEvent("sub_tab", "교통꿀팁", this.javaClass.simpleName,"button_touch")
                MixPanel.trackButtonTouch(this.javaClass.simpleName + " sub_tab 교통꿀팁")
            }
            7 -> {
                MixPanel.trackSubTypedEvent("sub_tab", "뷰티꿀팁", this.javaClass.simpleName,"button_touch")
                MixPanel.trackButtonTouch(this.javaClass.simpleName + " sub_tab 뷰티꿀팁")
            }
            8 -> {
                MixPanel.trackSubTypedEvent("sub_tab", "뷰티꿀팁", this.javaClass.simpleName,"button_touch")
                MixPanel.trackButtonTouch(this.javaClass.simpleName + " sub_tab not_adopted")
            }
            9 -> {
                MixPanel.trackSubTypedEvent("sub_tab", "문화역사", this.javaClass.simpleName,"button_touch")
                MixPanel.trackButtonTouch(this.javaClass.simpleName + " sub_tab 문화역사")
            }
            10 -> {
                MixPanel.trackSubTypedEvent("sub_tab", "언어꿀팁", this.javaClass.simpleName,"button_touch")
                MixPanel.trackButtonTouch(this.javaClass.simpleName + " sub_tab 언어꿀팁")
            }
            11 -> {
                MixPanel.trackSubTypedEvent("sub_tab", "요즘한국", this.javaClass.simpleName,"button_touch")
                MixPanel.trackButtonTouch(this.javaClass.simpleName + " sub_tab 요즘한국")
            }
            12 -> {
                MixPanel.trackSubTypedEvent("sub_tab", "원워활동", this.javaClass.simpleName,"button_touch")
                MixPanel.trackButtonTouch(this.javaClass.simpleName + " sub_tab 원워활동")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Stores the list reference it is given; a second call with the same index replaces the
     * earlier list.
     */
    public fun putDatas(index : Int, datas : List<Contents>) {
        mDatasMap.put(index, datas)
    }

    override fun onStart() {
        super.onStart()
        TAG
    }

    override fun onResume() {
        super.onResume()
        // Stamps the shared refresh time on every resume, including returns from the search, write
        // and login screens this fragment starts.
        ContentsCategoryFlag.setRefreshTime(System.currentTimeMillis())
        TAG
    }

    override fun onDestroyView() {
        // Closes the instance this view's onCreateView opened, before super; the retained fragment
        // outlives this, and the next onCreateView opens a fresh one.
        mRealm.close()
        super.onDestroyView()
    }
}
