/*
 * Feeds the main contents list: a RecyclerView adapter whose first four rows are fixed headers
 * (category filter, a horizontal for-you strip, a horizontal group strip, and an editor's-pick
 * card with an order filter), followed by one row per item of the contents list. Category and
 * order picks made in those header views come back through the callback interfaces this class
 * implements and are passed on to ContentsMainAdapterCallBack. Binding a row near the end of the
 * list asks ContentsAttachCallBack for the next page. Detail screens report like and count changes
 * over the Otto bus, which the adapter joins only while attached to a RecyclerView. Companion
 * fields (the page counter, measured image widths and the index of the opened detail item) are
 * shared by every instance.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsDetailResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.Group
import com.drabevan.wenwo.dev.wenwo_android.http.models.NewContents
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ContentsCustomCategoryItem
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.OrderFilterCustom
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ProfileImageCustomView
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.squareup.otto.Subscribe

/**
 * True when a user id is stored in the preferences; only its presence is checked, not its value.
 */
fun isLoggedIn(): Boolean {
    return PreferenceHelper.getInstance().wenwoUserId != null
}

/**
 * Takes the first NewContents page and two callbacks: ContentsMainAdapterCallBack receives
 * category and order changes, and ContentsAttachCallBack receives next-page requests.
 */
