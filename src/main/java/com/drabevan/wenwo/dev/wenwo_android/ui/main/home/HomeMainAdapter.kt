/*
 * Drives the home screen list as one RecyclerView adapter with a fixed row layout: a banner slider
 * at row 0, a horizontal hot-question strip at row 1, an event strip at row 2, sort buttons at row
 * 3, a recommended-contents strip at row 7 and unanswered-question cards in every other row.
 * getItemViewType and getItemCount derive that layout from mainData.questions, and
 * onBindViewHolder maps adapter positions back to question indexes. Paging state lives in the
 * companion object, so all instances share it. Binding the third-from-last question asks
 * NewHomeFragment.loadMain for the next page, and the sort buttons restart from page 0. While
 * attached, the adapter is registered on the Otto bus, so like and view counts for an opened
 * content item flow back into the recommended strip.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.crashlytics.android.Crashlytics
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.SliderTypes.DefaultSliderView
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.Banner
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsDetailResult
import com.drabevan.wenwo.dev.wenwo_android.http.models.DetailQuestion
import com.drabevan.wenwo.dev.wenwo_android.http.models.Main
import com.drabevan.wenwo.dev.wenwo_android.http.models.NotAdoptQuestion
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.BannerClickRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.WenwoUrlTextView
import com.drabevan.wenwo.dev.wenwo_android.ui.detail.QuestionDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.WebViewActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.HotQuestionAdapter2
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.discover.TrailMapActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.event.EventActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.event.EventAdapter
import com.drabevan.wenwo.dev.wenwo_android.ui.main.hotquestions.NewHotQuestionItemDecoration
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.Utils
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.squareup.otto.Subscribe
import timber.log.Timber

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * Needs a non-null mainData at construction, because init reads mainData!!.contents.
 * newHomeFragment receives every page-load call made by this adapter.
 */
