/*
 * Shows a paged list of content search results for one content type and search word in a
 * RecyclerView inside a swipe-refresh layout. newInstance stores the type and word as arguments,
 * and onCreate reads them back. onCreateView then requests the first page, using firstPageId as
 * the page id. Later pages are requested when the adapter binds its last row, using that row's
 * contentsId as the page id. Responses arrive on the main thread and either replace or append the
 * adapter's items; a page with fewer than 10 rows sets lastPage, which blocks further requests
 * until an Otto refresh event brings a new keyword and clears the flag.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.find.contents

import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.SearchContentsRequest
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.DirectroyLabel
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ProfileImageCustomView
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other.OtherProfileActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.BusProvider
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp
import com.squareup.otto.Subscribe

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 콘텐츠 찾기 뷰 페이저
 */
class ContentsFindPagerFragment : BaseFragment() {

    /**
     * These views are assigned in onCreateView, and requestDatas touches them, so requests only
     * work once the view has been created.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Lives on the fragment rather than the view, so it survives view recreation; it stays null
     * until the first non-empty first page arrives.
     */
    var adapter: CARecyclerAdapter? = null
    lateinit var emptyView: ConstraintLayout

    /**
     * Taken from the "type" argument and sent to the server as its decimal string, for example 2
     * becomes "2".
     */
    private var contentsType = 0
    /**
     * Starts as the "word" argument and is replaced by each refresh event's keyword.
     */
    private var searchWord = ""
    /**
     * Set after every successful response; while true, requestDatas only hides the spinner and
     * returns without a network call.
     */
    private var lastPage = false

