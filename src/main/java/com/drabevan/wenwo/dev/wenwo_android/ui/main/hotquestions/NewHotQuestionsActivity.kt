/*
 * Shows a paged list of hot questions that can be sorted three ways and narrowed by category and
 * location. Its filter state lives in public companion fields that outlive any one instance. Every
 * query goes through sendRequest, which records whether page 0 was asked for and hands the current
 * sort order, page, category and location to one shared NewHotRequest. Answers come back through
 * onMainSuccessed, which cleans each item's text and builds the adapter on the first answer, then
 * replaces the question list for page 0 or appends to it for later pages. The sort buttons exist
 * twice, pinned in the activity and as copies inside the list, and the scroll listener keeps the
 * two in step.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.hotquestions

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.Main
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.NewHotRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.FilterCustomItem
import com.drabevan.wenwo.dev.wenwo_android.ui.main.find.question.FindActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.find.question.OtherLocationData
import com.drabevan.wenwo.dev.wenwo_android.ui.myquestion.MyQuestionActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoConverter
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil

/**
 * The activity is its own refresh listener, request result listener and adapter callback, so the
 * swipe layout, the request and the adapter all report back into this one instance.
 */
class NewHotQuestionsActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, NewHotRequest.ResultListener, NewHotQuestionAdapter.AdapterStateCallback {
    /**
     * The adapter passes a page number as text, which must parse as an integer or parseInt throws.
     * A page such as "3" is not 0, so sendRequest clears isFirst and the answer is appended
     * instead of replacing the list; the sort order and location fields are reused unchanged.
     */
    override fun onPageChanged(pageNum: String) {
        pageNum.toString()
        sendRequest(NewHotQuestionAdapter.filterOrder, Integer.parseInt(pageNum), directory, latitude, longitude, locationCode)
    }

    /**
     * Companion fields are static: all instances of this activity share them, and they keep their
     * values after an instance is destroyed, so a new instance sees earlier filters except those
     * onCreate clears.
     */
    companion object {

        var otherLocationData: OtherLocationData? = null
        /**
         * Created lazily in sendRequest and then reused for every call; each send names the
         * calling activity as the listener.
         */
        private var request: NewHotRequest? = null
        /**
         * Holds the most recent answer; the adapter is built from the first one, and later ones
         * only supply questions to copy into it.
         */
        private var mainResult: Main? = null
        private var loading: Boolean = false
        /**
         * Despite the name, this is passed to sendRequest as the page index, and every assignment
         * to it in this class sets it to 0.
         */
        var orderType: Int = 0
        /**
         * Set by sendRequest to whether the page just asked for is 0; onMainSuccessed reads it to
         * choose between replacing and appending the question list.
         */
        private var isFirst: Boolean = true
        /**
         * Matched by the filter-apply handler against "allLocation", "currentLocation",
         * "inSeoulLocation" and "outSeoulLocation"; any other value leaves the location fields
         * untouched and the location label empty.
         */
        var locationType = ""
        /**
         * Category as a numeric string; blank means no category, otherwise the apply handler
         * parses it with parseInt to look up its title.
         */
        var directory = ""
        var latitude = ""
        var longitude = ""
        var locationCode = ""
        /**
         * Fallbacks the apply handler copies into latitude, longitude and locationCode when the
         * chosen location type needs them.
         */
        var defaultLatitude = ""
        var defaultLongitude = ""
        var defaultLocationCode = ""
        /**
         * Label for the current-location filter; the apply handler has a local of the same name
         * and reaches this one through the class name.
         */
        var locationName = ""

        /**
         * Makes the next answer replace the question list instead of appending, unless a later
         * sendRequest call changes the flag first.
         */
        fun resetFirst() {
            isFirst = true
        }
    }
    var adapter: NewHotQuestionAdapter? = null
    lateinit var linearManager: LinearLayoutManager
    /**
     * Both colours are parsed with Color.parseColor on every restyle, so they must stay strings
     * that method accepts.
     */
    private var selectedColor = "#313fc4"
    private var unselectedColor = "#ffffff"
    /**
     * Pull to refresh asks again for page 0 with the current sort and location, so the answer
     * replaces the list; the spinner is stopped right after sending, not when the answer arrives.
     */
    override fun onRefresh() {
        orderType = 0
        isFirst = true

        sendRequest(NewHotQuestionAdapter.filterOrder, 0, directory, latitude, longitude, locationCode)
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.hot_swipeLayout)
        refreshLayout.setRefreshing(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BusProvider.getInstance().register(this)

        // A new instance starts from the recent order with no category and no coordinates or code.
        // This does not clear locationType, locationName, the defaults or otherLocationData.
        orderType = 0
        NewHotQuestionAdapter.filterOrder = 0
        NewHotQuestionAdapter.isFilterVisible = false
        directory = ""
        latitude = ""
        longitude = ""
        locationCode = ""

        // This instance has no adapter yet, so the answer to this page 0 request builds it.
        sendRequest(NewHotQuestionAdapter.filterOrder, 0, directory, latitude, longitude, locationCode)

        setContentView(R.layout.activity_new_hot_questions)

        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.hot_swipeLayout)
        refreshLayout.setOnRefreshListener(this)
        findViewById<LinearLayout>(R.id.newHome_hot_find_layout).setOnClickListener {
            val findActivityIntent = Intent(this@NewHotQuestionsActivity, FindActivity::class.java)
            startActivity(findActivityIntent)
        }