class ContentsMainAdapter(
        mNewContentsData: NewContents,
        context: Context,
        contentsCallback: ContentsMainAdapterCallBack,
        contentsAttachCallBack: ContentsAttachCallBack
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ContentsCustomCategoryItem.ContentsCategoryClickCallBack, ContentsCustomCategoryItem.ContentsCustomCallBack
        , OrderFilterCustom.OrderFilterCallBack {

    // Public handle to the data; appendContents and clearContents change its lists in place rather
    // than replacing them.
    var newContents: NewContents = mNewContentsData
    var context: Context = context
    // Starts as the same object as newContents. Counting and binding read this field, so appends
    // made through newContents show up here only while both fields refer to one object.
    private var contentsData: NewContents = newContents
    // Self-references typed as the listener interfaces, like customCallBack and
    // categoryClickCallBack below; onCreateViewHolder hands them to the order filter and category
    // views.
    private var orderFilterCallBack: OrderFilterCustom.OrderFilterCallBack = this
    private var contentsCallBack: ContentsMainAdapterCallBack = contentsCallback
    private var attachCallBack: ContentsAttachCallBack = contentsAttachCallBack
    private var customCallBack: ContentsMainAdapter = this
    private var categoryClickCallBack: ContentsCustomCategoryItem.ContentsCategoryClickCallBack = this
    // Last category reported through onCategoryChanged, or -1 until then. Binding reads
    // ContentsCustomCategoryItem.selectedCategory instead of this field.
    private var selectedCategory: Int = NO_POSITION
    // Contents size at which the last next-page request was sent. It stops the same size from
    // sending a second request when the trigger row is bound again; -1 means no request has been
    // sent yet.
    private var pageRequestedAtSize: Int = NO_POSITION

    // Assigned in onOrderSelected from the contents header view.
    lateinit var filterView: OrderFilterCustom
    // Header views kept so that click handlers and onOrderSelected can reach them. Each one is
    // replaced when its row's view holder is created, and reading one before that throws.
    lateinit var filterItemView: View
    lateinit var contentsHeaderView: View
    lateinit var groupHeaderView: View
    lateinit var forUserView: View
    // Created together with the group and for-you rows; appendContents checks that forUserAdapter
    // is initialized before notifying it.
    lateinit var groupAdapter: NewContentsRecommendAdapter
    lateinit var forUserAdapter: SelectContentsAdapter
    lateinit var groupLayoutManager: LinearLayoutManager
    lateinit var forUserLayoutManager: LinearLayoutManager

    companion object {
        private const val TYPE_FILTER = 0
        private const val TYPE_RECOMMEND = 1
        private const val TYPE_GROUP_HEADER = 2
        val TYPE_CONTENTS_HEADER = 3
        val TYPE_CONTENT = 4

        val NO_POSITION = -1

        /**
         * Pixel widths stored as text and appended to image URLs. "0" marks a width not yet
         * measured, so each is measured once from the first bound view and then reused by every
         * adapter instance.
         */
        var forYouContentsImageWidth = "0"
        var editorImageWidth = "0"
        var contentsImageWidth = "0"

        /**
         * Contents index of the item whose detail screen was opened, or -1 for the editor's pick.
         * Within this class it is only read, and reset to 0 after an editor's pick update.
         */
        var detailPosition = 0

        /**
         * Last page number requested. Only the increment in onBindViewHolder (made before each
         * next-page request) and resetCurrentPage change it here.
         */
        var currentPage = 0
        fun resetCurrentPage() {
            currentPage = 0
        }

    }

    // Joins the Otto bus so receiveContentsDetailData gets events; paired with the unregister in
    // onDetachedFromRecyclerView.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        BusProvider.getInstance().register(this)
        super.onAttachedToRecyclerView(recyclerView)
    }

    // Called by the order filter with the chosen order index. The contents header row must already
    // have been created, since contentsHeaderView is read first. The current category from
    // ContentsCustomCategoryItem is sent along with the order index.
    override fun onOrderSelected(position: Int) {
        filterView = contentsHeaderView.findViewById(R.id.new_contents_order_filter2)

        // In both branches the filter panel is hidden after a choice; the floating button only
        // comes back when viewMode is 0.
        if (NewContentsFragment.viewMode == 0) {
            contentsHeaderView.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter2).visibility = View.INVISIBLE
            contentsHeaderView.findViewById<FrameLayout>(R.id.order_filter_fab2).visibility = View.VISIBLE
        } else {
            contentsHeaderView.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter2).visibility = View.INVISIBLE
            contentsHeaderView.findViewById<FrameLayout>(R.id.order_filter_fab2).visibility = View.INVISIBLE
        }

        // Refreshes the filter's selected look before the host callback runs.
        filterView.applySelectedStyle()
        contentsCallBack.onCategoryChanged(ContentsCustomCategoryItem.selectedCategory, position)
    }

    // onPageSelected defaults to onCategoryChanged(page, 0), so a category pick resets the order
    // index to 0 unless an implementation overrides it.
    interface ContentsMainAdapterCallBack {
        fun onCategoryChanged(category: Int, index: Int)
        fun onPageSelected(page: Int) {
            onCategoryChanged(page, 0)
        }
    }

    // Receives next-page requests with the current order type, the new page number and the
    // selected category.
    interface ContentsAttachCallBack {
        fun onContentsAttached(orderType: Int, page: Int, category: Int)
    }

    // Category picked in the filter row. It is stored, then forwarded through onPageSelected,
    // which by default becomes onCategoryChanged(position, 0).
    override fun onCategoryChanged(position: Int) {
        selectedCategory = position
        contentsCallBack.onPageSelected(position)
    }

    override fun onCategoryClicked(position: Int) {

    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        BusProvider.getInstance().unregister(this)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    // Otto subscriber for detail-screen results. It copies the like state (and, for list items,
    // the like and view counts) into the item at detailPosition, then redraws every row.
    @Subscribe
    fun receiveContentsDetailData(contents: ContentsDetailResult) {
        when {
            // -1 refers to the editor's pick contents
            detailPosition == -1 -> {
                contentsData.editorContents!!.isLike = contents.isLike
                detailPosition = 0
            }
            // Only the upper bound is checked: with 10 items, detailPosition 9 is updated and 10
            // is skipped, and the redraw below happens in both cases.
            contentsData.contents.size - 1 >= detailPosition -> {
                contentsData.contents[detailPosition].isLike = contents.isLike
                contentsData.contents[detailPosition].likeCount = contents.likeCount
                contentsData.contents[detailPosition].viewCount = contents.viewCount
            }
        }
        notifyDataSetChanged()

        Log.e("ContentsMainAdapter", "contentsDetail data receive success!! -> 포지션 : $detailPosition ${contents.isLike} ")
    }

    // Adds a further page. Contents and for-you items are appended to the existing lists; the
    // editor's pick is replaced only when the page carries one. Only the nested for-you adapter is
    // notified in this method; no notify call is made on this adapter here, although its item
    // count grows with contents.
    fun appendContents(datas: NewContents) {

        newContents.contents.addAll(datas.contents)

        if (datas.forUserContents != null) {
            newContents.forUserContents.addAll(datas.forUserContents)
        }

        if (datas.editorContents != null) {
            newContents!!.editorContents = datas.editorContents
        }

        // forUserAdapter exists only after the for-you row's holder has been created, and reading
        // it earlier would throw. It shares the forUserContents list, so the appended items appear
        // after this notify.
        if (::forUserAdapter.isInitialized) {
            forUserAdapter.notifyDataSetChanged()
        }

    }

    // Empties both lists in place, so nested adapters holding them keep the same list, and allows
    // the next-page trigger to fire again. currentPage is not touched here; resetCurrentPage
    // resets it.
    fun clearContents() {

        newContents.contents.clear()
        newContents.forUserContents.clear()
        pageRequestedAtSize = NO_POSITION

    }

    // Builds one of five row kinds. Each of the four header kinds keeps its inflated view in a
    // field and wires its listeners; any other view type gets a plain contents row.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        /**
         * 필터 뷰 홀더
         */
        if (viewType == TYPE_FILTER) {

            val inflater = LayoutInflater.from(parent.context)
            filterItemView = inflater.inflate(R.layout.new_contents_filter_item, null)

            val viewHolder = ContentsFilterViewHolder(filterItemView)

            // The category view reports picks to this adapter through both callbacks.
            val headerFilterItem = filterItemView.findViewById<ContentsCustomCategoryItem>(R.id.new_contents_filter_item)
            headerFilterItem.setCallback(customCallBack)
            headerFilterItem.setContentsCategoryClickCallBack(categoryClickCallBack)

            return viewHolder
        }

        /**
         *  For You or 추천 (1)
         */
        else if (viewType == TYPE_RECOMMEND) {

            val inflater = LayoutInflater.from(parent.context)
            forUserView = inflater.inflate(R.layout.new_contents_for_user, null)

            // The strip reads contentsData.forUserContents directly, so in-place appends and
            // clears reach it.
            forUserAdapter = SelectContentsAdapter(contentsData.forUserContents, parent.context)
            forUserLayoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)

            forUserView.findViewById<RecyclerView>(R.id.contents_recyclerView).layoutManager = forUserLayoutManager
            forUserView.findViewById<RecyclerView>(R.id.contents_recyclerView).addItemDecoration(ContentsItemDecoration(TYPE_RECOMMEND))
            forUserView.findViewById<RecyclerView>(R.id.contents_recyclerView).adapter = forUserAdapter

            return NewContentsRecommendViewHolder(forUserView)
        }
        /**
         * 그룹(2)
         */
        else if (viewType == TYPE_GROUP_HEADER) {

            val inflater = LayoutInflater.from(parent.context)
            groupHeaderView = inflater.inflate(R.layout.new_contents_group_header, null)

            // Uses the adapter's own context rather than the parent's; the groups list is shared
            // by reference, as the for-you list is.
            groupAdapter = NewContentsRecommendAdapter(contentsData.group, context)
            groupLayoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)

            groupHeaderView.findViewById<RecyclerView>(R.id.new_contents_recommend_contents_recyclerView).layoutManager = groupLayoutManager
            groupHeaderView.findViewById<RecyclerView>(R.id.new_contents_recommend_contents_recyclerView).addItemDecoration(ContentsItemDecoration(TYPE_GROUP_HEADER))
            groupHeaderView.findViewById<RecyclerView>(R.id.new_contents_recommend_contents_recyclerView).adapter = groupAdapter

            val headerViewHolder = NewContentsRecommendSecondViewHolder(groupHeaderView)

            // The more button opens the full group page.
            groupHeaderView.findViewById<LinearLayout>(R.id.new_contents_recommend_more).setOnClickListener {

                val intent = Intent(context, GroupPageActivity::class.java)
                groupHeaderView.context.startActivity(intent)

            }

            return headerViewHolder
        }
        /**
         * 에디터스픽 신규 필터(라지카드) (3)
         */
        else if (viewType == TYPE_CONTENTS_HEADER) {

            val inflater = LayoutInflater.from(parent.context)
            contentsHeaderView = inflater.inflate(R.layout.new_contents_header_item, null)

            val viewHolder = ContentsHeaderViewHolder(contentsHeaderView)

            val headerOrderFilter = contentsHeaderView.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter2)
            headerOrderFilter.setOrderFilterCallBack(orderFilterCallBack)
            // The floating button opens the order panel and hides itself, and the back button
            // below does the opposite. OrderFilterCustom.setFiltered records which of the two is
            // open; onOrderSelected hides the panel again after a pick.
            contentsHeaderView.findViewById<FrameLayout>(R.id.order_filter_fab2).setOnClickListener {
                OrderFilterCustom.setFiltered(true)
                contentsHeaderView.findViewById<FrameLayout>(R.id.order_filter_fab2).visibility = View.INVISIBLE
                contentsHeaderView.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter2).visibility = View.VISIBLE
            }
            contentsHeaderView.findViewById<LinearLayout>(R.id.order_filter_back_btn).setOnClickListener {
                OrderFilterCustom.setFiltered(false)

                contentsHeaderView.findViewById<FrameLayout>(R.id.order_filter_fab2).visibility = View.VISIBLE
                contentsHeaderView.findViewById<OrderFilterCustom>(R.id.new_contents_order_filter2).visibility = View.INVISIBLE
            }

            return viewHolder
        }

        // Default Contents Item
        else {

            // Inflated from the application context rather than the parent's.
            return ContentsOneViewHolder(LayoutInflater.from(WenwoApplication.context).inflate(R.layout.new_contents_item, null))

        }
    }

    // Four fixed header rows come before the contents: an empty contents list still gives 4 rows,
    // and 10 items give 14.
    override fun getItemCount(): Int {
        // Filter, Group, Recommend, Contents Header
        return contentsData.contents.size + 4
    }

    // Positions 0 to 3 are the headers in fixed order, and every later position is a contents row,
    // matching the +4 in getItemCount.
    override fun getItemViewType(position: Int): Int {

        return when (position) {
            0 -> TYPE_FILTER
            1 -> TYPE_RECOMMEND
            2 -> TYPE_GROUP_HEADER
            3 -> TYPE_CONTENTS_HEADER
            else -> {
                TYPE_CONTENT
            }
        }

    }

    // Dispatches on the holder class. Each row fills its views from contentsData, and contents
    // rows may also send the next-page request.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is NewContentsRecommendViewHolder) {
            // NO_POSITION is -1, so an unset category passes -1, which shows the first entry of
            // the category arrays.
            if (ContentsCustomCategoryItem.selectedCategory == NO_POSITION) {
                holder.updateSelectedCategory(-1)
            } else {
                holder.updateSelectedCategory(ContentsCustomCategoryItem.selectedCategory)
            }
        }

        /**
         * Filter ViewHolder Bind
         */
        if (holder is ContentsFilterViewHolder) {
            // Highlights the category currently stored in ContentsCustomCategoryItem.
            holder.categoryItem!!.highlightCategory(ContentsCustomCategoryItem.selectedCategory)
        }

        /**
         * EditorsPick ViewHolder Bind
         */
        if (holder is ContentsHeaderViewHolder) {
            try {
                // Without an editor's pick, nothing in this card is bound.
                if (contentsData.editorContents != null) {
                    val editorContents = contentsData.editorContents

                    // The width is measured from the image view on the first bind and then cached.
                    // The URL is mainImage, then MainActivity.resizedImageSuffix, then that width.
                    if (editorImageWidth == "0") {
                        editorImageWidth = DeviceInfoUtil.initWidthForView(holder.itemView.findViewById(R.id.editor_image)).toString()
                    }

                    GlideApp.with(holder.itemView.context)
                            .load(editorContents!!.mainImage + MainActivity.resizedImageSuffix + "" + editorImageWidth)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transition(DrawableTransitionOptions().crossFade())
                            .into(holder.itemView.findViewById<ImageView>(R.id.editor_image))

                    val dateView = holder.itemView.findViewById<TextView>(R.id.contents_editorPick_date_tv)
                    dateView.text = WenwoUtil.getRelativeTime(editorContents.writtenDateTime)

                    // Null location parts are passed as empty strings. The location row is hidden
                    // only when all three parts are null, so one known part is enough to show it.
                    val location = RealmHelper.getLocationName(editorContents.si?:"", editorContents.gu?:"", editorContents.dong?:"")

                    if (editorContents.si == null && editorContents.gu == null && editorContents.dong == null) {
                        holder.itemView.findViewById<LinearLayout>(R.id.location_root).visibility = View.GONE
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.location_root).visibility = View.VISIBLE
                        val locationView = holder.itemView.findViewById<TextView>(R.id.editor_location)
                        locationView.text = location
                    }

                    val titleView = holder.itemView.findViewById<TextView>(R.id.editor_contents_text_tv)
                    titleView.text = editorContents.title

                    if (NewContentsFragment.loading) {

                    }
                    // newbadge marks a liked item and badge an unliked one; contents rows use the
                    // same pair.
                    if (editorContents.isLike) {
                        holder.itemView.findViewById<ImageView>(R.id.editor_contents_like).setImageResource(R.drawable.newbadge)
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.editor_contents_like).setImageResource(R.drawable.badge)
                    }

                    holder.orderFilter.applySelectedStyle()
                    holder.bind(editorContents)
                }
            } catch (e: Exception) {
            }


        }
        if (holder is ContentsOneViewHolder) {

            // Adapter positions run 4 ahead of contents indexes: adapter position 4 binds
            // contents[0], and position 13 binds contents[9].
            val position: Int = position - 4
            val newContents = contentsData!!.contents

            // Liked items get newbadge and newheart; all others get badge and heart.
            if (newContents[position].isLike) {
                holder.itemView.findViewById<ImageView>(R.id.new_content_like).setImageResource(R.drawable.newbadge)
                holder.itemView.findViewById<ImageView>(R.id.new_content_like_cnt_imv).setImageResource(R.drawable.newheart)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.new_content_like).setImageResource(R.drawable.badge)
                holder.itemView.findViewById<ImageView>(R.id.new_content_like_cnt_imv).setImageResource(R.drawable.heart)
            }

            when {
                // With a profile image, the bordered loader gets the image, the certification and
                // its color; otherwise only the certification is passed. certification is asserted
                // non-null in both branches.
                newContents!![position].profileImage != null -> holder.itemView.findViewById<ProfileImageCustomView>(R.id.new_content_profile).loadProfileImageWithBorder(newContents!![position].profileImage!!, newContents[position].certification!!, newContents[position].certificationColor)
                else -> holder.itemView.findViewById<ProfileImageCustomView>(R.id.new_content_profile).loadProfileImage("", newContents!![position].certification!!)
            }

            // No image load starts when mainImage is empty. For other items the width is measured
            // once and cached, as for the editor's pick, and the load runs at high priority.
            if (newContents!![position].mainImage!!.isNotEmpty()) {

                if (contentsImageWidth == "0") {
                    contentsImageWidth = DeviceInfoUtil.initWidthForView(holder.itemView.findViewById(R.id.new_contents_image)).toString()
                }

                GlideApp.with(holder.itemView.context)
                        .load(newContents!![position].mainImage + MainActivity.resizedImageSuffix + "" + contentsImageWidth)
                        .priority(Priority.HIGH)
                        .lock()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions().crossFade())
                        .into(holder.itemView.findViewById<ImageView>(R.id.new_contents_image))

            }

            holder.itemView.findViewById<TextView>(R.id.new_contents_user_level).text = "Lv." + newContents!![position].level
            /**
             * 랭킹 부분
             */
            if (newContents!![position].position != null) {

                holder.itemView.findViewById<CustomLabel>(R.id.contents_rank).visibility = View.VISIBLE

                holder.itemView.findViewById<CustomLabel>(R.id.contents_rank).setLabel("#ef4354", WenwoUtil.getOptionLabel(WenwoApplication.context, newContents[position].position!!.toInt()))
            } else {
                holder.itemView.findViewById<CustomLabel>(R.id.contents_rank).visibility = View.INVISIBLE
            }

            // The lookup runs before the null check below. The row is hidden only when si, gu and
            // dong are all null, and a null lookup result shows as empty text.
            var storedCode = RealmHelper.getLocationName(newContents[position].si, newContents[position].gu, newContents[position].dong)

            if (newContents!![position].si == null && newContents!![position].gu == null && newContents!![position].dong == null) {
                holder.itemView.findViewById<LinearLayout>(R.id.new_content_location_root).visibility = View.GONE
            } else {

                holder.itemView.findViewById<LinearLayout>(R.id.new_content_location_root).visibility = View.VISIBLE

                holder.itemView.findViewById<TextView>(R.id.new_content_location).text = if (storedCode != null) {
                    storedCode
                } else {
                    ""
                }
            }

            // A missing title removes the text view from the layout.
            if (newContents!![position].title != null) {
                holder.itemView.findViewById<TextView>(R.id.new_content_text).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.new_content_text).text = newContents!![position].title
            } else {
                holder.itemView.findViewById<TextView>(R.id.new_content_text).visibility = View.GONE
            }
            holder.itemView.findViewById<TextView>(R.id.new_content_like_cnt).text = newContents!![position].likeCount
            holder.itemView.findViewById<TextView>(R.id.new_content_view_cnt).text = newContents!![position].viewCount
            holder.itemView.findViewById<TextView>(R.id.new_contents_img_cnt).text = newContents!![position].imageCount.toString() + ""
            // bind receives the whole list and the contents index, not the adapter position.
            holder.bind(newContents, position)

            // compares the adapter position, not the contents index
            if (position + 4 == contentsData.contents.size - 2 && pageRequestedAtSize != contentsData.contents.size) {
                // Recording the size makes the trigger fire once per list size. With 20 items,
                // binding adapter position 18 (contents[14]) requests page currentPage+1, and
                // binding it again before more items arrive sends nothing. Lists of fewer than 6
                // items never fire it, since size - 2 then falls on a header position.
                pageRequestedAtSize = contentsData.contents.size
                currentPage++
                attachCallBack.onContentsAttached(NewContentsFragment.orderType, currentPage, ContentsCustomCategoryItem.selectedCategory)
            }

        }
    }

    /**
     * For You(or 추천) Adapter
     */
    inner class SelectContentsAdapter(mForUserContents: ArrayList<Contents>
                                      , context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Horizontal for-you strip: each item shows a resized main image and a title, and opens
         * the detail screen when tapped.
         */
        private var forUserContents: ArrayList<Contents> = mForUserContents
        private var context: Context = context
        lateinit var selectContentsView: View

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            selectContentsView = inflater.inflate(R.layout.new_contents_select_item, null)
            val holder = SelectContentsViewHolder(selectContentsView)
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            val mHolder = holder as SelectContentsViewHolder
            val items = forUserContents

            // Uses the companion width cache, so the first for-you item bound by any instance
            // fixes the width for all of them.
            if (forYouContentsImageWidth == "0") {
                forYouContentsImageWidth = DeviceInfoUtil.initWidthForView(mHolder.itemView.findViewById(R.id.for_user_contents_image)).toString()
                Log.e("ContentsMainAdapter", "forYouContentsImageWidth : ${forYouContentsImageWidth}")
            }
            GlideApp.with(mHolder.itemView.context)
                    .load(items[position].mainImage + MainActivity.resizedImageSuffix + "" + forYouContentsImageWidth)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(mHolder.itemView.findViewById<ImageView>(R.id.for_user_contents_image))

            mHolder.itemView.findViewById<TextView>(R.id.for_user_contents_title).text = items[position].title

            // The listener captures this bind's position. FLAG_ACTIVITY_NEW_TASK lets
            // startActivity run even when the view's context is not an Activity; the detail screen
            // gets the id under the key cid.
            mHolder.itemView.setOnClickListener {
                val intent = Intent(mHolder.itemView.context, ContentsDetailActivity::class.java)
                intent.putExtra("cid", items[position].contentsId)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                mHolder.itemView.context.startActivity(intent)
            }
        }

        override fun getItemCount(): Int {
            return forUserContents!!.size
        }
    }

    // Plain holders; their rows are filled directly in the bind methods.
    class SelectContentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class NewContentsRecommendSecondViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 그룹 Adapter
     */
    inner class NewContentsRecommendAdapter(mGroup: ArrayList<Group>
                                            , context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Group strip: one colored card with a title for each group.
         */
        private var groups: ArrayList<Group> = mGroup
        lateinit var recommendContentsView: View
        private var context: Context = context

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            recommendContentsView = inflater.inflate(R.layout.rec_recommend_title, null)

            val holder = NewContentsRecommendSecondViewHolder(recommendContentsView)

            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            val mHolder = holder as NewContentsRecommendSecondViewHolder
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // each group color must be in a form it accepts, such as #RRGGBB.
            mHolder.itemView.findViewById<CardView>(R.id.recommend_title_background).setCardBackgroundColor(Color.parseColor(groups!![position].color))
            mHolder.itemView.findViewById<TextView>(R.id.recommend_title).text = groups!![position].title

        }

        override fun getItemCount(): Int {

            return groups!!.size

        }

    }

    // Holds the for-you row and its selected-category badge; the color and title arrays are read
    // once per holder.
    class NewContentsRecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var categoryColors: IntArray = itemView.resources.getIntArray(R.array.contents_category_colors)
        private var categoryTitles: Array<String> = itemView.resources.getStringArray(R.array.contents_category_titles)

        // index 0 of the resource arrays stands for "no category" (-1)
        fun updateSelectedCategory(category: Int) {
            // Shifts by one so -1 maps to the first array entry: category -1 uses index 0 and
            // category 2 uses index 3. Both arrays need one more entry than the highest category.
            val index = category + 1
            val strokeWidth = itemView.resources.getDimension(R.dimen.category_stroke_width).toInt()
            // The cast requires the layout's background to be a GradientDrawable.
            val background = itemView.findViewById<LinearLayout>(R.id.selected_category_title_linear).background as GradientDrawable
            // getDimension already returns pixels, so the stroke dimension is used as it is.
            background.setStroke(strokeWidth, categoryColors[index])
            itemView.findViewById<TextView>(R.id.selected_category_title).text = categoryTitles[index]
            itemView.findViewById<TextView>(R.id.selected_category_title).setTextColor(categoryColors[index])
        }
    }

}