    /**
     * Registering here and unregistering in onDestroy keeps the fragment on the bus for its whole
     * life, including times when its view is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            contentsType = arguments!!.getInt("type")
            searchWord = arguments!!.getString("word")
        }
        // 이벤트 등록
        BusProvider.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusProvider.getInstance().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching, because the fragment machinery adds the returned view to the
        // container.
        val view = inflater?.inflate(R.layout.fragment_contents_find_recyclerview, container, false)!!
        recyclerView = view.findViewById(R.id.recyclerView)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        emptyView = view.findViewById(R.id.empty)
        // When the view is rebuilt and an adapter already holds rows, it is reattached so those
        // rows show at once; otherwise both adapter and layout manager are set by the first
        // non-empty response.
        if (adapter != null) {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.setHasFixedSize(true)
        }
        // The spinner is shown before the request, and every path through requestDatas turns it
        // off again.
        swipeRefreshLayout.isRefreshing = true

        // If lastPage is already true, for example because the last result had 7 rows, this
        // returns at once and the reattached adapter keeps its old rows.
        requestDatas(firstPageId)

        // A pull-to-refresh asks for the first page again but leaves lastPage as it is, so after a
        // short result the pull only stops the spinner.
        swipeRefreshLayout.setOnRefreshListener { requestDatas(firstPageId) }

        return view
    }

    /**
     * A pageId equal to firstPageId ("0") replaces the list; any other value is the contentsId of
     * the last shown row, and its results are appended.
     */
    fun requestDatas(pageId: String) {

        if (lastPage == true) {
            swipeRefreshLayout.isRefreshing = false
            return
        }

        // contentsType is sent as a string. Errors are printed and the spinner is turned off;
        // lastPage keeps its old value after a failed request.
        SearchContentsRequest().getObservable(pageId, searchWord, contentsType.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ contentsResult ->
                swipeRefreshLayout.isRefreshing = false
                // 콘텐츠 리스트가 10개 미만이면 마지막 페이지
                lastPage = contentsResult.contentsList.size < 10

                // The branch is chosen by comparing the string value, so only "0" counts as the
                // first page.
                if (pageId == firstPageId) {
                    // 빈화면일 경우
                    if (contentsResult.contentsList.isEmpty()) {
                        // On an empty first page the previous word's rows are cleared under the
                        // empty view.
                        emptyView.visibility = View.VISIBLE
                        // Safe calls are used because the adapter may not exist yet when the
                        // first-ever result is empty.
                        adapter?.items?.clear()
                        adapter?.notifyDataSetChanged()
                    } else {
                        emptyView.visibility = View.GONE
                        if (adapter == null) {
                            // Copied into a mutable list so that later pages can be appended with
                            // addAll.
                            adapter = CARecyclerAdapter(contentsResult.contentsList.toMutableList())
                            recyclerView.adapter = adapter
                            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                            recyclerView.setHasFixedSize(true) // 아이템의 크기는 리사이클러뷰가 변하는게 아님.
                        } else {
                            // The whole list is swapped and a full notify follows, because the new
                            // row count can differ from the old one.
                            adapter?.run {
                                this.items = contentsResult.contentsList.toMutableList()
                            }
                            adapter?.notifyDataSetChanged()
                        }
                    }
                } else { // 다음 페이지 가져와야함.
                    adapter?.run {
                        // An empty later page inserts nothing; lastPage is already true from the
                        // size check, so no further pages are requested.
                        if (!contentsResult.contentsList.isEmpty()) {
                            // Example: with 10 rows shown and 10 more received, rows are inserted
                            // at positions 10 to 19.
                            val curSize = this.items.size
                            this.items.addAll(contentsResult.contentsList)
                            notifyItemRangeInserted(curSize, contentsResult.contentsList.size)
                        }
                    }
                }
            }, { error ->
                error.printStackTrace()
                swipeRefreshLayout.isRefreshing = false
            })
    }


    /**
     * 콘텐츠 새로고침 이벤트 처리
     */
    @Subscribe
    fun onRefreshEvent(event: BusProvider.RefreshContentsSearch) {
        // Cleared before the request so that the lastPage guard in requestDatas does not block the
        // new search; contentsType stays unchanged.
        lastPage = false
        swipeRefreshLayout.isRefreshing = true
        searchWord = event.keyword
        requestDatas(firstPageId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //conteusts Custom Adapter
    inner class CARecyclerAdapter(mDatas: MutableList<Contents>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The backing list for getItemCount and binding; requestDatas replaces it for a first page
         * and appends to it for later pages.
         */
        var items: MutableList<Contents> = mDatas

        /**
         * The click listeners are set once per holder and read adapterPosition at click time, so a
         * recycled holder opens the row it currently shows.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.item_information, parent, false)
            val holder = CAViewHolder(view)

            // RecyclerView 아이템 클릭 이벤트 설정
            holder.itemView.setOnClickListener {
                // NO_POSITION occurs while the row is being removed or a layout is pending, so the
                // click is ignored.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val contents: Contents = items[holder.adapterPosition]
                val intent = Intent(context, ContentsDetailActivity::class.java)
                // The detail screen receives the content id under the "cid" key.
                intent.putExtra("cid", contents.contentsId)
                startActivity(intent)
            }

            // 프로필 이미지 클릭 이벤트 설정
            holder.profileImage.setOnClickListener {
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val contents: Contents = items[holder.adapterPosition]
                val intent = Intent(context, OtherProfileActivity::class.java)
                // The profile screen receives the author's userId under the "id" key.
                intent.putExtra("id", contents.userId)
                startActivity(intent)
            }
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            // 스크롤을 내렸을 시 다음 데이터베이스를 가져온
            if (position == items.size - 1) {
                // The last row's contentsId becomes the page id, so requestDatas takes the append
                // branch unless that id is "0".
                val pageId = items[items.size - 1].contentsId
                requestDatas(pageId)
            }

            if (holder != null) {
                // Every holder comes from onCreateViewHolder, which only builds CAViewHolder.
                holder as CAViewHolder
                val contents: Contents = items[position]

                // 배경 이미지
                GlideApp.with(holder.itemView.context)
                        .load(contents.mainImage + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(holder.backgroundImage))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .centerInside()
                        .into(holder.backgroundImage)

                // An image count of 3, for example, is shown as "+3".
                holder.imageCountText.text = "+" + contents.imageCount

                // 상단 디렉토리 레이블
                holder.directoryLabel.setType(contents.directory)

                // 프로필 이미지

                if (!TextUtils.isEmpty(contents.profileImage)) {
                    // The URL is the image path, then the resize suffix, then the view width from
                    // DeviceInfoUtil; certification must be non-null here, or the !! operator
                    // throws.
                    holder.profileImage.loadProfileImage(contents.profileImage + MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(holder.profileImage), contents.certification!!)
                } else {
                    // With no profile image, an empty path is passed together with the
                    // certification flag.
                    holder.profileImage.loadProfileImage("", contents.certification!!)
                }
                // 닉네임
                holder.nickNameText.text = contents.nickName

                // 레벨
                holder.levelLabel.setLabelInfo("Lv. " + contents.level)

                // 포지션
                if (!TextUtils.isEmpty(contents.position)) {
                    holder.positionLabel.visibility = View.VISIBLE
                    // Position must be a numeric string, because Integer.parseInt throws
                    // NumberFormatException otherwise; the label color is fixed.
                    holder.positionLabel.setLabel("#ef4354", WenwoUtil.getOptionLabel(WenwoApplication.context, Integer.parseInt(contents.position)))
                } else {
                    holder.positionLabel.visibility = View.GONE
                }

                // 업적

                if (!contents.userTitle.isEmpty()) {
                    holder.achievementLabel.visibility = View.VISIBLE
                    // Only the first user title is shown, with its own color.
                    holder.achievementLabel.setLabel(contents.userTitle[0].color, contents.userTitle[0].title)

                } else {
                    holder.achievementLabel.visibility = View.GONE
                }
                // 제목
                holder.titleText.text = contents.title

                // 조회수, 좋아요, 댓글 수
                holder.viewCountText.text = contents.viewCount
                holder.likeCountText.text = contents.likeCount
                holder.commentCountText.text = contents.commentCount

                // 위치
                val seq = RealmHelper.getLocationName(contents.si, contents.gu, contents.dong)
                // The icon and text are shown or hidden together, and both branches set
                // visibility, because a recycled holder keeps the previous row's state.
                if (!TextUtils.isEmpty(seq)) {
                    holder.locationIcon.visibility = View.VISIBLE
                    holder.locationText.visibility = View.VISIBLE
                    holder.locationText.text = seq
                } else {
                    holder.locationText.visibility = View.GONE
                    holder.locationIcon.visibility = View.GONE
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

    }

    /**
     * A nested class rather than an inner one, so it holds no fragment reference; each view is
     * looked up once when the holder is created.
     */
    class CAViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // 이미지 레이아웃
        private val imageLayout = itemView.findViewById<ConstraintLayout>(R.id.image_layout)
        val backgroundImage = itemView.findViewById<ImageView>(R.id.iv_background)
        val imageCountText = itemView.findViewById<TextView>(R.id.image_count)
        val directoryLabel = itemView.findViewById<DirectroyLabel>(R.id.label)


        // 상단 레이아웃
        val profileImage = itemView.findViewById<ProfileImageCustomView>(R.id.profile)
        val nickNameText = itemView.findViewById<TextView>(R.id.name)
        val levelLabel = itemView.findViewById<CustomLabel>(R.id.level)
        val positionLabel = itemView.findViewById<CustomLabel>(R.id.type)
        val achievementLabel = itemView.findViewById<CustomLabel>(R.id.achievement)

        // 하단 레이아웃
        private val belowLayout = itemView.findViewById<ConstraintLayout>(R.id.below_layout)
        val titleText = itemView.findViewById<TextView>(R.id.title)
        val locationIcon = itemView.findViewById<ImageView>(R.id.icon_location)
        val locationText = itemView.findViewById<TextView>(R.id.tv_location)
        // 조회수, 좋아요, 댓글 수
        val viewCountText = itemView.findViewById<TextView>(R.id.tv_view_count)
        private val viewCountIcon = itemView.findViewById<ImageView>(R.id.icon_view_count)
        val commentCountText = itemView.findViewById<TextView>(R.id.tv_comment_count)
        private val commentCountIcon = itemView.findViewById<ImageView>(R.id.icon_comment_count)
        val likeCountText = itemView.findViewById<TextView>(R.id.tv_like_count)
        private val likeCountIcon = itemView.findViewById<ImageView>(R.id.icon_like_count)
    }

    companion object {


        private val className: String = ContentsFindPagerFragment::class.java.simpleName

        /**
         * Compared with pageId in requestDatas to choose between replacing the list and appending
         * to it; only this class can change it.
         */
        var firstPageId: String = "0"
            private set

        /**
         * The "type" and "word" keys written here are the ones onCreate reads back.
         */
        fun newInstance(type: Int, word: String): ContentsFindPagerFragment {
            val fragment = ContentsFindPagerFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putString("word", word)
            fragment.arguments = args
            return fragment
        }
    }
}