        findViewById<ImageButton>(R.id.close_btn).setOnClickListener { finish() }


        // Opening the panel hides the floating button and records the panel as open in the
        // adapter's shared flag, which the scroll listener reads to decide which copy of the panel
        // to show.
        findViewById<FrameLayout>(R.id.hot_fab).setOnClickListener { v ->
            v.visibility = View.INVISIBLE
            findViewById<View>(R.id.hot_filter).visibility = View.VISIBLE
            NewHotQuestionAdapter.isFilterVisible = true
        }

        // Closing the panel reverses those steps; the sort handlers reuse them by calling
        // performClick on this button.
        findViewById<View>(R.id.hot_back_btn).setOnClickListener {
            findViewById<View>(R.id.hot_filter).visibility = View.INVISIBLE
            findViewById<View>(R.id.hot_fab).visibility = View.VISIBLE
            NewHotQuestionAdapter.isFilterVisible = false
        }


        // Picks the recent order (0). If that order is already active, the loading indicator is
        // dismissed and the panel closed without sending a request.
        findViewById<FilterCustomItem>(R.id.hot_recent_order).setOnClickListener(View.OnClickListener {
            showLoading()
            if (NewHotQuestionAdapter.filterOrder == 0) {
                dismissLoading()
                findViewById<View>(R.id.hot_back_btn).performClick()
                return@OnClickListener
            }
            // setFilterSelected also writes filterOrder, so it must run before sendRequest, which
            // reads the order from there. The copies ending in 2 sit inside the list and are found
            // only while their row is attached, hence the null checks.
            setFilterSelected(findViewById(R.id.hot_recent_order), 0)
            filterUnClicked(findViewById(R.id.hot_view_count_order))
            filterUnClicked(findViewById(R.id.hot_like_count_order))

            findViewById<View>(R.id.hot_recent_order2)?.let { setFilterSelected(it, 0) }
            findViewById<View>(R.id.hot_view_count_order2)?.let { filterUnClicked(it) }
            findViewById<View>(R.id.hot_like_count_order2)?.let { filterUnClicked(it) }
            NewHotQuestionAdapter.filterOrder.toString()
            orderType = 0
            // orderType 0 asks for the first page, so the list is replaced rather than appended.
            // The answer redraws the list: redrawing it here would bind a short list's last rows,
            // which ask for page 1 before page 0 has arrived.
            sendRequest(NewHotQuestionAdapter.filterOrder, orderType, NewHotQuestionsActivity.directory, NewHotQuestionsActivity.latitude,
                    NewHotQuestionsActivity.longitude, NewHotQuestionsActivity.locationCode)
            findViewById<View>(R.id.hot_back_btn).performClick()
        })

        // Same steps as the recent-order handler, for order 1.
        findViewById<FilterCustomItem>(R.id.hot_view_count_order).setOnClickListener {
            //조회 높은순
            showLoading()
            if (NewHotQuestionAdapter.filterOrder == 1) {
                dismissLoading()
                findViewById<View>(R.id.hot_back_btn).performClick()
                return@setOnClickListener
            }
            setFilterSelected(findViewById(R.id.hot_view_count_order), 1)
            NewHotQuestionAdapter.filterOrder.toString()
            filterUnClicked(findViewById(R.id.hot_recent_order))
            filterUnClicked(findViewById(R.id.hot_like_count_order))


            findViewById<View>(R.id.hot_view_count_order2)?.let { setFilterSelected(it, 1) }
            findViewById<View>(R.id.hot_recent_order2)?.let { filterUnClicked(it) }
            findViewById<View>(R.id.hot_like_count_order2)?.let { filterUnClicked(it) }

            orderType = 0
            sendRequest(NewHotQuestionAdapter.filterOrder, orderType, NewHotQuestionsActivity.directory, NewHotQuestionsActivity.latitude,
                    NewHotQuestionsActivity.longitude, NewHotQuestionsActivity.locationCode)
            findViewById<View>(R.id.hot_back_btn).performClick()
        }

