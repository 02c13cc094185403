/*
 * Feeds a vertical RecyclerView built from a Main object: a horizontal hot-question carousel comes
 * first, a horizontal recommended-contents strip sits among the rows, and each question gets one
 * row. getItemViewType maps each adapter position to one of four row kinds. onCreateViewHolder
 * builds and wires each kind, and onBindViewHolder fills every question row from the questions
 * list, turning adapter positions into list indexes around the inserted rows. The first question
 * row also holds a sort filter panel; its choice lives in companion fields shared by every
 * instance, and both a new choice and binding the second-to-last question report a page value to
 * AdapterStateCallback. While attached, the adapter is registered on the Otto bus, so detail
 * results posted there update the counts of the last clicked question or contents item.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.hotquestions

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsDetailResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.DetailQuestion
import com.drabevan.wenwo.dev.wenwo_android.http.models.Main
import com.drabevan.wenwo.dev.wenwo_android.http.models.NotAdoptQuestion
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.FilterCustomItem
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.WenwoUrlTextView
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.HotQuestionAdapter2
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.home.HomeMainAdapter
import com.drabevan.wenwo.dev.wenwo_android.ui.main.home.RecommendContentsAdapter
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.squareup.otto.Subscribe

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

import timber.log.Timber

/**
 * main must be non-null when the adapter is built, because the questions property reads
 * main!!.questions during construction. callback receives the page values described at
 * onPageChanged.
 */