class HomeMainAdapter(newHomeFragment: NewHomeFragment, var mainData: Main?,var activity: MainActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Appends the next page's questions and banners to the lists the adapter already holds. No
     * notify call is made here, so new rows appear only once the RecyclerView is notified.
     */
    fun addMainData(datas: Main) {
        this.mainData!!.questions.addAll(datas.questions)
        this.mainData!!.banners.addAll(datas.banners)
    }

    /**
     * Empties both lists and sets loadRequestedSize back to -1, so the next bind that reaches the
     * paging threshold can request again even if the list regrows to a size already requested.
     * pageIndex is left as it is.
     */
    fun clearMainData() {
        this.mainData!!.questions.clear()
        this.mainData!!.banners.clear()
        loadRequestedSize = -1
    }

    private var fragment: NewHomeFragment
    private var initialized: Boolean = false
    /**
     * Set only when the hot-question row is created, like the hot fields below it. Reading any of
     * them before that throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var bannerViewHolder: BannerViewHolder
    lateinit var hotQuestionAdapter: HotQuestionAdapter2
    lateinit var hotLinearLayoutManager: LinearLayoutManager
    lateinit var hotQuestionViewHolder: HotQuestionViewHolder
    /**
     * Index within mainData.contents of the recommended item last tapped. The click listener in
     * init writes it and receiveData reads it.
     */
    private var currentPosition: Int = 0
    lateinit var recommendContentsViewHolder: RecommendContentsAdapter.RecommendContentsViewHolder
    lateinit var recommendLinearLayoutManager: LinearLayoutManager
    /**
     * Built once in init and attached again whenever the recommended row is recreated, so its data
     * and item state outlive individual row views.
     */
    private var recommendContentsAdapter: RecommendContentsAdapter

    lateinit var recommendContentsView: View

    companion object {
        /**
         * Companion fields are shared by every adapter instance and outlive it. When hotHidden or
         * eventHidden is true, row 1 or row 2 falls through the later checks in getItemViewType
         * and becomes a question card.
         */
        private var hotHidden: Boolean = false
        private var eventHidden: Boolean = false
        /**
         * Last page number passed to loadMain. It is incremented before each further request and
         * set back to 0 by resetPageIndex or a sort change.
         */
        private var pageIndex: Int = 0
        /**
         * Question count at the time of the last page request, or -1 when there has been none. It
         * stops repeated binds of the same threshold row from sending the same request twice.
         */
        private var loadRequestedSize: Int = -1
        /**
         * Unlike clearMainData, this also puts pageIndex back to 0, so the next request starts
         * paging over from page 1.
         */
        fun resetPageIndex() {
            pageIndex = 0
            loadRequestedSize = -1
        }

        private var bannerViewType: Int = 0
        /**
         * Width suffix for question thumbnails, where "0" means not measured yet. The first bound
         * thumbnail fixes the width for every later load in every instance.
         */
        private var imageSize = "0"

        /**
         * View type ids returned by getItemViewType according to position, alongside 0 for the
         * banner above.
         */
        private var hotViewType = 1
        private var eventViewType = 2
        private var recommendViewType = 3
        private var questionFilterViewType = 4
        private var notAdoptedViewType = 5

        /**
         * Colours a sort button as selected; unhighlightOrderButton below gives it the idle
         * colours.
         */
        fun highlightOrderButton(cd: CardView, tv: TextView) {
            cd.setCardBackgroundColor(Color.parseColor("#5274e2"))
            tv.setTextColor(Color.parseColor("#ffffff"))
        }

        fun unhighlightOrderButton(cd: CardView, tv: TextView) {
            cd.setCardBackgroundColor(Color.parseColor("#ebebed"))
            tv.setTextColor(Color.parseColor("#adadad"))
        }
    }

    /**
     * Subscribes this adapter on the Otto bus only while attached; onDetachedFromRecyclerView
     * unsubscribes it, so a detached adapter stops reacting to content updates.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        BusProvider.getInstance().register(this)
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        BusProvider.getInstance().unregister(this)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * The checks run in order, so position 0 is always the banner and position 7 the recommended
     * strip unless it is hidden row 1 or 2. For example, position 3 gives the sort row, and
     * positions 4 to 6 and 8 onward give question cards.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) bannerViewType else if (position == 1 && !hotHidden) hotViewType else if (position == 2 && !eventHidden) eventViewType else if (position == 7) recommendViewType else if (position == 3) questionFilterViewType else notAdoptedViewType
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Glide.with(View) resolves the request manager of the view's host Fragment or Activity.
        // Pausing here therefore pauses every request of that manager, not only this row's, until
        // some row is attached again.
        Glide.with(holder!!.itemView).pauseRequests()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        Glide.with(holder!!.itemView).resumeRequests()
    }

    /**
     * Receives counts posted for a content item and copies the like state, like count, comment
     * count and a formatted view count into mainData.contents at currentPosition. It then redraws
     * that one item in the recommended strip.
     */
    @Subscribe
    fun receiveData(contentsData: ContentsDetailResult) {
        // Skips the update when currentPosition no longer fits the list, for example position 5
        // with only 3 items.
        if (mainData!!.contents.size > currentPosition) {
            mainData!!.contents[currentPosition].apply {
                isLike = contentsData.isLike
                likeCount = contentsData.likeCount
                commentCount = contentsData.commentCount
                viewCount = Utils.formatCount(contentsData.viewCount.toInt())
            }
        }
        if (recommendContentsAdapter != null) recommendContentsAdapter.notifyItemChanged(currentPosition)
    }

    lateinit var eventView: View
    lateinit var bannerView: View
    lateinit var hotView: View
    lateinit var questionView: View
    /**
     * Each branch inflates one kind of row. The banner, hot and recommended branches also store
     * their holder and views in the adapter's lateinit fields.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == bannerViewType) {
            bannerView = LayoutInflater.from(parent!!.context).inflate(R.layout.view_home_slider, parent, false)
            bannerViewHolder = BannerViewHolder(bannerView)
            return bannerViewHolder
        } else if (viewType == hotViewType) {
            hotView = LayoutInflater.from(parent!!.context).inflate(R.layout.item_home_first_list, parent, false)
            hotQuestionViewHolder = HotQuestionViewHolder(hotView)

            // The hot strip gets its own horizontal layout manager and a HotQuestionAdapter2 over
            // the same mainData, with a pager indicator that follows its scroll.
            hotLinearLayoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            hotQuestionAdapter = HotQuestionAdapter2("HOME", mainData)
            recyclerView = hotView.findViewById(R.id.home_first_recyclerView)
            recyclerView.layoutManager = hotLinearLayoutManager
            recyclerView.addItemDecoration(NewHotQuestionItemDecoration())
            recyclerView.adapter = hotQuestionAdapter
            val indicator: ScrollingPagerIndicator = hotView.findViewById(R.id.firstIndicator)
            indicator.attachToRecyclerView(hotView.findViewById(R.id.home_first_recyclerView))

            // Limits a fling to one item. A negative horizontal velocity targets the item before
            // the centred one and any other velocity the item after, clamped to the list. For
            // example, from item 0 a leftward fling gives -1, clamped to 0; from item 4 of 5 a
            // rightward fling gives 5, clamped to 4.
            val snapHelper = object : LinearSnapHelper() {
                override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
                    val centerView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
                    val position = layoutManager.getPosition(centerView)
                    var targetPosition = -1
                    if (layoutManager.canScrollHorizontally()) {
                        if (velocityX < 0) {
                            targetPosition = position - 1
                        } else {
                            targetPosition = position + 1
                        }
                    }
                    val firstItem = 0
                    val lastItem = layoutManager.itemCount - 1
                    targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem))
                    return targetPosition
                }
            }
            snapHelper.attachToRecyclerView(recyclerView)
            return hotQuestionViewHolder
        } else if (viewType == eventViewType) {
            // The event strip lists mainData.activities, and its more button opens EventActivity
            // from the parent's context.
            eventView = LayoutInflater.from(parent!!.context).inflate(R.layout.item_home_event_list, null)
            val viewHolder = EventViewHolder(eventView)

            val eventLayoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            val eventAdapter = EventAdapter(mainData!!.activities)
            eventView.findViewById<LinearLayout>(R.id.more_event_btn).setOnClickListener {
                val intent = Intent(parent.context, EventActivity::class.java)
                parent.context.startActivity(intent)
            }
            eventView.findViewById<RecyclerView>(R.id.home_event_recyclerView).layoutManager = eventLayoutManager
            eventView.findViewById<RecyclerView>(R.id.home_event_recyclerView).adapter = eventAdapter
            return viewHolder
        } else if (viewType == recommendViewType) {
            // Reuses the single recommendContentsAdapter built in init. The more button switches
            // the MainActivity tab to index 1.
            recommendContentsView = LayoutInflater.from(parent!!.context).inflate(R.layout.view_item_recommend_thum_list, null)
            recommendLinearLayoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            recommendContentsView.findViewById<RecyclerView>(R.id.recommend_contents_recyclerView).layoutManager = recommendLinearLayoutManager
            recommendContentsView.findViewById<RecyclerView>(R.id.recommend_contents_recyclerView).addItemDecoration(RecommendContentsItemDecoration())
            recommendContentsView.findViewById<RecyclerView>(R.id.recommend_contents_recyclerView).adapter = recommendContentsAdapter
            recommendContentsViewHolder = RecommendContentsAdapter.RecommendContentsViewHolder(recommendContentsView)
            recommendContentsView.findViewById<LinearLayout>(R.id.contents_more_btn).setOnClickListener {
                activity.selectTab(1)
            }
            return recommendContentsViewHolder
        } else if (viewType == questionFilterViewType) {
            val questionFirstView = LayoutInflater.from(parent!!.context)
                    .inflate(R.layout.item_question_filter, parent, false)
            // Each sort button highlights itself, greys the other and reloads: the recent button
            // passes 0 and the reply button passes 1. Here `it` is the clicked card, and
            // findViewById on a view also matches the view itself, so the first argument is that
            // card.
            questionFirstView.findViewById<CardView>(R.id.question_recent_order).setOnClickListener {
                highlightOrderButton(it.findViewById(R.id.question_recent_order), it.findViewById(R.id.question_recent_order_text))
                unhighlightOrderButton(questionFirstView.findViewById(R.id.question_reply_order), questionFirstView.findViewById(R.id.question_reply_order_text))
                refreshQuestionOrder(0)
            }
            questionFirstView.findViewById<CardView>(R.id.question_reply_order).setOnClickListener {
                highlightOrderButton(it.findViewById(R.id.question_reply_order), it.findViewById(R.id.question_reply_order_text))
                unhighlightOrderButton(questionFirstView.findViewById(R.id.question_recent_order), questionFirstView.findViewById(R.id.question_recent_order_text))
                refreshQuestionOrder(1)
            }
            val viewHolder = QuestionFilterViewHolder(questionFirstView)
            return viewHolder
        } else {
            questionView = LayoutInflater.from(parent!!.context).inflate(R.layout.item_not_adopted_question, null)
            return NotAdoptedQuestionViewHolder(questionView)
        }
    }

    /**
     * Stores the sort order in NewHomeFragment.order and restarts paging at page 0 before loading.
     */
    fun refreshQuestionOrder(i: Int) {
        NewHomeFragment.order = i
        pageIndex = 0
        loadRequestedSize = -1
        fragment.loadMain(NewHomeFragment.order, pageIndex)
    }

    /**
     * For example, 2 questions give 6 rows, 0 to 5, with no recommended row. 10 questions give 15
     * rows, with the recommended strip at 7 and question index 9 at row 14.
     */
    override fun getItemCount(): Int {
        // rows 0-3, the questions, and the recommended row 7 once three questions fill rows 4-6
        return mainData!!.questions.size + if (mainData!!.questions.size < 3) 4 else 5
    }

    /**
     * Index of the question card last tapped, set in that card's click listener.
     */
    var questionPosition = 0
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerViewHolder) {
            // Banner rows rebuild their slider on every bind from the current banners list.
            holder.bindBanners((mainData!!.banners))
        } else if (holder is NotAdoptedQuestionViewHolder) {
            // Rows 0-3 and 7 are not questions, so shift the adapter position to a list index
            val questionIndex = if (position < 8) position - 4 else position - 5
            "$position".log()
            // The listener is replaced on each bind and captures this bind's questionIndex, so a
            // recycled holder always opens the question it currently shows.
            holder.itemView.setOnClickListener { _ ->
                questionPosition = questionIndex
                try {
                    val intent = Intent(WenwoApplication.context, QuestionDetailActivity::class.java)
                    intent.putExtra("id", mainData!!.questions[questionIndex].questionIdNum)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Assigning flags replaces the NEW_TASK flag added on the line above, so the
                    // intent carries only SINGLE_TOP. It is started from the row's own context
                    // rather than the application context used to build it.
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    holder.itemView.context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Crashlytics.logException(e)
                }
            }
            holder.itemView.findViewById<TextView>(R.id.tv_not_adopted_item_date).text = WenwoUtil
                    .getRelativeTime(mainData!!.questions[questionIndex].writtenDateTime)

            mainData!!.questions[questionIndex].writtenDateTime.toString().log()
            WenwoUtil.getRelativeTime(mainData!!.questions[questionIndex].writtenDateTime).toString().log()

            // With images, the small thumbnail shows "+N" for N images and loads the first image
            // with the resize suffix and the cached width; for example, 3 images show "+3".
            if (mainData!!.questions[questionIndex].images.size != 0) {
                holder.itemView.findViewById<LinearLayout>(R.id.not_adopted_question_img_root).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.img_count_tv).text = "+${mainData!!.questions[questionIndex].images.size}"
                // The width is measured only once and then shared, so every thumbnail load uses
                // the first measured size.
                if (imageSize == "0") {
                    imageSize = DeviceInfoUtil.initWidthForView(holder.itemView.findViewById(R.id.not_adopted_question_img)).toString()
                }
                GlideApp.with(holder.itemView.context).load(mainData!!.questions[questionIndex].images[0] + MainActivity.resizedImageSuffix + imageSize).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions().crossFade()).into(holder.itemView.findViewById(R.id.not_adopted_question_img))
            } else {
                // Rows are recycled, so each branch sets visibility explicitly. Otherwise, a row
                // without images could keep a thumbnail from the question it showed before.
                holder.itemView.findViewById<LinearLayout>(R.id.not_adopted_question_img_root).visibility = View.GONE
            }

            // Builds the place name from the question's si, gu and dong through RealmHelper. A
            // null or empty result hides both the pin icon and the text.
            val detailLocation: String? = RealmHelper.getLocationName(mainData!!.questions[questionIndex].si,
                    mainData!!.questions[questionIndex].gu,
                    mainData!!.questions[questionIndex].dong)
            if (TextUtils.isEmpty(detailLocation)) {
                holder.itemView.findViewById<ImageView>(R.id.location_icon).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_not_adopted_item_location).visibility = View.GONE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.location_icon).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_not_adopted_item_location).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_not_adopted_item_location).text = detailLocation
            }

            val contents: String? = mainData!!.questions[questionIndex].questionContent
            val title: String? = mainData!!.questions[questionIndex].questionTitle

            // Null, empty or blank content hides the whole content block. With real content, the
            // block is shown and the big-image frame is hidden, leaving the small thumbnail as the
            // only image.
            if (contents != null && contents.trim().isNotEmpty()) {
                holder.itemView.findViewById<LinearLayout>(R.id.tv_not_adopted_question_content_linear).visibility = View.VISIBLE
                if (contents.trim().isEmpty()) {
                    if (mainData!!.questions[questionIndex].images.size != 0) {
                        holder.itemView.findViewById<FrameLayout>(R.id.not_adopted_question_big_img_root).visibility = View.VISIBLE
                        if (mainData!!.questions[questionIndex].images.size != 0) {
                            holder.itemView.findViewById<TextView>(R.id.big_img_count_tv).text = "${mainData!!.questions[questionIndex].images.size}"
                            GlideApp.with(holder.itemView.context).load(mainData!!.questions[questionIndex].images[0] + MainActivity.imageSuffix).diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transition(DrawableTransitionOptions().crossFade()).into(holder.itemView.findViewById(R.id.not_adopted_question_big_img))
                        }
                    } else {
                        holder.itemView.findViewById<FrameLayout>(R.id.not_adopted_question_big_img_root).visibility = View.GONE
                    }
                } else {
                    holder.itemView.findViewById<FrameLayout>(R.id.not_adopted_question_big_img_root).visibility = View.GONE
                }
                val wenwoUrlTextView: WenwoUrlTextView = holder.itemView.findViewById(R.id.tv_not_adopted_question_content)
                wenwoUrlTextView.text = contents
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.tv_not_adopted_question_content_linear).visibility = View.GONE
            }

            // Title, answer and view counts, category title and category marker are set on every
            // bind, whatever the branches above chose.
            holder.itemView.findViewById<TextView>(R.id.tv_not_adopted_item_title).text = title
            holder.itemView.findViewById<TextView>(R.id.answer_count_tv).text = mainData!!.questions[questionIndex].answerCount
            holder.itemView.findViewById<TextView>(R.id.view_cnt_tv).text = mainData!!.questions[questionIndex].viewCount
            holder.itemView.findViewById<TextView>(R.id.dir).text = WenwoUtil.getCategoryTitle(mainData!!.questions[questionIndex].directory, holder.itemView.context)
            holder.itemView.findViewById<ImageView>(R.id.dir_icon).setImageResource(WenwoUtil.getCategoryMarkerRes(mainData!!.questions[questionIndex].directory))
            // Binding the third-from-last question requests the next page once per list size. For
            // example, with 10 questions, index 7 (row 12) sets loadRequestedSize to 10 and loads
            // the next page; rebinding index 7 sends nothing until the size changes. Lists shorter
            // than 3 never reach the threshold.
            if (questionIndex == mainData!!.questions.size - 3 && loadRequestedSize != mainData!!.questions.size) {
                loadRequestedSize = mainData!!.questions.size
                "questionPosition : $questionIndex 통신".log()
                // The prefix increment stores the new page number before the call, so pageIndex
                // always names the last page requested.
                fragment.loadMain(NewHomeFragment.order, ++pageIndex)
                "PAGE : $pageIndex".log()
            }
        }
    }

    @Subscribe
    fun receiveQuestionData(questionData: DetailQuestion) {
    }

    /**
     * Stores the fragment and creates the recommended-contents adapter over mainData.contents. Its
     * click listener records the tapped position, so a later receiveData updates that item.
     */
    init {
        fragment = newHomeFragment
        initialized = true
        recommendContentsAdapter = RecommendContentsAdapter("HOME", mainData!!.contents, activity,
                object : RecommendContentsAdapter.OnRecommendContentsItemClickListener {
                    override fun onItemClick(view: View, position: Int, data: Contents) {
                        super.onItemClick(view, position, data)
                        currentPosition = position
                    }
                })
    }

    /**
     * Declared inner so slider clicks can reach the adapter's activity for tab switching.
     */
    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), BaseSliderView.OnSliderClickListener {
        override fun onSliderClick(slider: BaseSliderView?) {
            // Each slider carries its Banner in its bundle under "data", put there by bindBanners.
            // The click is reported with BannerClickRequest before any navigation.
            val data = slider!!.bundle.getParcelable<Banner>("data")
            val type = data.type
            val option0 = data.option0
            val option1 = data.option1
            BannerClickRequest().send(data.banner_id_num.toString())
            var intent: Intent? = null
            // Dispatches on banner type. Types 1 and 3 open WebViewActivity on option0, 4 opens a
            // question by option0, and 5 also passes option1 as "aid". Type 6 opens content
            // option0, and 7 switches to tab 3 and opens event option0. Any other type only
            // reports the click.
            when (type) {
                1 -> {
                    intent = Intent(itemView.context, WebViewActivity::class.java)
                    intent.putExtra("url", data.option0)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    itemView.context.startActivity(intent)
                }
                2 -> {
                    // Type 2 opens EventActivity only when option0 is "3" and option1 is "2".
                    // Every other combination, option1 "8" included, opens TrailMapActivity.
                    if (option0 == "3") {
                        if (option1 == "2") {
                            intent = Intent(itemView.context, EventActivity::class.java)
                        } else if (option1 == "8") {
                            intent = Intent(itemView.context, TrailMapActivity::class.java)
                        } else {
                            intent = Intent(itemView.context, TrailMapActivity::class.java)
                        }
                    } else {
                        intent = Intent(itemView.context, TrailMapActivity::class.java)
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    itemView.context.startActivity(intent)
                }
                4 -> {
                    intent = Intent(itemView.context, QuestionDetailActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("id", data.option0)
                    itemView.context.startActivity(intent)
                }
                5 -> {
                    intent = Intent(itemView.context, QuestionDetailActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("id", data.option0)
                    intent.putExtra("aid", data.option1)
                    itemView.context.startActivity(intent)
                }
                7 -> {
                    activity.selectTab(3)
                    intent = Intent(itemView.context, EventActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("eid", data.option0)
                    itemView.context.startActivity(intent)
                }
                6 -> {
                    intent = Intent(itemView.context, ContentsDetailActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("cid", data.option0)
                    itemView.context.startActivity(intent)
                }
                3 -> {
                    intent = Intent(itemView.context, WebViewActivity::class.java)
                    intent.putExtra("url", data.option0)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    itemView.context.startActivity(intent)
                }
            }

        }

        /**
         * Removes existing sliders first so repeated binds do not stack duplicates. It then adds
         * one fit-scaled slider per banner, with the banner stored in its bundle for
         * onSliderClick.
         */
        fun bindBanners(banners: List<Banner>) {
            itemView.findViewById<SliderLayout>(R.id.sliderLayout).removeAllSliders()
            for (banner in banners) {
                val defaultSliderView = DefaultSliderView(activity!!.baseContext)
                defaultSliderView.image(banner.img)
                        .setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this)
                defaultSliderView.bundle(Bundle())
                defaultSliderView.bundle.putParcelable("data", banner)
                itemView.findViewById<SliderLayout>(R.id.sliderLayout).addSlider(defaultSliderView)
            }
        }
    }

    /**
     * These three plain holders are set up entirely in onCreateViewHolder, and onBindViewHolder
     * leaves them unchanged.
     */
    class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HotQuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class QuestionFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Holds no view references, so onBindViewHolder looks up each child view by id on every bind.
     */
    inner class NotAdoptedQuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

/**
 * Debug logging shorthand through Timber, used for positions, dates and paging.
 */
private fun String.log() {
    Timber.d(this)
}
