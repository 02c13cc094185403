/*
 * Runs the main contents feed: it sends NewContentsRequest calls and turns each result into the
 * state of a RecyclerView driven by ContentsMainAdapter. Loads are triggered by onCreateView,
 * swipe refresh, the category and order filter callbacks, the adapter's paging callback and the
 * return from the write screen. All of them go through requestContents, which marks a page-0
 * request as refreshing. onNewContentsSuccessed then builds the adapter on first data, replaces
 * its list on a refresh or order change, or appends a page. Order, view mode and the refresh flags
 * live in the companion object and are shared by every instance.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.CardView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsDetailSave
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSaveDepth
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.SavedContentsImage
import com.drabevan.wenwo.dev.wenwo_android.http.models.NewContents
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.NewContentsRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ContentsCustomCategoryItem
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ContentsFilterCustomItem
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.OrderFilterCustom
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.write.ContentsWriteActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.find.contents.ContentsFindActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoConverter
import io.realm.Realm
import kotlin.math.abs

/**
 * One fragment instance serves as the request listener, both category callbacks, the order filter
 * callback and both adapter callbacks, so every result and user choice lands in the methods below.
 */
class NewContentsFragment: BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    NewContentsRequest.ResultListener,  ContentsCustomCategoryItem.ContentsCategoryClickCallBack,
    ContentsCustomCategoryItem.ContentsCustomCallBack,
    OrderFilterCustom.OrderFilterCallBack,
    ContentsMainAdapter.ContentsAttachCallBack, ContentsMainAdapter.ContentsMainAdapterCallBack {

    /**
     * Restarts paging and requests the page that the adapter's shared counter holds after the
     * reset, with the current orderType and the clicked category.
     */
    override fun onCategoryClicked(category: Int) {
        showProgressDialog()
        ContentsMainAdapter.resetCurrentPage()
        requestContents(orderType, ContentsMainAdapter.currentPage, category)
    }

    //concat 요청
    override fun onContentsAttached(order: Int, page: Int, category: Int) {
        // Called by the adapter to load more; a page above 0 leaves refreshing false, so the
        // response is appended instead of replacing the list.
        requestContents(order, page, category)
    }

    /**
     * A failed request only closes the progress dialog; the list, paging counter and flags keep
     * their previous values.
     */
    override fun onNewContentsFailed() {
        dismissProgressDialog()
    }

    /**
     * Every response first becomes mContentsData, then follows one of four paths: empty result,
     * first build of the adapter, order-change replace (refreshRequested), or a normal replace or
     * append decided by refreshing.
     */
    override fun onNewContentsSuccessed(result: NewContents){
        mContentsData = result
        filterVisible = false
        // A new response always closes the category filter card and its dim overlay, and resets
        // filterVisible so the next tap on the card opens it again.
        contentsView.findViewById<CardView>(R.id.new_contents_filter_item_card).visibility = View.INVISIBLE
        contentsView.findViewById<ImageView>(R.id.contents_filter_choke).visibility = View.INVISIBLE
        //첫 줄 척추 텍스트 처리
        for(contents in mContentsData.contents) {
            // Titles pass through WenwoConverter.convertTitle; a null title becomes an empty
            // string, so later code can treat every title as non-null.
            if (contents.title != null)
                contents.title = WenwoConverter.convertTitle(contents.title!!)
            else
                contents.title = ""
        }
        for(contents in mContentsData.forUserContents) {
            if(contents.title != null)
                contents.title = WenwoConverter.convertTitle(contents.title!!)
            else
                contents.title = ""
        }
        // editorContents is optional, so its title is converted only when it is present.
        if(mContentsData.editorContents != null) {
            mContentsData.editorContents!!.title = WenwoConverter.convertTitle(
                mContentsData.editorContents!!.title
            )
        }

        // With no contents, a page-0 response still clears and refills the adapter, which also
        // carries forUserContents and the editor item, and scrolls to the top. A later page with
        // no contents is the end of the list, so nothing is added.
        if(mContentsData.contents.size == 0) {
            when {
                refreshing -> {
                    // The adapter exists only after an earlier non-empty response, so an empty
                    // first load leaves the list unbuilt.
                    if(this::contentsMainAdapter.isInitialized) {
                        contentsMainAdapter.clearContents()
                        contentsMainAdapter.appendContents(mContentsData)
                        contentsMainAdapter.notifyDataSetChanged()
                    }
                    contentsView.findViewById<RecyclerView>(R.id.contents_second_recyclerView).scrollToPosition(0)
                    dismissProgressDialog()
                    return
                }
                else -> {
                    dismissProgressDialog()
                    return
                }
            }
        }

        // The adapter is rebuilt when it was never created, or when the RecyclerView has none.
        // That second case covers a view inflated again for this retained fragment, which starts
        // without an adapter even though the field still holds one.
        if (!this::contentsMainAdapter.isInitialized ||
            contentsView.findViewById<RecyclerView>(R.id.contents_second_recyclerView).adapter == null) {
            contentsMainAdapter = ContentsMainAdapter(mContentsData, activity!!.baseContext, this, this)
            val layoutManager = GridLayoutManager(activity!!.baseContext, COLUMN_COUNT, GridLayoutManager.VERTICAL, false)
            // Positions 0 to 3 are full-width header rows spanning both columns; every later
            // position spans one column, so list items sit two to a row. For example, positions 4
            // and 5 share the first item row.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                override fun getSpanSize(position: Int): Int {

                    return when (position) {
                        0, 1, 2, 3 -> {
                            COLUMN_COUNT
                        }
                        else -> {
                            DEFAULT_COUNT
                        }
                    }
                }
            }

            contentsView.findViewById<RecyclerView>(R.id.contents_second_recyclerView).layoutManager = layoutManager
            // The item decoration is added only together with a new adapter, so it is not stacked
            // again on every response.
            contentsView.findViewById<RecyclerView>(R.id.contents_second_recyclerView).addItemDecoration(
                ContentsItemDecoration(
                    ContentsMainAdapter.TYPE_CONTENT
                )
            )
            contentsView.findViewById<RecyclerView>(R.id.contents_second_recyclerView).adapter = contentsMainAdapter

        }
        else {
            // An order change (set in onOrderSelected) takes precedence over the plain refreshing
            // check: it restarts paging, replaces the whole list, clears the flag and scrolls
            // smoothly back to the top.
            if(refreshRequested) {
                ContentsMainAdapter.resetCurrentPage()
                contentsMainAdapter!!.clearContents()
                contentsMainAdapter!!.appendContents(mContentsData)
                refreshRequested = false
                contentsView.findViewById<RecyclerView>(R.id.contents_second_recyclerView).smoothScrollToPosition(0)
                contentsMainAdapter!!.notifyDataSetChanged()
                dismissProgressDialog()
                return
            }
            when {
                // A page-0 response without an order change replaces the adapter's data wholesale.
                refreshing -> {
                    contentsMainAdapter!!.clearContents()
                    contentsMainAdapter!!.appendContents(mContentsData)
                    contentsMainAdapter!!.notifyDataSetChanged()
                }
                else -> {
                    // A later page is appended one item at a time to the adapter's own list. For
                    // example, once the 21st item is added, size is 21, its index is 20, and it is
                    // inserted at position 24.
                    for(t in mContentsData.contents) {
                        contentsMainAdapter!!.newContents!!.contents.add(t)
                        // the list rows sit 4 below the contents index (filter, for-you, groups, editor's pick)
                        contentsMainAdapter!!.notifyItemInserted(contentsMainAdapter!!.newContents!!.contents.size + 3)

                    }
                }
            }
        }
        dismissProgressDialog()

    }
    /**
     * Every request shows the progress dialog, and the response or failure callback dismisses it.
     * refreshing is set here from the page, so it describes the most recent request; one
     * NewContentsRequest is created lazily and then reused.
     */
    private fun requestContents(order: Int, page: Int, category: Int) {
        showProgressDialog()
        refreshing = page == 0
        if (contentsRequest == null) {
            contentsRequest = NewContentsRequest()
        }
        contentsRequest!!.send(this, order, page, category)
    }

    /**
     * Setting refreshRequested makes the next response replace the list instead of appending. The
     * pinned order button stays hidden while the header is on screen (viewMode 0) and is shown
     * once the list has scrolled past it (viewMode 1); the open order panel is closed in both
     * cases.
     */
    override fun onOrderSelected(order: Int) {
        refreshRequested = true
        orderType = order
        ContentsMainAdapter.resetCurrentPage()
        if(viewMode==0) {
            contentsView.findViewById<FrameLayout>(R.id.order_filter_fab).visibility = View.INVISIBLE
            contentsView.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter).visibility =
                View.INVISIBLE
        }
        else {
            contentsView.findViewById<FrameLayout>(R.id.order_filter_fab).visibility =
                View.VISIBLE
            contentsView.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter).visibility =
                View.INVISIBLE
        }
        // No request is sent before the first non-empty response has built the adapter; the new
        // orderType is still kept for later requests.
        if(this::contentsMainAdapter.isInitialized) {
            requestContents(orderType, 0, ContentsCustomCategoryItem.selectedCategory)
        }
        when(OrderFilterCustom.isFiltered()) {
            true -> {

            }
            else -> {

            }
        }
        contentsOrderFilter.applySelectedStyle()

    }

    /**
     * Assigned in onCreateView and restyled after each order change or scroll switch through
     * applySelectedStyle.
     */
    lateinit var contentsOrderFilter: OrderFilterCustom

    /**
     * This callback only updates the category display; it sends no request, unlike the
     * two-argument onCategoryChanged.
     */
    override fun onCategoryChanged(category: Int) {
        showProgressDialog()
        applyCategoryFilter(category)
    }

    /**
     * Updates the time tracking in ContentsCategoryFlag, then redraws the places that show the
     * selected category. The adapter and view checks let this run before either exists.
     */
    private fun applyCategoryFilter(category: Int) {
        showProgressDialog()
        // Categories -1 to 10 have flags "0" to "11". A new category is timed from here on, after
        // the one left is logged.
        val flag = (category + 1).toString()
        if (ContentsCategoryFlag.categoryFlags[flag] != true) {
            ContentsCategoryFlag.logScreenViewDuration()
            // Every key is rewritten so only the new flag stays true, which keeps at most one
            // category timed at once.
            ContentsCategoryFlag.categoryFlags.keys.forEach { ContentsCategoryFlag.categoryFlags[it] = it == flag }
            ContentsCategoryFlag.baseTime = System.currentTimeMillis()
        }
        if(this::contentsMainAdapter.isInitialized) {
            // Position 1 shows the selected category, so it is bound again.
            contentsMainAdapter.notifyItemChanged(1)
        }

        if(this::contentsView.isInitialized) {
            val card = contentsView.findViewById<ContentsFilterCustomItem>(R.id.contents_card_item)
            // The filter card and the category strip both mirror the chosen category.
            setCardIndex(card, category)
            val categoryFilterItem =
                contentsView.findViewById<ContentsCustomCategoryItem>(R.id.new_category_filter_item)
            categoryFilterItem.highlightCategory(category)
        }
        dismissProgressDialog()
    }

    /**
     * Aliases of this, typed as the callback interfaces, that onCreateView hands to the custom
     * views.
     */
    private val contentsCallBack: NewContentsFragment =
        this
    private val categoryClickCallBack: NewContentsFragment =
        contentsCallBack

    private val orderFilterCallBack: OrderFilterCustom.OrderFilterCallBack =
        this

    /**
     * Closes the order panel state, restarts paging and requests page 0 for the chosen category
     * and order. The orderType parameter hides the companion's orderType, which this method leaves
     * unchanged, so a later swipe refresh still uses the companion value.
     */
    override fun onCategoryChanged(categoryType: Int, orderType: Int) {
        OrderFilterCustom.setFiltered(false)
        Log.w(TAG, "categoryType : $categoryType orderType : $orderType")
        // A category change restarts paging so the page-0 response replaces the list.
        ContentsMainAdapter.resetCurrentPage()
        requestContents(orderType, 0, categoryType)
        applyCategoryFilter(categoryType)
        // The adapter is only touched once the first non-empty response has built it.
        if(this::contentsMainAdapter.isInitialized) {
            contentsMainAdapter.notifyDataSetChanged()
        }
    }

    private fun setCardIndex(card: ContentsFilterCustomItem, index : Int) {
        card.setCard(index)
    }

    /**
     * Request code 0 is the write screen launched from the write button, so coming back from it
     * always reloads page 0, whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            0-> {
                onRefresh()
            }
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var mContentsData: NewContents
        /**
         * The scroll listener overwrites these four: sortType holds the first visible position,
         * categoryId the first completely visible one, pageIndex the last visible one and
         * scrollPosition the last completely visible one.
         */
        var sortType = 0
        var categoryId = 0
        var pageIndex = 0
        var scrollPosition = 0
        var loading = false
        var contentsRequest: NewContentsRequest? = null
        /**
         * True when the latest request was for page 0; onNewContentsSuccessed reads it to choose
         * between replace and append.
         */
        private var refreshing: Boolean = true

        private val TAG: String = NewContentsFragment::class.java.simpleName
        val COLUMN_COUNT = 2
        val DEFAULT_COUNT = 1
        /**
         * Written by the app bar offset listener: true only when the bar is fully collapsed.
         */
        var appBarCollapsed = false
        /**
         * Set by onOrderSelected and cleared when the matching response has replaced the list.
         */
        var refreshRequested = false
        var filterVisible = false
        var orderType = 0
        /**
         * 0 while the header rows are at the top of the list (first visible position below 2), 1
         * once they have scrolled away; onOrderSelected uses it to decide whether the pinned order
         * button is shown.
         */
        var viewMode = 0
        /**
         * The instance is retained across configuration changes. Because of that, onCreateView can
         * run again with the old adapter field still set, which onNewContentsSuccessed detects
         * through the RecyclerView's missing adapter.
         */
        fun createInstance(): NewContentsFragment {

            val newContentsFragment = NewContentsFragment()
            newContentsFragment.retainInstance = true

            return newContentsFragment
        }
    }

    lateinit var mRealm : Realm
    lateinit var contentsMainAdapter: ContentsMainAdapter
    lateinit var contentsView : View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The first load starts before the view is inflated, using order 0, page 0 and category
        // -1. Category -1 is the same value stored in selectedCategory below. The page counter
        // outlives the previous screen, so paging restarts here too.
        ContentsMainAdapter.resetCurrentPage()
        requestContents(0, 0, -1)
        ContentsCustomCategoryItem.selectedCategoryItems.clear()
        ContentsCustomCategoryItem.selectedCategory = -1

        // navigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            activity!!.window.navigationBarColor = Color.BLACK
        }

        //contents layout
        contentsView = inflater!!.inflate(R.layout.fragment_new_contents, container, false)
        //swipeLayout set
        contentsView.findViewById<SwipeRefreshLayout>(R.id.newContents_swipeLayout).setOnRefreshListener(this)

        //layoutParameter set for Toolbar
        val appbar = contentsView.findViewById<AppBarLayout>(R.id.new_contents_appbar)
        val appbarlayoutParams = appbar.layoutParams
        (appbarlayoutParams as CoordinatorLayout.LayoutParams).behavior =
            FixAppBarLayoutBehavior()

        // This Realm instance is used by the write button to delete the saved draft data; the
        // button reopens it if it has been closed.
        mRealm = Realm.getDefaultInstance()
        val contentsCustomCategoryItem = contentsView.findViewById<ContentsCustomCategoryItem>(R.id.new_category_filter_item)
        contentsCustomCategoryItem.setContentsCategoryClickCallBack(categoryClickCallBack)
        contentsCustomCategoryItem.setCallback(contentsCallBack)
        contentsCustomCategoryItem.highlightCategory(0)

        // The order filter reports choices to onOrderSelected, and its style is applied right away
        // so it reflects the stored order state.
        contentsOrderFilter = contentsView.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter)
        contentsOrderFilter.setOrderFilterCallBack(orderFilterCallBack)
        when(OrderFilterCustom.isFiltered()) {
           true -> {

           }
            else -> {

            }
        }
        contentsOrderFilter.applySelectedStyle()

        // Setting a listener, even an empty one, makes the card clickable, so taps on it are
        // consumed by the card itself.
        contentsView.findViewById<CardView>(R.id.new_contents_filter_item_card).setOnClickListener {
        }

        // Tapping the category card toggles the filter card and its dim overlay together, with
        // filterVisible tracking which state is shown.
        contentsView.findViewById<ContentsFilterCustomItem>(R.id.contents_card_item).setOnClickListener {
            if(!filterVisible) {
                contentsView.findViewById<CardView>(R.id.new_contents_filter_item_card).visibility = View.VISIBLE
                contentsView.findViewById<ImageView>(R.id.contents_filter_choke).visibility = View.VISIBLE
                filterVisible = true
            }
            else {
                contentsView.findViewById<CardView>(R.id.new_contents_filter_item_card).visibility = View.INVISIBLE
                contentsView.findViewById<ImageView>(R.id.contents_filter_choke).visibility = View.INVISIBLE
                filterVisible = false
            }

        }

        // Tapping the surrounding frame always closes the filter card and overlay.
        contentsView.findViewById<FrameLayout>(R.id.contents_filter_frame).setOnClickListener {
            contentsView.findViewById<CardView>(R.id.new_contents_filter_item_card).visibility = View.INVISIBLE
            contentsView.findViewById<ImageView>(R.id.contents_filter_choke).visibility = View.INVISIBLE
            filterVisible = false
        }

        contentsView.findViewById<RecyclerView>(R.id.contents_second_recyclerView).setOnClickListener {

            contentsView.findViewById<CardView>(R.id.new_contents_filter_item_card).visibility = View.INVISIBLE

        }

        //게시글 보려가기
        contentsView.findViewById<LinearLayout>(R.id.contents_search_layout).setOnClickListener {
            val intent = Intent(
                context,
                ContentsFindActivity::class.java
            )
            startActivity(intent)
        }
        //게시글을 쓰려가기
        contentsView.findViewById<ImageView>(R.id.contents_write_button).setOnClickListener {
            // A missing user id sends the user to login instead of the write screen.
            if(PreferenceHelper.getInstance().wenwoUserId == null) {
                val intent = Intent(
                    context,
                    LoginActivity::class.java
                )
                startActivity(intent)
            }
            else {
                val intent = Intent(
                    context,
                    ContentsWriteActivity::class.java
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("type", ContentsWriteActivity.typeNew)

                // The Realm may have been closed since onCreateView, so it is opened again before
                // use.
                if(!this@NewContentsFragment::mRealm.isInitialized || mRealm.isClosed) {
                    mRealm = Realm.getDefaultInstance()
                }
                // All four draft tables are emptied in one transaction before the write screen
                // opens, so a new post starts without leftover saved contents, details, images or
                // depth data.
                mRealm.executeTransaction {
                    it!!.where(ContentsSave::class.java).findAll().deleteAllFromRealm()
                    it.where(ContentsDetailSave::class.java).findAll().deleteAllFromRealm()
                    it.where(SavedContentsImage::class.java).findAll().deleteAllFromRealm()
                    it.where(ContentsSaveDepth::class.java).findAll().deleteAllFromRealm()
                }
                // Request code 0 is what onActivityResult matches to reload the feed.
                startActivityForResult(intent, 0)
            }
        }

        val toolBarLayout = contentsView.findViewById<CollapsingToolbarLayout>(R.id.new_contents_collapsing_toolbar)

        val toolBarLayoutParam = toolBarLayout.layoutParams as AppBarLayout.LayoutParams

        //Recyclerview Listener set
        contentsView.findViewById<RecyclerView>(R.id.contents_second_recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast works because the GridLayoutManager set in onNewContentsSuccessed is a
                // subclass of LinearLayoutManager.
                val lm = recyclerView.layoutManager as LinearLayoutManager

                sortType = lm.findFirstVisibleItemPosition()
                categoryId = lm.findFirstCompletelyVisibleItemPosition()
                pageIndex = lm.findLastVisibleItemPosition()
                scrollPosition = lm.findLastCompletelyVisibleItemPosition()
                // The switch point is position 2. With the first visible position at 1, the
                // in-list filter views (item_zigzag and the views ending in 2) are shown; at 2 or
                // more, the pinned filter card and fragment_zigzag take over. In each mode,
                // OrderFilterCustom.isFiltered() decides between the order button and the open
                // order panel.
                if(sortType >= 2) {
                    viewMode = 1
                    contentsView.findViewById<FrameLayout>(R.id.fragment_zigzag).visibility = View.VISIBLE
                    // view is the root returned from onCreateView, the same tree as contentsView,
                    // so these lookups search the whole layout.
                    view!!.findViewById<FrameLayout>(R.id.item_zigzag).visibility = View.INVISIBLE
                    contentsView.findViewById<LinearLayout>(R.id.new_contents_filter_card).visibility = View.VISIBLE
                    when(OrderFilterCustom.isFiltered()) {
                        true -> {
                            contentsView.findViewById<FrameLayout>(R.id.order_filter_fab).visibility = View.INVISIBLE
                            view!!.findViewById<FrameLayout>(R.id.order_filter_fab2).visibility =
                                View.INVISIBLE
                            contentsView.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter).visibility =
                                View.VISIBLE
                            view!!.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter2).visibility =
                                View.INVISIBLE
                        }
                        else -> {
                            contentsView.findViewById<FrameLayout>(R.id.order_filter_fab).visibility = View.VISIBLE
                            view!!.findViewById<FrameLayout>(R.id.order_filter_fab2).visibility =
                                View.INVISIBLE
                            contentsView.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter).visibility =
                                View.INVISIBLE
                            view!!.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter2).visibility =
                                View.INVISIBLE
                        }
                    }
                    view!!.findViewById<FrameLayout>(R.id.new_cotntents_order_filter_root).visibility = View.INVISIBLE
                    contentsOrderFilter.applySelectedStyle()
                }
                else {
                    // Back in header mode the category filter card and overlay are hidden, but
                    // filterVisible is not reset.
                    viewMode = 0
                    contentsView.findViewById<LinearLayout>(R.id.new_contents_filter_card).visibility = View.INVISIBLE
                    contentsView.findViewById<FrameLayout>(R.id.fragment_zigzag).visibility = View.INVISIBLE
                    view!!.findViewById<FrameLayout>(R.id.item_zigzag).visibility = View.VISIBLE
                    contentsView.findViewById<CardView>(R.id.new_contents_filter_item_card).visibility = View.INVISIBLE
                    contentsView.findViewById<ImageView>(R.id.contents_filter_choke).visibility = View.INVISIBLE
                    when (OrderFilterCustom.isFiltered()) {
                        true -> {
                            contentsView.findViewById<FrameLayout>(R.id.order_filter_fab).visibility = View.INVISIBLE
                            view!!.findViewById<FrameLayout>(R.id.order_filter_fab2).visibility =
                                View.INVISIBLE
                            contentsView.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter).visibility =
                                View.INVISIBLE
                            view!!.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter2).visibility =
                                View.VISIBLE
                        }
                        else -> {
                            contentsView.findViewById<FrameLayout>(R.id.order_filter_fab).visibility = View.INVISIBLE
                            view!!.findViewById<FrameLayout>(R.id.order_filter_fab2).visibility =
                                View.VISIBLE
                            contentsView.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter).visibility =
                                View.INVISIBLE
                            view!!.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter2).visibility =
                                View.INVISIBLE
                        }
                    }
                    view!!.findViewById<FrameLayout>(R.id.new_cotntents_order_filter_root).visibility = View.VISIBLE
                    contentsOrderFilter.applySelectedStyle()
                }

            }
        })

        //AppbarLayout Listener set
        contentsView.findViewById<AppBarLayout>(R.id.new_contents_appbar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->

            Log.w(TAG, verticalOffset.toString())
            // The bar counts as collapsed only when the offset equals the full scroll range. For
            // example, with a range of 300, an offset of -300 sets true, while -150 or 0 sets
            // false.
            if(abs(verticalOffset) == contentsView.findViewById<AppBarLayout>(R.id.new_contents_appbar).totalScrollRange) {
                //Collapsed
                appBarCollapsed = true
            }
            else if(verticalOffset == 0){
                //Expanded
                appBarCollapsed = false
            }
            else {
                //Somewhere else
                appBarCollapsed = false
            }
        })

        //정렬 필터 뜨게함
        contentsView.findViewById<FrameLayout>(R.id.order_filter_fab).setOnClickListener {
            // The open or closed state is kept in OrderFilterCustom.isFiltered() so the scroll
            // listener can restore the right views.
            OrderFilterCustom.setFiltered(true)
            contentsView.findViewById<FrameLayout>(R.id.order_filter_fab).visibility = View.INVISIBLE
            contentsView.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter).visibility = View.VISIBLE
        }

        //정렬 필터 닫기
        contentsView.findViewById<LinearLayout>(R.id.order_filter_back_btn).setOnClickListener {
            OrderFilterCustom.setFiltered(false)
            contentsView.findViewById<FrameLayout>(R.id.order_filter_fab).visibility = View.VISIBLE
            contentsView.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter).visibility = View.INVISIBLE
        }

        return contentsView
    }

    /**
     * Restarts paging and requests page 0 with the current order and selected category. The swipe
     * spinner is stopped right away, and the progress dialog from requestContents shows the load
     * instead.
     */
    override fun onRefresh() {
        ContentsMainAdapter.resetCurrentPage()
        requestContents(orderType, 0, ContentsCustomCategoryItem.selectedCategory)
        val builder : StringBuilder = StringBuilder()
        builder.append("정렬 : $orderType ")
        builder.append("카테고리 : ${ContentsCustomCategoryItem.selectedCategory}")
        Log.w(TAG, builder.toString())
        //프래그먼트 세컨드에서 데이터가 이미 있는 상황
        if(this::contentsMainAdapter.isInitialized) {
            contentsMainAdapter.notifyDataSetChanged()
        }
        contentsView!!.findViewById<SwipeRefreshLayout>(R.id.newContents_swipeLayout).isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