class NewHotQuestionAdapter(
    var main: Main?,
    private val callback: AdapterStateCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the view-type codes plus two flags that exist once for the whole process rather than
     * per adapter, so a rebuilt adapter or a recreated row picks up the last sort choice and panel
     * state. filterOrder 0, 1 and 2 go with the hot_recent_order2, hot_view_count_order2 and
     * hot_like_count_order2 items, and selectFilterItem is the only place in this class that
     * writes it.
     */
    companion object {
        private var hotHeaderType = 0
        private var adoptedQuestionType = 1
        private var questionType = 2
        private var recommendType = 3
        var filterOrder = 0
        /**
         * True while the filter panel of the first question row is open. The fab and back-button
         * listeners set it, and the bind of index 0 reads it, so a recycled first row reopens in
         * the same state.
         */
        var isFilterVisible = false
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        BusProvider.getInstance().register(this)
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        BusProvider.getInstance().unregister(this)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Holds a reference to main's list, not a copy, so it stays in step with main!!.questions,
     * which getItemCount and getItemViewType read, as long as main is not reassigned.
     */
    var questions: ArrayList<NotAdoptQuestion> = main!!.questions
    /**
     * List index of the last clicked question row; receiveQuestionData writes the incoming view
     * count at this index.
     */
    private var selectedPosition = 0
    /**
     * List size at the last page request, or -1 before any request; it stops the same size from
     * triggering a second request.
     */
    private var pageRequestedSize = -1
    private var stateCallback: AdapterStateCallback
    /**
     * Set only when a recommend row is created and null until then, so receiveData skips the
     * notify in that case.
     */
    private var recommendAdapter: RecommendContentsAdapter? = null

    /**
     * Root of the most recently created first-question row. The filter listeners read this
     * property when clicked, not when attached, so they act on whichever first row was created
     * last. Reading it before any such row exists throws UninitializedPropertyAccessException.
     */
    lateinit var questionFirstView: View

    /**
     * Hex strings passed to Color.parseColor for the filter text, selected and normal.
     */
    private val selectedColor = "#313fc4"
    private val normalColor = "#ffffff"

    /**
     * Otto handler for ContentsDetailResult. It copies the like state, like count, comment count
     * and view count onto the contents item at RecommendContentsAdapter.selectedPosition, an index
     * kept on that class, and then redraws that cell. viewCount must hold an integer string,
     * because Integer.parseInt throws NumberFormatException otherwise, before Utils.formatCount
     * sees it.
     */
    @Subscribe
    fun receiveData(contentsData: ContentsDetailResult) {
        if (main!!.contents != null) {
            contentsData.isLike
            main!!.contents[RecommendContentsAdapter.selectedPosition].isLike = contentsData.isLike
            main!!.contents[RecommendContentsAdapter.selectedPosition].likeCount = contentsData.likeCount
            main!!.contents[RecommendContentsAdapter.selectedPosition].commentCount = contentsData.commentCount
            main!!.contents[RecommendContentsAdapter.selectedPosition].viewCount = Utils
                .formatCount(Integer.parseInt(contentsData.viewCount))
        }

        if (recommendAdapter != null) {
            recommendAdapter!!.notifyItemChanged(RecommendContentsAdapter.selectedPosition)
        }
    }

    /**
     * Otto handler for DetailQuestion. It writes the view count, as text, into the question at
     * selectedPosition and redraws the whole list. Only an empty list is guarded against;
     * otherwise selectedPosition is taken as a valid index.
     */
    @Subscribe
    fun receiveQuestionData(questionData: DetailQuestion) {
        if (questions.size == 0)
            return

        questions[selectedPosition].viewCount = questionData.viewCount.toString()
        notifyDataSetChanged()
    }

    /**
     * Copies the constructor callback into stateCallback, which every listener and the paging step
     * below use.
     */
    init {
        stateCallback = callback
    }

    /**
     * Positions run from 0 to questions.size + 1 (see getItemCount). With 1 to 4 questions the
     * recommend row is last: 3 questions give the header at 0, questions at 1–3 and recommend at
     * 4. With none, only the header at 0 and recommend at 1 exist. With 5 or more, recommend is
     * fixed at position 4: 10 questions give the header at 0 and questions at 1–3 and 5–11.
     * onBindViewHolder recovers list indexes from these same positions.
     */
    override fun getItemViewType(position: Int): Int {
        if (main!!.questions.isNotEmpty()) {
            if (main!!.questions.size < 5) {
                if (position == 0)
                    return NewHotQuestionAdapter.hotHeaderType

                if (position == 1)
                    return NewHotQuestionAdapter.adoptedQuestionType

                if (position == main!!.questions.size + 1)
                    return NewHotQuestionAdapter.recommendType

                return NewHotQuestionAdapter.questionType
            }
        }

        if (main!!.questions.isEmpty()) {
            if (position == 0)
                return NewHotQuestionAdapter.hotHeaderType

            if (position == 1)
                return NewHotQuestionAdapter.recommendType
        }

        if (position == 0)
            return NewHotQuestionAdapter.hotHeaderType

        if (position == 1)
            return NewHotQuestionAdapter.adoptedQuestionType

        if (position == 4)
            return NewHotQuestionAdapter.recommendType

        return NewHotQuestionAdapter.questionType
    }

    /**
     * Builds and wires a row for each view type. Only adoptedQuestionType and questionType rows
     * use AdoptedQuestionViewHolder, so only they are filled by onBindViewHolder. Header and
     * recommend rows are set up completely here and not refilled on bind, so their content
     * reflects main as it was at creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == NewHotQuestionAdapter.hotHeaderType) {
            val inflater = LayoutInflater.from(parent!!.context)
            val headerView = inflater.inflate(R.layout.view_new_hot_header, null)

            val holder = HomeMainAdapter.HotQuestionViewHolder(headerView)
            val layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)

            val divider = headerView.findViewById<View>(R.id.first_divider)
            divider.visibility = View.VISIBLE

            val hotQuestionAdapter = HotQuestionAdapter2("NEWHOT", main)

            val hotQuestionRecyclerView = headerView.findViewById<RecyclerView>(R.id.home_first_recyclerView)
            hotQuestionRecyclerView.layoutManager = layoutManager
            hotQuestionRecyclerView.adapter = hotQuestionAdapter

            val firstIndicator =
                headerView.findViewById<ScrollingPagerIndicator>(R.id.firstIndicator)
            // The indicator follows the carousel's scrolling to mark the current item.
            firstIndicator.attachToRecyclerView(hotQuestionRecyclerView)

            // Moves at most one item per fling
            val snapHelper = object : LinearSnapHelper() {
                // Picks a neighbour of the currently snapped view instead of a distance based on
                // velocity. A negative velocityX goes one back, and any other value goes one
                // forward. The result is then clamped to 0..itemCount-1. With 5 items, a forward
                // fling from position 4 gives 5, clamped to 4; a backward fling from 0 gives -1,
                // clamped to 0. For a layout that can't scroll horizontally, NO_POSITION (-1) also
                // clamps to 0.
                override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
                    val centerView = this.findSnapView(layoutManager)
                    centerView ?: return RecyclerView.NO_POSITION

                    val pos = layoutManager.getPosition(centerView)
                    var targetPos = if (layoutManager.canScrollHorizontally()) {
                        if (velocityX < 0) pos - 1 else pos + 1
                    } else {
                        RecyclerView.NO_POSITION
                    }

                    val itemCount = layoutManager.itemCount
                    targetPos.toString()
                    (itemCount - 1).toString()

                    return Math.min(itemCount - 1, Math.max(targetPos, 0))
                }
            }

            snapHelper.attachToRecyclerView(hotQuestionRecyclerView)

            return holder
        }

        if (viewType == NewHotQuestionAdapter.recommendType) {
            val inflater = LayoutInflater.from(parent!!.context)
            val recommendView = inflater.inflate(R.layout.view_new_hot_recommend, null)

            val layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)

            val recommendContentsRecyclerView =
                recommendView.findViewById<RecyclerView>(R.id.recommend_contents_recyclerView)
            recommendContentsRecyclerView.layoutManager = layoutManager

            // The more button casts the hosting context to NewHotQuestionsActivity, which throws
            // ClassCastException in any other host. It then calls
            // MainActivity.requestContentsTab() and finishes the activity.
            recommendView.findViewById<LinearLayout>(R.id.contents_more_btn)
                .setOnClickListener {
                    val activity = parent.context as NewHotQuestionsActivity
                    MainActivity.requestContentsTab()
                    activity.finish()
                }

            // The adapter is kept in recommendAdapter so receiveData can refresh an item later. A
            // second recommend row replaces it, and only the newest one is then notified.
            val contentsData = main!!.contents
            recommendAdapter = RecommendContentsAdapter("NEWHOT", contentsData, MainActivity(),
                object : RecommendContentsAdapter.OnRecommendContentsItemClickListener {
                    override fun onItemClick(v: View, position: Int, contents: Contents) {
                        super.onItemClick(v, position, contents)
                    }
                })
            recommendContentsRecyclerView.adapter = recommendAdapter

            val holder = RecommendContentsAdapter.RecommendContentsViewHolder(recommendView)

            // The spacer shows only when there are no questions, which is the case where the
            // recommend row sits directly under the header.
            if (questions.size == 0) {
                val recommendSpace =
                    recommendView.findViewById<LinearLayout>(R.id.recommend_space)
                recommendSpace.visibility = View.VISIBLE
            } else {
                val recommendSpace =
                    recommendView.findViewById<LinearLayout>(R.id.recommend_space)
                recommendSpace.visibility = View.GONE
            }

            return holder
        }

        if (viewType == NewHotQuestionAdapter.adoptedQuestionType) {
            val inflater = LayoutInflater.from(parent!!.context)
            questionFirstView = inflater.inflate(R.layout.view_new_hot_item, null)

            val holder = AdoptedQuestionViewHolder(questionFirstView)

            val hotFabBtn = questionFirstView.findViewById<FrameLayout>(R.id.hot_fab2)
            hotFabBtn.visibility = View.VISIBLE


            "$filterOrder"

            val filterView = questionFirstView

            // Styles the three filter items from the shared filterOrder before the row is shown;
            // onBindViewHolder repeats this on every bind.
            when (filterOrder) {
                0 -> {
                    val viewRecent = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_recent_order2)
                    selectFilterItem(viewRecent, 0)

                    val viewCount = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_view_count_order2)
                    deselectFilterItem(viewCount)

                    val viewLike = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_like_count_order2)
                    deselectFilterItem(viewLike)
                }

                1 -> {
                    val viewCount = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_view_count_order2)
                    selectFilterItem(viewCount, 1)

                    "$filterOrder"

                    val viewRecent = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_recent_order2)
                    deselectFilterItem(viewRecent)

                    val viewLike = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_like_count_order2)
                    deselectFilterItem(viewLike)
                }

                2 -> {
                    val viewLike = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_like_count_order2)
                    selectFilterItem(viewLike, 2)

                    "$filterOrder"

                    val viewRecent = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_recent_order2)
                    deselectFilterItem(viewRecent)

                    val viewCount = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_view_count_order2)
                    deselectFilterItem(viewCount)
                }
            }

            // The fab hides itself and opens the filter panel, and the back button does the
            // reverse. isFilterVisible records which state is current so that binding can restore
            // it.
            hotFabBtn.setOnClickListener {
                filterView.findViewById<FrameLayout>(R.id.hot_fab2).visibility = View.INVISIBLE
                filterView.findViewById<LinearLayout>(R.id.hot_filter2).visibility = View.VISIBLE

                NewHotQuestionAdapter.isFilterVisible = true
            }

            questionFirstView.findViewById<LinearLayout>(R.id.hot_back_btn2).setOnClickListener {
                isFilterVisible = false
                filterView.findViewById<LinearLayout>(R.id.hot_filter2).visibility = View.INVISIBLE
                filterView.findViewById<FrameLayout>(R.id.hot_fab2).visibility = View.VISIBLE
            }

            // Choosing a different order highlights that item, stores its number in filterOrder
            // through selectFilterItem and resets NewHotQuestionsActivity.orderType to 0. It then
            // calls NewHotQuestionsActivity.resetFirst() and reports "0" through onPageChanged.
            // Picking the current order skips all of that. Either way the panel is then closed by
            // clicking the back button in code, which also clears isFilterVisible.
            questionFirstView.findViewById<FilterCustomItem>(R.id.hot_recent_order2).setOnClickListener {
                if (filterOrder != 0) {
                    val viewRecent = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_recent_order2)
                    selectFilterItem(viewRecent, 0)
                    "$filterOrder"

                    val viewCount = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_view_count_order2)
                    deselectFilterItem(viewCount)

                    val viewLike = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_like_count_order2)
                    deselectFilterItem(viewLike)

                    NewHotQuestionsActivity.orderType = 0
                    NewHotQuestionsActivity.resetFirst()

                    stateCallback.onPageChanged("${NewHotQuestionsActivity.orderType}")
                }

                filterView.findViewById<LinearLayout>(R.id.hot_back_btn2).performClick()
            }

            // Same steps as the recent item, for order 1. orderType is again set to 0, so the page
            // value sent is "0" here too.
            questionFirstView.findViewById<FilterCustomItem>(R.id.hot_view_count_order2).setOnClickListener {
                if (filterOrder != 1) {
                    val viewCount = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_view_count_order2)
                    selectFilterItem(viewCount, 1)

                    "$filterOrder"

                    val viewRecent = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_recent_order2)
                    deselectFilterItem(viewRecent)

                    val viewLike = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_like_count_order2)
                    deselectFilterItem(viewLike)

                    NewHotQuestionsActivity.orderType = 0
                    NewHotQuestionsActivity.resetFirst()

                    stateCallback.onPageChanged("${NewHotQuestionsActivity.orderType}")
                }

                filterView.findViewById<LinearLayout>(R.id.hot_back_btn2).performClick()
            }

            // Same steps for order 2. The back-button click is made in both branches, which gives
            // the same result as the other two items.
            questionFirstView.findViewById<FilterCustomItem>(R.id.hot_like_count_order2).setOnClickListener {
                if (filterOrder != 2) {
                    val viewLike = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_like_count_order2)
                    selectFilterItem(viewLike, 2)

                    "$filterOrder"

                    val viewRecent = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_recent_order2)
                    deselectFilterItem(viewRecent)

                    val viewCount = questionFirstView.findViewById<FilterCustomItem>(R.id.hot_view_count_order2)
                    deselectFilterItem(viewCount)

                    NewHotQuestionsActivity.orderType = 0
                    NewHotQuestionsActivity.resetFirst()

                    stateCallback.onPageChanged("${NewHotQuestionsActivity.orderType}")

                    filterView.findViewById<LinearLayout>(R.id.hot_back_btn2).performClick()
                } else {
                    filterView.findViewById<LinearLayout>(R.id.hot_back_btn2).performClick()
                }
            }

            return holder
        }

        // Plain question rows use the same layout as the first one but hide the fab, so only the
        // first row offers a way to open the filter panel.
        val inflater = LayoutInflater.from(parent!!.context)
        val questionView = inflater.inflate(R.layout.view_new_hot_item, null)

        val holder = AdoptedQuestionViewHolder(questionView)

        val hotFabBtn = questionView.findViewById<FrameLayout>(R.id.hot_fab2)
        hotFabBtn.visibility = View.INVISIBLE

        return holder
    }

    /**
     * Gives a FilterCustomItem its selected background, checked icon and selected text color, and
     * stores order in the shared filterOrder, so selecting an item is also how the current sort is
     * recorded. The view must contain filter_root, filter_check_img and filter_text.
     */
    fun selectFilterItem(v: View, order: Int) {
        val rootView = v.findViewById<LinearLayout>(R.id.filter_root)
        rootView.setBackgroundResource(R.drawable.bg_filter_item_selected)

        val checkImgView = v.findViewById<ImageView>(R.id.filter_check_img)
        checkImgView.setImageResource(R.drawable.ic_filter_checked)

        val filterTextView = v.findViewById<TextView>(R.id.filter_text)
        filterTextView.setTextColor(Color.parseColor(selectedColor))

        NewHotQuestionAdapter.filterOrder = order
    }

    /**
     * Reverses the styling of selectFilterItem and leaves filterOrder unchanged. Callers therefore
     * select one item and deselect the other two.
     */
    fun deselectFilterItem(v: View) {
        val rootView = v.findViewById<LinearLayout>(R.id.filter_root)
        rootView.setBackgroundResource(R.drawable.bg_filter_item_unselected)

        val checkImgView = v.findViewById<ImageView>(R.id.filter_check_img)
        checkImgView.setImageResource(R.drawable.ic_filter_unchecked)

        val filterTextView = v.findViewById<TextView>(R.id.filter_text)
        filterTextView.setTextColor(Color.parseColor(normalColor))
    }

    /**
     * One row per question plus the header and the recommend row: 0 questions give 2 rows, and 10
     * give 12.
     */
    override fun getItemCount(): Int {
        return main!!.questions.size + 2
    }

    /**
     * Fills only question rows; header and recommend holders pass through untouched. Each bind
     * restyles the filter items from filterOrder and maps the position to a list index. It then
     * fills the row from that question, sets a tap to open its detail and may request the next
     * page.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdoptedQuestionViewHolder) {

            when (NewHotQuestionAdapter.filterOrder) {
                0 -> {
                    val viewRecent = holder.itemView.findViewById<FilterCustomItem>(R.id.hot_recent_order2)
                    selectFilterItem(viewRecent, 0)

                    val viewCount = holder.itemView.findViewById<FilterCustomItem>(R.id.hot_view_count_order2)
                    deselectFilterItem(viewCount)

                    val viewLike = holder.itemView.findViewById<FilterCustomItem>(R.id.hot_like_count_order2)
                    deselectFilterItem(viewLike)
                }

                1 -> {
                    val viewCount = holder.itemView.findViewById<FilterCustomItem>(R.id.hot_view_count_order2)
                    selectFilterItem(viewCount, 1)

                    val viewRecent = holder.itemView.findViewById<FilterCustomItem>(R.id.hot_recent_order2)
                    deselectFilterItem(viewRecent)

                    val viewLike = holder.itemView.findViewById<FilterCustomItem>(R.id.hot_like_count_order2)
                    deselectFilterItem(viewLike)
                }

                2 -> {
                    val viewLike = holder.itemView.findViewById<FilterCustomItem>(R.id.hot_like_count_order2)
                    selectFilterItem(viewLike, 2)

                    val viewCount = holder.itemView.findViewById<FilterCustomItem>(R.id.hot_view_count_order2)
                    deselectFilterItem(viewCount)

                    val viewRecent = holder.itemView.findViewById<FilterCustomItem>(R.id.hot_recent_order2)
                    deselectFilterItem(viewRecent)
                }
            }


            // 들어오는 array index
            var adoptedQuestionPosition = position - 1
            // Rows after the recommend row at position 4 sit two positions past their list index
            // instead of one. With 10 questions, position 3 maps to index 2 and position 5 to
            // index 3. With fewer than 5 questions the recommend row is last, so position - 1 is
            // enough: 3 questions map positions 1–3 to indexes 0–2.
            if (position > 3 && questions.size >= 5) adoptedQuestionPosition = position - 2

            "$adoptedQuestionPosition"
            "$position"

            val question = questions[adoptedQuestionPosition]

            // Only the first question's row carries the working filter panel, so its visibility
            // follows isFilterVisible there alone.
            if (adoptedQuestionPosition == 0) {
                if (NewHotQuestionAdapter.isFilterVisible) {
                    holder.itemView.findViewById<LinearLayout>(R.id.hot_filter2).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.hot_filter2).visibility = View.INVISIBLE
                }
            }

            // Index 2 is the third question, and its bottom divider is hidden. With 5 or more
            // questions, its row sits right above the recommend row at position 4.
            if (adoptedQuestionPosition == 2) {
                holder.itemView.findViewById<View>(R.id.last_divider).visibility = View.GONE
            } else {
                holder.itemView.findViewById<View>(R.id.last_divider).visibility = View.VISIBLE
            }

            holder.itemView.findViewById<TextView>(R.id.tv_hot_adopted_item_date)
                .text = WenwoUtil.getRelativeTime(question.writtenDateTime)
            holder.itemView.findViewById<TextView>(R.id.tv_hot_adopted_item_title).text = question.questionTitle
            holder.itemView.findViewById<WenwoUrlTextView>(R.id.tv_hot_adopted_item_answer).text =
                question.answerContent

            // Profile images load through Glide with MainActivity.resizedImageSuffix and the
            // ImageView width from DeviceInfoUtil appended to the URL, then get a circle crop. A
            // null URL falls back to the default profile drawable.
            if (question.profileImage != null) {
                GlideApp.with(holder.itemView.context)
                    .load(question.profileImage + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(
                        holder.itemView.findViewById<ImageView>(R.id.iv_hot_adopted_item_profile)
                    ).toString())
                    .transform(CircleCrop())
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_hot_adopted_item_profile))
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_hot_adopted_item_profile)
                    .setImageResource(R.drawable.img_profile_default)
            }

            // An empty location name hides both the location icon and the text; otherwise both
            // show, with the name as the text.
            val location = RealmHelper.getLocationName(question.si, question.gu, question.dong)
            if (location.isEmpty()) {
                holder.itemView.findViewById<ImageView>(R.id.adopted_location_icon).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_hot_adopted_item_location).visibility = View.GONE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.adopted_location_icon).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_hot_adopted_item_location).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_hot_adopted_item_location).text = location
            }

            holder.itemView.findViewById<TextView>(R.id.adopted_dir)
                .text = WenwoUtil.getCategoryTitle(question.directory, holder.itemView.context)
            holder.itemView.findViewById<ImageView>(R.id.adopted_dir_icon)
                .setImageResource(WenwoUtil.getCategoryMarkerRes(question.directory))

            holder.itemView.findViewById<TextView>(R.id.title_hot_adopted_item_level)
                .text = "Lv.${question.level}"

            // A non-null position shows the rank label in the fixed color #ef4354, with text from
            // WenwoUtil.getOptionLabel; a null position hides the label.
            if (question.position != null) {
                holder.itemView.findViewById<CustomLabel>(R.id.title_hot_adopted_item_rank).visibility = View.VISIBLE
                holder.itemView.findViewById<CustomLabel>(R.id.title_hot_adopted_item_rank)
                    .setLabel("#ef4354", WenwoUtil.getOptionLabel(WenwoApplication.context, question.position))
            } else {
                holder.itemView.findViewById<CustomLabel>(R.id.title_hot_adopted_item_rank).visibility = View.GONE
            }

            // Only the first entry of user_title is shown, using its own color and title; an empty
            // list hides the label.
            if (question.user_title.isNotEmpty()) {
                holder.itemView.findViewById<CustomLabel>(R.id.title_hot_adopted_item_title).visibility = View.VISIBLE

                val userTitleObj = question.user_title[0]
                holder.itemView.findViewById<CustomLabel>(R.id.title_hot_adopted_item_title)
                    .setLabel(userTitleObj.color, userTitleObj.title)
            } else {
                holder.itemView.findViewById<CustomLabel>(R.id.title_hot_adopted_item_title).visibility = View.GONE
            }

            holder.itemView.findViewById<TextView>(R.id.hot_adopted_answer_count).text = question.answerCount

            holder.itemView.findViewById<TextView>(R.id.hot_adopted_view_count).text = question.viewCount

            // A new AdoptImgAdapter is created on every bind with this row's index, so tapping an
            // image opens the same question as tapping the row. A null or empty image list hides
            // the strip.
            if (question.images != null && !question.images.isEmpty()) {
                holder.itemView.findViewById<RecyclerView>(R.id.adopt_img_recyclerView).visibility = View.VISIBLE

                val imgLayoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                val imgRecyclerView = holder.itemView.findViewById<RecyclerView>(R.id.adopt_img_recyclerView)
                imgRecyclerView.layoutManager = imgLayoutManager

                val adoptImgAdapter =
                    AdoptImgAdapter(holder.itemView.context, question.images, adoptedQuestionPosition)
                imgRecyclerView.adapter = adoptImgAdapter
            } else {
                holder.itemView.findViewById<RecyclerView>(R.id.adopt_img_recyclerView).visibility = View.GONE
            }

            // Captures the index computed for this bind, and a later bind replaces the listener.
            // Exceptions from building or starting the intent are only logged.
            holder.itemView.setOnClickListener {
                selectedPosition = adoptedQuestionPosition

                try {
                    val clickPosition = adoptedQuestionPosition

                    val i = Intent(holder.itemView.context, QuestionDetailActivity::class.java)
                    i.putExtra("id", questions[clickPosition].questionIdNum)
                    i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    holder.itemView.context.startActivity(i)
                } catch (e: Exception) {
                    Timber.d(e)
                }
            }


            // Requests the next page when the list is almost fully shown
            if (adoptedQuestionPosition == this.main!!.questions.size - 2 &&
                (this.main!!.questions.size != pageRequestedSize || NewHotQuestionsActivity.orderType == 0)) {
                // orderType also serves as the page counter: it is increased and sent as a string.
                // Example with 10 questions and orderType 0: binding index 8 sets
                // pageRequestedSize to 10, sets orderType to 1 and sends "1". Binding index 8
                // again while the size stays 10 sends nothing. After a filter change resets
                // orderType to 0, the request fires again even at the same size. With one
                // question, size - 2 is -1, so no request is made.
                pageRequestedSize = this.main!!.questions.size
                NewHotQuestionsActivity.orderType++

                NewHotQuestionsActivity.orderType
                stateCallback.onPageChanged(NewHotQuestionsActivity.orderType.toString())

                "adoptedQuestionPosition : $adoptedQuestionPosition"
            }
        }
    }

    /**
     * Holder for both question row types. Each bind looks up its views through
     * itemView.findViewById.
     */
    inner class AdoptedQuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Horizontal image strip for one question row. As an inner class it reads the outer questions
     * list, and position is that question's list index, used only when an image is tapped.
     */
    inner class AdoptImgAdapter(
        private val context: Context,
        private val images: List<String>,
        private val position: Int
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent!!.context)
            val adoptImgView = inflater.inflate(R.layout.view_adopt_img_item, null)

            val holder = AdoptImgViewHolder(adoptImgView)

            // Tapping any image opens the detail screen of the question at position, with the same
            // extra and flag as a row tap.
            adoptImgView.setOnClickListener {
                try {
                    val i = Intent(adoptImgView.context, QuestionDetailActivity::class.java)
                    i.putExtra("id", questions[position].questionIdNum)
                    i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    adoptImgView.context.startActivity(i)
                } catch (e: Exception) {
                    Timber.d(e)
                }
            }

            return holder
        }

        /**
         * Each image URL gets the same resize suffix and view width as the profile image. The
         * holder is an AdoptImgViewHolder, since this adapter's onCreateViewHolder creates no
         * other kind.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
            val adoptImgHolder = holder as AdoptImgViewHolder?

            GlideApp.with(context).load(
                images[index] + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(
                    adoptImgHolder!!.itemView.findViewById<ImageView>(R.id.adopt_img)
                ).toString()
            )
                .into(adoptImgHolder.itemView.findViewById<ImageView>(R.id.adopt_img))
        }

        /**
         * One cell per URL in images.
         */
        override fun getItemCount(): Int {
            return images.size
        }
    }

    inner class AdoptImgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Receives NewHotQuestionsActivity.orderType as a string: "0" after a new sort order is
     * picked, and the increased value when the second-to-last question is bound.
     */
    interface AdapterStateCallback {
        fun onPageChanged(page: String)
    }
}
