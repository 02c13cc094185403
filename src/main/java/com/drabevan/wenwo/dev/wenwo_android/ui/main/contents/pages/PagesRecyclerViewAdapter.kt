/*
 * Shows a grid of content posts in a RecyclerView, inflating one card layout per item and filling
 * it from a Contents record: background image, author, labels, counts and location. The adapter
 * keeps the items in mData and passes profile taps, content taps and load-more requests to an
 * AdapterEventListener. That listener must be set through setOnItemClickListener before any bind
 * or click, because mListener is lateinit. Binding the last position asks the listener for more
 * items, and addItems appends the next batch and notifies only the inserted range. PageViewHolder
 * looks up its views once and picks one of two binding paths, depending on whether the item has a
 * contentsId.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.pages

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.RealmHelper
import com.drabevan.wenwo.dev.wenwo_android.http.models.Contents
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomLabel
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.DirectroyLabel
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ProfileImageCustomView
import com.drabevan.wenwo.dev.wenwo_android.ui.main.MainActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.DeviceInfoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideApp

/**
 * mData is a var so addItems can replace it with a longer list; this class never changes the list
 * object it was given.
 */
open class PagesRecyclerViewAdapter(var mData : List<Contents>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reading this before setOnItemClickListener has run throws
     * UninitializedPropertyAccessException, so the listener must be set before the first bind or
     * click.
     */
    lateinit var mListener : AdapterEventListener

    fun setOnItemClickListener(listener: AdapterEventListener) {
        mListener = listener
    }

    /**
     * The old size is taken before the lists are joined because it becomes the first inserted
     * position; for example, with 20 items and a batch of 10, positions 20 to 29 are announced. An
     * empty batch announces a range of zero items.
     */
    fun addItems(items: List<Contents>) {
        val start = mData.size
        mData = mData + items
        notifyItemRangeInserted(start, items.size)
    }

    /**
     * onLoadMore and onContentsClick take nullable ids because items may arrive without a
     * contentsId.
     */
    interface AdapterEventListener {
        fun onLoadMore(contentsId : String?)
        fun onProfileClick(userId: String)
        fun onContentsClick(contentsId: String?)
    }

    /**
     * Every view is looked up once, when the holder is created, and bind only rewrites these
     * references for each item it shows.
     */
    class PageViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        private val ivBackground : ImageView = itemview.findViewById(R.id.iv_background)
        private val imageCount : TextView = itemview.findViewById(R.id.image_count)

        private val directoryLabel: DirectroyLabel = itemview.findViewById(R.id.label)

        private val profileImage: ProfileImageCustomView = itemview.findViewById(R.id.profile)

        private val nickName: TextView = itemview.findViewById(R.id.name)

        private val level: CustomLabel = itemview.findViewById(R.id.level)

        private val type: CustomLabel = itemview.findViewById(R.id.type)

        private val achievement: CustomLabel = itemview.findViewById(R.id.achievement)

        private val title: TextView = itemview.findViewById(R.id.title)

        private val viewCount: TextView = itemview.findViewById(R.id.tv_view_count)

        private val likeCount: TextView = itemview.findViewById(R.id.tv_like_count)

        private val commentCount: TextView = itemview.findViewById(R.id.tv_comment_count)

        private val locationIcon: ImageView = itemview.findViewById(R.id.icon_location)

        private val location: TextView = itemview.findViewById(R.id.tv_location)

        private val likeIcon: ImageView = itemview.findViewById(R.id.icon_like_count)

        /**
         * When contentsId is null, each field is written only if its value is non-null, so that
         * view keeps whatever it showed last. When contentsId is set, every field is written
         * unconditionally.
         */
        fun bind(data: Contents) {
            val context = itemView.context
            if (data.contentsId == null) {
                Log.d("PagesRecyclerViewAdapter", "data.contentsId : "+data.contentsId)

                // The contents_writing_img overlay is shown only in this branch and hidden in the
                // other.
                val result = itemView.findViewById<FrameLayout>(R.id.contents_writing_img)

                if (data.mainImage != null) {
                    GlideApp.with(context)
                        .load(data.mainImage+ MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(ivBackground))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .centerCrop()
                        .into(ivBackground)
                }
                //좋아요 한 게시물 아닌게시물
                if(data.isLike) {
                    likeIcon.setImageResource(R.drawable.itemicon_heart_filled)
                }else {
                    likeIcon.setImageResource(R.drawable.itemicon_heart)
                }
                if(data.imageCount != null){
                    // An imageCount of 3 shows as "+3", and a missing count falls back to "+0".
                    imageCount.text = "+"+data.imageCount
                }else{
                    imageCount.text = "+0"
                }

                if(data.directory != null) {
                    directoryLabel.setType(data.directory)
                }

                if(!TextUtils.isEmpty(data.profileImage)){
                    // The image URL is the stored path, then MainActivity.resizedImageSuffix, then
                    // the width measured for the view. Both calls assert that certification is
                    // non-null, so a null value throws here even when there is no image.
                    profileImage.loadProfileImage(data.profileImage+MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(profileImage),data.certification!!)
                }else{
                    profileImage.loadProfileImage("",data.certification!!)
                }
                if(data.nickName != null) {
                    nickName.text = data.nickName
                }

                if(data.level != null) {
                    level.setLabelInfo("Lv. " + data.level)
                }

                if (!TextUtils.isEmpty(data.position)) {
                    type.visibility = View.VISIBLE
                    // position must be a numeric string, because Integer.parseInt throws
                    // NumberFormatException on any other text. The label colour is always the
                    // fixed "#ef4354".
                    type.setLabel("#ef4354", WenwoUtil.getOptionLabel(
                        WenwoApplication.context,
                        Integer.parseInt(data.position).toInt()
                    ))
                } else {
                    type.visibility = View.GONE
                }

                // Only the first entry of userTitle is shown, with its own colour and text.
                if (!data.userTitle.isEmpty()) {
                    achievement.visibility = View.VISIBLE
                    achievement.setLabel(data.userTitle[0].color, data.userTitle[0].title)
                } else {
                    achievement.visibility = View.GONE
                }
                if(data.title != null) {
                    title.text = data.title
                }

                if(data.viewCount != null){
                    viewCount.text = data.viewCount
                }
                if(data.likeCount != null){
                    likeCount.text = data.likeCount
                }
                if(data.commentCount != null){
                    commentCount.text = data.commentCount
                }

                // The location lookup runs only when si, gu and dong are all present. Otherwise
                // both location views keep their previous visibility and text.
                if(data.si != null && data.gu != null &&data.dong != null) {
                    val locationText = RealmHelper.getLocationName(data.si,data.gu,data.dong)
                    // The icon and the text are shown or hidden together, so the icon never
                    // appears without a place name.
                    if (!TextUtils.isEmpty(locationText)) {
                        locationIcon.visibility = View.VISIBLE
                        location.visibility = View.VISIBLE
                        location.text = locationText
                    } else {
                        location.visibility = View.GONE
                        locationIcon.visibility = View.GONE
                    }
                }
                result.visibility = View.VISIBLE
            } else {
                // This is the normal path for a post that has an id, and the writing overlay is
                // hidden.
                val result = itemView.findViewById<FrameLayout>(R.id.contents_writing_img)
                result.visibility = View.GONE

                GlideApp.with(context)
                    .load(data.mainImage+ MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(ivBackground))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .into(ivBackground)
                //좋아요 한 게시물 아닌게시물
                if(data.isLike) {
                    likeIcon.setImageResource(R.drawable.itemicon_heart_filled)
                }else {
                    likeIcon.setImageResource(R.drawable.itemicon_heart)
                }
                // Unlike the other branch, there is no "+0" fallback here; the count is
                // concatenated as it is.
                imageCount.text = "+"+data.imageCount

                directoryLabel.setType(data.directory)

                if(!TextUtils.isEmpty(data.profileImage)){
                    profileImage.loadProfileImage(data.profileImage+MainActivity.resizedImageSuffix + DeviceInfoUtil.initWidthForView(profileImage),data.certification!!)
                }else{
                    profileImage.loadProfileImage("",data.certification!!)
                }

                nickName.text = data.nickName
                level.setLabelInfo("Lv. " + data.level)

                if (!TextUtils.isEmpty(data.position)) {
                    type.visibility = View.VISIBLE
                    type.setLabel(
                        "#ef4354",
                        WenwoUtil.getOptionLabel(
                            WenwoApplication.context,
                            Integer.parseInt(data.position).toInt()
                        )
                    )
                } else {
                    type.visibility = View.GONE
                }

                if (!data.userTitle.isEmpty()) {
                    achievement.visibility = View.VISIBLE
                    achievement.setLabel(data.userTitle[0].color, data.userTitle[0].title)
                } else {
                    achievement.visibility = View.GONE
                }

                title.text = data.title

                viewCount.text = data.viewCount
                likeCount.text = data.likeCount
                commentCount.text = data.commentCount

                // The location is looked up on every bind, with no null check on si, gu or dong.
                val locationText = RealmHelper.getLocationName(data.si,data.gu,data.dong)
                if (!TextUtils.isEmpty(locationText)) {
                    locationIcon.visibility = View.VISIBLE
                    location.visibility = View.VISIBLE
                    location.text = locationText
                } else {
                    location.visibility = View.GONE
                    locationIcon.visibility = View.GONE
                }
            }
        }
    }

    /**
     * viewType is ignored, so every item uses item_image_with_title. Click listeners are attached
     * here, once per holder, rather than on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //게시물 그리드 리스트

        val view = LayoutInflater
            .from(parent?.context)
            .inflate(R.layout.item_image_with_title, parent, false)

        val holder = PageViewHolder(view)

        holder.itemView.findViewById<ProfileImageCustomView>(R.id.profile).setOnClickListener {
            // adapterPosition is read at click time rather than captured at creation, so a
            // recycled holder resolves to the item it currently shows. It can be NO_POSITION (-1)
            // while a change is pending, and a click at that moment is ignored.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) mListener.onProfileClick(mData[holder.adapterPosition].userId)
        }

        holder.itemView.setOnClickListener {
            // Cards without a contentsId do not report content clicks, which covers every item
            // bound through the overlay branch.
            if(holder.adapterPosition != RecyclerView.NO_POSITION && mData[holder.adapterPosition].contentsId != null) {
                mListener.onContentsClick(mData[holder.adapterPosition].contentsId)
            }
        }

        return holder
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Binding the last position requests the next page and passes that item's contentsId to the
     * listener. With 20 items, binding position 19 fires onLoadMore. This happens again each time
     * that position is rebound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(position == mData.size-1) {
            mListener.onLoadMore(mData[position].contentsId)
        }
        // This check always passes, because onCreateViewHolder creates only PageViewHolder.
        if (holder is PageViewHolder) {
            holder.bind(mData[position])
            Log.d("PagesRecyclerViewAdapter", "mData@#@#@#@#@#@# : "+mData[position])
        }
    }
}