        // Same steps again, for order 2.
        findViewById<FilterCustomItem>(R.id.hot_like_count_order).setOnClickListener {
            showLoading()
            if (NewHotQuestionAdapter.filterOrder == 2) {
                dismissLoading()
                findViewById<View>(R.id.hot_back_btn).performClick()
                return@setOnClickListener
            }
            setFilterSelected(findViewById(R.id.hot_like_count_order), 2)
            NewHotQuestionAdapter.filterOrder.toString()
            filterUnClicked(findViewById(R.id.hot_recent_order))
            filterUnClicked(findViewById(R.id.hot_view_count_order))

            findViewById<View>(R.id.hot_like_count_order2)?.let { setFilterSelected(it, 2) }
            findViewById<View>(R.id.hot_recent_order2)?.let { filterUnClicked(it) }
            findViewById<View>(R.id.hot_view_count_order2)?.let { filterUnClicked(it) }

            orderType = 0
            sendRequest(NewHotQuestionAdapter.filterOrder, orderType, NewHotQuestionsActivity.directory, NewHotQuestionsActivity.latitude,
                    NewHotQuestionsActivity.longitude, NewHotQuestionsActivity.locationCode)
            findViewById<View>(R.id.hot_back_btn).performClick()
        }

        // Tapping the filter bar shows hot_top_filter_divider; tapping that view hides it, and the
        // apply handler hides it after sending.
        findViewById<LinearLayout>(R.id.filter_linear).setOnClickListener {
            findViewById<View>(R.id.hot_top_filter_divider).visibility = View.VISIBLE
        }

        findViewById<View>(R.id.hot_top_filter_divider).setOnClickListener { findViewById<View>(R.id.hot_top_filter_divider).visibility = View.INVISIBLE }

        // Resolves the companion location fields from locationType and asks for page 0 with them.
        // It then redraws the filter bar from the category title and place name.
        findViewById<LinearLayout>(R.id.hot_filter_apply).setOnClickListener {
            if (!isFinishing) {
                showLoading()
            }

            orderType = 0
            // This local shadows the companion's locationName and holds the bar's place label; it
            // stays empty unless the chosen branch sets it.
            var locationName = ""
            when (locationType) {
                "allLocation" -> {
                    latitude = ""
                    longitude = ""
                    locationCode = ""
                    locationName = ""
                }
                "currentLocation" -> {
                    // Coordinates already set are kept; only empty ones take the default, for
                    // example a blank latitude becomes defaultLatitude.
                    if (latitude.isEmpty()) {
                        latitude = defaultLatitude
                    }
                    if (longitude.isEmpty()) {
                        longitude = defaultLongitude
                    }
                    // locationCode is emptied here, so the check below always passes and the label
                    // comes from the companion's locationName.
                    locationCode = ""
                    if (locationCode.isEmpty()) {
                        locationName = NewHotQuestionsActivity.locationName
                    }
                }
                "inSeoulLocation" -> {
                    // A region is picked by code alone, so the coordinates are cleared; the label
                    // is otherLocationData's name when that is set.
                    latitude = ""
                    longitude = ""
                    locationCode = defaultLocationCode

                    if (otherLocationData != null) {
                        locationName = otherLocationData!!.name
                    }
                }
                "outSeoulLocation" -> {
                    // Unlike the branch above, the coordinates stay as they were, so any latitude
                    // and longitude set earlier are sent along with the code.
                    locationCode = defaultLocationCode

                    if (otherLocationData != null) {
                        locationName = otherLocationData!!.name
                    }
                }
            }
            directory.toString()
            // orderType was set to 0 above, so the answer replaces the list.
            sendRequest(NewHotQuestionAdapter.filterOrder, orderType, NewHotQuestionsActivity.directory, NewHotQuestionsActivity.latitude,
                    NewHotQuestionsActivity.longitude, NewHotQuestionsActivity.locationCode)

            findViewById<View>(R.id.hot_top_filter_divider).visibility = View.INVISIBLE

            directory.toString()

            val category: String
            // directory must be blank or an integer string, or parseInt throws; blank gives an
            // empty category.
            category = if (directory.trim().isEmpty()) {
                ""
            } else {
                WenwoUtil.getCategoryTitle(Integer.parseInt(directory), baseContext)
            }
            // With neither a category nor a place, the bar returns to its unselected look.
            // Otherwise it takes the selected look and shows only the non-empty labels; a category
            // without a place shows the category label and hides the location one.
            if (locationName.isEmpty() && category.isEmpty()) {
                findViewById<View>(R.id.filter_linear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.un_selected_filter_linear).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.filter_linear).setBackgroundResource(R.drawable.bg_filter_bar_unselected)
                findViewById<ImageView>(R.id.filter_btn).setImageResource(R.drawable.btn_filter_off)
            } else {
                findViewById<View>(R.id.filter_linear).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.filter_linear).setBackgroundResource(R.drawable.bg_filter_bar_selected)
                findViewById<ImageView>(R.id.filter_btn).setImageResource(R.drawable.btn_filter_on)
                if (category.isEmpty()) {
                    findViewById<View>(R.id.filter_dir_img).visibility = View.GONE
                    findViewById<View>(R.id.selected_filter_dir).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.filter_dir_img).visibility = View.VISIBLE
                    findViewById<View>(R.id.selected_filter_dir).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.selected_filter_dir).text = category
                }
                if (locationName.isEmpty()) {
                    findViewById<View>(R.id.location_img).visibility = View.GONE
                    findViewById<View>(R.id.selected_filter_location).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.location_img).visibility = View.VISIBLE
                    findViewById<View>(R.id.selected_filter_location).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.selected_filter_location).text = locationName
                }

                findViewById<View>(R.id.un_selected_filter_linear).visibility = View.GONE
                findViewById<View>(R.id.selected_filter_linear).visibility = View.VISIBLE
            }
        }

        findViewById<ImageView>(R.id.hot_myQuestion_btn).setOnClickListener {
            // A null stored user id counts as signed out and leads to the login screen instead of
            // the user's questions.
            if (PreferenceHelper.getInstance().wenwoUserId == null) {
                val loginIntent = Intent(this@NewHotQuestionsActivity, LoginActivity::class.java)
                startActivity(loginIntent)
            } else {
                val questionsIntent = Intent(WenwoApplication.context, MyQuestionActivity::class.java)
                startActivity(questionsIntent)
            }
        }
    }

    /**
     * Styles a sort item as chosen and makes i the shared filterOrder that later requests send. v
     * must contain filter_root, filter_check_img and filter_text, and filter_check_img must be an
     * ImageView or the cast throws.
     */
    fun setFilterSelected(v: View, i: Int) {
        v.findViewById<View>(R.id.filter_root).setBackgroundResource(R.drawable.bg_filter_item_selected)
        (v.findViewById<View>(R.id.filter_check_img) as ImageView).setImageResource(R.drawable.ic_filter_checked)
        v.findViewById<TextView>(R.id.filter_text).setTextColor(Color.parseColor(selectedColor))
        NewHotQuestionAdapter.filterOrder = i
    }

    /**
     * Only restyles; filterOrder is left to the setFilterSelected call made alongside this one.
     */
    fun filterUnClicked(v: View) {
        v.findViewById<View>(R.id.filter_root).setBackgroundResource(R.drawable.bg_filter_item_unselected)
        (v.findViewById<View>(R.id.filter_check_img) as ImageView).setImageResource(R.drawable.ic_filter_unchecked)
        v.findViewById<TextView>(R.id.filter_text).setTextColor(Color.parseColor(unselectedColor))
    }

    /**
     * A failed request only hides the loading indicator; the list and isFirst stay as they were.
     */
    override fun onMainFailed() {
        dismissLoading()
    }

    /**
     * result must not be null, or the !! throws. Each hot question and question has its title and
     * answer passed through WenwoConverter, and null text becomes an empty string, so later code
     * can treat these fields as non-null.
     */
    override fun onMainSuccessed(result: Main?) {
        showLoading()
        for (i in result!!.hotQuestions.indices) {
            if (result.hotQuestions.get(i).getAnswer_content() != null) {
                result.hotQuestions.get(i).setAnswer_content(WenwoConverter.convert(result.hotQuestions.get(i).getAnswer_content()))
            } else {
                result.hotQuestions.get(i).setAnswer_content("")
            }
            if (result.hotQuestions.get(i).getQuestion_title() != null) {
                result.hotQuestions.get(i).setQuestion_title(WenwoConverter.convert(result.hotQuestions.get(i).getQuestion_title()))
            } else {
                result.hotQuestions.get(i).setQuestion_title("")
            }

        }

        for (i in result.questions.indices) {

            if (result.questions.get(i).getQuestionTitle() != null) {
                result.questions.get(i).setQuestionTitle(WenwoConverter.convert(result.questions.get(i).getQuestionTitle()))
            } else {
                result.questions.get(i).setQuestionTitle("")
            }

            if (result.questions.get(i).getAnswerContent() != null) {
                result.questions.get(i).setAnswerContent(WenwoConverter.convert(result.questions.get(i).getAnswerContent()))
            } else {
                result.questions.get(i).setAnswerContent("")
            }

        }
        // Each content needs a non-null viewCount that is empty or an integer string. Only values
        // above 1000 are replaced with Utils.formatCount of the number, so "1000" stays as it is
        // and "1500" is reformatted.
        for (i in result.contents.indices) {
            val viewCount = result.contents.get(i).viewCount!!
            if (viewCount.isNotEmpty() && Integer.parseInt(viewCount) > 1000) {
                result.contents.get(i).viewCount = Utils.formatCount(Integer.parseInt(result.contents.get(i).viewCount!!))
            }

        }
        mainResult = result
        // Only the first answer for this instance reaches this branch: it builds the adapter from
        // the whole result, sets up the list and returns without consulting isFirst.
        if (adapter == null) {

            adapter = NewHotQuestionAdapter(mainResult, this)

            linearManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)


            findViewById<RecyclerView>(R.id.hot_home_recyclerView).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.hot_home_recyclerView).layoutManager = linearManager
            findViewById<RecyclerView>(R.id.hot_home_recyclerView).adapter = adapter

            // Switches between the pinned panel and the copies in the list's first row. Once that
            // row leaves the screen, the activity's hot_filter or hot_fab is shown; while it is
            // visible, the copies are shown instead. Each time, the selected style is re-applied
            // from filterOrder to the copy that is showing.
            findViewById<RecyclerView>(R.id.hot_home_recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    recyclerView!!.childCount
                    val visibleItemCount = recyclerView.layoutManager!!.itemCount
                    // A first visible position above 0 means row 0, which holds hot_fab2 and
                    // hot_filter2, is off screen or recycled, so lookups of those views may return
                    // null.
                    if ((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0) {
                        recyclerView.findViewById<View>(R.id.hot_fab2)?.visibility = View.INVISIBLE
                        recyclerView.findViewById<View>(R.id.hot_filter2)?.visibility = View.INVISIBLE

                        if (NewHotQuestionAdapter.isFilterVisible) {
                            recyclerView.findViewById<View>(R.id.hot_filter2)?.visibility = View.INVISIBLE
                            findViewById<View>(R.id.hot_filter).visibility = View.VISIBLE
                            when (NewHotQuestionAdapter.filterOrder) {
                                0 -> {
                                    setFilterSelected(findViewById(R.id.hot_recent_order), 0)
                                    filterUnClicked(findViewById(R.id.hot_view_count_order))
                                    filterUnClicked(findViewById(R.id.hot_like_count_order))
                                }
                                1 -> {
                                    setFilterSelected(findViewById(R.id.hot_view_count_order), 1)
                                    filterUnClicked(findViewById(R.id.hot_recent_order))
                                    filterUnClicked(findViewById(R.id.hot_like_count_order))
                                }
                                2 -> {
                                    setFilterSelected(findViewById(R.id.hot_like_count_order), 2)
                                    filterUnClicked(findViewById(R.id.hot_view_count_order))
                                    filterUnClicked(findViewById(R.id.hot_recent_order))
                                }
                            }
                        } else {
                            findViewById<View>(R.id.hot_fab).visibility = View.VISIBLE
                            recyclerView.findViewById<View>(R.id.hot_fab2)?.visibility = View.INVISIBLE
                        }
                    } else {

                        if (NewHotQuestionAdapter.isFilterVisible) {
                            findViewById<View>(R.id.hot_filter2).visibility = View.VISIBLE
                            findViewById<View>(R.id.hot_filter).visibility = View.INVISIBLE
                            when (NewHotQuestionAdapter.filterOrder) {
                                0 -> {
                                    setFilterSelected(recyclerView.findViewById(R.id.hot_recent_order2), 0)
                                    filterUnClicked(recyclerView.findViewById(R.id.hot_view_count_order2))
                                    filterUnClicked(recyclerView.findViewById(R.id.hot_like_count_order2))
                                }
                                1 -> {
                                    setFilterSelected(recyclerView.findViewById(R.id.hot_view_count_order2), 1)
                                    filterUnClicked(recyclerView.findViewById(R.id.hot_recent_order2))
                                    filterUnClicked(recyclerView.findViewById(R.id.hot_like_count_order2))
                                }
                                2 -> {
                                    setFilterSelected(recyclerView.findViewById(R.id.hot_like_count_order2), 2)
                                    filterUnClicked(recyclerView.findViewById(R.id.hot_view_count_order2))
                                    filterUnClicked(recyclerView.findViewById(R.id.hot_recent_order2))
                                }
                            }
                        } else {
                            findViewById<View>(R.id.hot_fab).visibility = View.INVISIBLE
                            // hot_fab2 is in the first question row, which an empty list lacks
                            findViewById<View>(R.id.hot_fab2)?.visibility = View.VISIBLE
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // State 0 is idle and 1 is dragging, so the pinned sort items are disabled
                    // while a finger drags the list; settling (2) leaves them as they are.
                    if (newState == 0) {
                        findViewById<View>(R.id.hot_recent_order).isClickable = true
                        findViewById<View>(R.id.hot_view_count_order).isClickable = true
                        findViewById<View>(R.id.hot_like_count_order).isClickable = true
                    }
                    if (newState == 1) {
                        findViewById<View>(R.id.hot_recent_order).isClickable = false
                        findViewById<View>(R.id.hot_view_count_order).isClickable = false
                        findViewById<View>(R.id.hot_like_count_order).isClickable = false
                    }
                }
            })


            findViewById<SwipeRefreshLayout>(R.id.hot_swipeLayout).isRefreshing =
                    false

            // The first answer hides the indicator at once; later answers hide it after a fixed
            // delay below.
            dismissLoading()
            return
        }
        // The first page replaces the question list, later pages are appended to it
        if (isFirst) {
            adapter!!.main!!.questions.clear()
            adapter!!.main!!.questions.addAll(mainResult!!.questions)
            adapter!!.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.hot_home_recyclerView).scrollToPosition(0)
            loading = false


            // onMainSuccessed shows the indicator again on entry; it is hidden 1500 ms later after
            // a replaced list and 300 ms later after an appended page.
            Handler().postDelayed({
                loading = false
                dismissLoading()
            }, 1500)
            val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.hot_swipeLayout)
            refreshLayout.setRefreshing(false)
        } else {
            showLoading()
            // The insert position is offset by two from the question count. With 20 questions held
            // and 10 arriving, the adapter is told that 10 items were inserted at position 22.
            val adapterSize = adapter!!.questions.size + 2
            adapter!!.questions.addAll(mainResult!!.questions)
            loading = false
            adapter!!.notifyItemRangeInserted(adapterSize, mainResult!!.questions.size)

            Handler().postDelayed({
                loading = false
                dismissLoading()
            }, 300)
            val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.hot_swipeLayout)
            refreshLayout.setRefreshing(false)
        }
    }

    override fun isDestroyed(): Boolean {
        return super.isDestroyed()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        // Detaching the adapter from the list unregisters it from the bus.
        findViewById<RecyclerView>(R.id.hot_home_recyclerView).adapter = null
        super.onDestroy()
    }

    /**
     * str is the sort order and i the page index. isFirst is set from the page before sending:
     * page 0 makes the answer replace the list, and page 2 makes it append. Since the flag is
     * shared, the answer is handled according to the page asked for last.
     */
    fun sendRequest(str: Int, i: Int, directory: String, lat: String, lon: String, locationCode: String) {
        i.toString()
        isFirst = i == 0

        // The request object sits in the companion, so one instance serves every activity
        // instance.
        if (request == null) {
            request = NewHotRequest()
        }
        request!!.send(this, str, i, directory, lat, lon, locationCode)


    }
}
